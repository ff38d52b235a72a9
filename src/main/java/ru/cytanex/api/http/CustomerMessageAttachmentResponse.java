/*
 * Reads the customer_message_attachment reply, parsing its attachment child element into a
 * MessageAttachment object.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.MessageAttachment;

@Root(name = "customer_message_attachment")
public class CustomerMessageAttachmentResponse extends HttpModel {

    @Element(name = "attachment", required = false)
    public MessageAttachment attachment;
}
