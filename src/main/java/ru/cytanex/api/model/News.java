/*
 * Maps a news title: the id and date are attributes, and the title and description are child
 * elements.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A news title; its text is fetched separately by id.
 */
@Root
public class News implements Serializable {

    /**
     * Primitive long, so a missing id reads as 0.
     */
    @Attribute(name = "id", required = false)
    public long id;

    @Attribute(name = "date", required = false)
    public String date;

    @Element(name = "title", required = false)
    public String title;

    @Element(name = "description", required = false)
    public String description;
}
