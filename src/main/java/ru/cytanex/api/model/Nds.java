package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * VAT of a payment: its type, how it is calculated, the rate and the text put into the purpose.
 */
@Root
public class Nds implements Serializable {

    @Attribute(name = "type", required = false)
    public String type;

    @Attribute(name = "calc_kind", required = false)
    public String calcKind;

    @Attribute(name = "percent", required = false)
    public Double percent;

    @Attribute(name = "body", required = false)
    public String body;
}
