/*
 * Wraps one icon element, read into the nested Icon type of AbstractTemplate; it stays null when
 * absent.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.AbstractTemplate;

@Root(name = "bank_payment_template_icon")
public class BankPaymentTemplateIconResponse extends HttpModel {

    @Element(name = "icon", required = false)
    public AbstractTemplate.Icon icon;
}
