/*
 * Maps a customer message from XML: identifying and state attributes, subject and content
 * elements, a nested set of available actions, and wrapped lists of attachments and signatures.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class CustomerMessage implements Serializable {

    public @Attribute(name = "id", required = false) String id;
    public @Attribute(name = "create_date", required = false) String createDate;
    public @Attribute(name = "bank_message_id", required = false) String bankMessageId;
    public @Attribute(name = "category", required = false) String category;
    public @Attribute(name = "state", required = false) String state;
    public @Attribute(name = "account", required = false) String account;
    /**
     * Read from an attribute; availableActions has its own canSign element, and the two are parsed
     * independently of each other.
     */
    public @Attribute(name = "can_sign", required = false) Boolean canSign;
    public @Attribute(name = "category_id", required = false) String categoryId;
    public @Element(name = "availableActions", required = false) AvailableActions availableActions;
    public @Element(name = "subject", required = false) String subject;
    public @Element(name = "content", required = false) String content;
    /**
     * Read from an attachments wrapper element whose entries are attachment elements; stays null
     * when the wrapper is absent.
     */
    public @ElementList(entry = "attachment", name = "attachments", required = false) List<MessageAttachment> attachments;
    public @ElementList(name = "signatures", required = false) List<Signature> signatures;
}
