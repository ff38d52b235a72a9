/*
 * Sends mark_bank_message for one message id. unread is a primitive, so it is always written and
 * is false unless it is set.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "mark_bank_message")
public class MarkBankMessageRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "id", required = false)
    public String id;

    @Element(name = "unread", required = false)
    public boolean unread;
}
