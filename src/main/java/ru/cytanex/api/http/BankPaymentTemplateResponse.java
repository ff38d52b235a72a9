package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;

/**
 * A bank template with its form: fields in the template, the blocks they fall into here.
 */
@Root(name = "bank_payment_template")
public class BankPaymentTemplateResponse extends HttpModel {

    @Element(name = "template", required = false)
    public Template template;

    @ElementList(name = "blocks", entry = "block", required = false)
    public List<TemplateBlock> blocks;
}
