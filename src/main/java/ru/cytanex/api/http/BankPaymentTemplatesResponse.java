/*
 * Reads category entries inside a categories wrapper element, and template entries through the
 * Templates holder, whose template children sit directly in a templates element.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

@Root(name = "bank_payment_templates")
public class BankPaymentTemplatesResponse extends HttpModel {

    @ElementList(name = "categories", entry = "category", required = false)
    public List<TemplateCategory> categories;

    /**
     * Categories, this holder and its inner list each stay null when the matching element is
     * absent.
     */
    @Element(name = "templates", required = false)
    public Templates templates;

    @Root
    public static class Templates implements Serializable {

        @ElementList(entry = "template", inline = true, required = false)
        public List<Template> templates;
    }
}
