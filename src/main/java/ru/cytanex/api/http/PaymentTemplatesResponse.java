/*
 * Reads payment_templates. The template entries sit inline under the root, while the group entries
 * come wrapped in a groups element. Each list is null when it is absent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateGlobalGroup;

@Root(name = "payment_templates")
public class PaymentTemplatesResponse extends HttpModel {

    @ElementList(entry = "template", inline = true, required = false)
    public List<Template> templates;

    @ElementList(name = "groups", entry = "group", required = false)
    public List<TemplateGlobalGroup> group;
}
