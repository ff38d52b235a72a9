package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A group that user templates are filed under. The id is numeric.
 */
@Root
public class TemplateGlobalGroup implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;

    @Attribute(name = "name", required = false)
    public String name;
}
