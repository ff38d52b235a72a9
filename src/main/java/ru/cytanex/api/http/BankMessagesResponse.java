/*
 * Reads bank_messages whose bank_message children sit directly in the root; the list stays null
 * when none are sent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.BankMessage;

@Root(name = "bank_messages")
public class BankMessagesResponse extends HttpModel {

    @ElementList(entry = "bank_message", inline = true, required = false)
    public List<BankMessage> bankMessages;
}
