package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A titled group of form fields; fields name their block by its id. A block built by the app may
 * take its title from a string resource instead.
 */
@Root
public class TemplateBlock implements Serializable {

    @Attribute(name = "id", required = false)
    public Integer id;

    @Attribute(name = "name", required = false)
    public String name;

    public Integer titleResource;

    public TemplateBlock() {
    }

    public TemplateBlock(Integer id, String name) {
        this(id, name, null);
    }

    public TemplateBlock(Integer id, String name, Integer titleResource) {
        this.id = id;
        this.name = name;
        this.titleResource = titleResource;
    }
}
