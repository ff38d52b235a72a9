/*
 * Maps a custom document: the id, number, date, state and signing flag are attributes, and the
 * name, description and links are child elements.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A bank document of a custom type shown as a web page, with the links to view, copy and edit it.
 */
@Root
public class CustomDocument implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "number", required = false)
    public String number;

    @Attribute(name = "date", required = false)
    public String date;

    @Attribute(name = "state", required = false)
    public String state;

    /**
     * Primitive, so a missing attribute reads as false and the document is treated as not
     * signable.
     */
    @Attribute(name = "can_sign", required = false)
    public boolean canSign;

    @Element(name = "name", required = false)
    public String name;

    @Element(name = "description", required = false)
    public String description;

    /**
     * Each link element is optional and independent; any of them may be null.
     */
    @Element(name = "link", required = false)
    public String link;

    @Element(name = "view_link", required = false)
    public String viewLink;

    @Element(name = "copy_link", required = false)
    public String copyLink;

    @Element(name = "edit_link", required = false)
    public String editLink;
}
