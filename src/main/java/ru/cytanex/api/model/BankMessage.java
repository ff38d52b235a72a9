/*
 * Maps a bank message: the id, date, flags and reply category are attributes, while the subject,
 * content and attachment list are child elements.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A message from the bank. reply_category is the category id of a reply to it.
 */
@Root
public class BankMessage implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "create_date", required = false)
    public String createDate;

    /**
     * Primitive, so a message without the attribute reads as read (false).
     */
    @Attribute(name = "unread", required = false)
    public boolean unread;

    @Attribute(name = "reply_category", required = false)
    public String replyCategory;

    @Element(name = "subject", required = false)
    public String subject;

    @Element(name = "content", required = false)
    public String content;

    /**
     * Wrapped: an attachments element holds attachment entries; with no wrapper element the field
     * stays null.
     */
    @ElementList(name = "attachments", entry = "attachment", required = false)
    public List<MessageAttachment> attachments;
}
