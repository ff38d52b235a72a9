package ru.cytanex.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A payment template: a bank template describes its form fields; a user template holds a filled
 * payment and the group it is filed under.
 */
@Root
public class Template extends AbstractTemplate {

    @Attribute(name = "available_for_api", required = false)
    public boolean availableForApi;

    @ElementList(name = "fields", entry = "field", required = false)
    public List<TemplateField> fields;

    @Element(name = "group", required = false)
    public TemplateGlobalGroup group;
}
