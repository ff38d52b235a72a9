/*
 * Reads the count of unread bank messages.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "unread_messages_and_questionaries_count")
public class UnreadMessagesAndQuestionariesCountResponse extends HttpModel {

    /**
     * Boxed, so a missing element leaves null rather than zero.
     */
    @Element(name = "unread_bank_messages_count", required = false)
    public Integer unreadBankMessagesCount;
}
