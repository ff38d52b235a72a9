/*
 * Holds the fields shared by payment models as Simple XML mappings. Scalar details such as
 * currency, amount, codes, uin and date come from attributes, while payee, payer, purpose and tax
 * data come from child elements; every mapping is optional, so any field may be null after
 * parsing.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public abstract class AbstractPayment implements Serializable {

    public @Attribute(name = "currency", required = false) String currency;
    public @Attribute(name = "amount", required = false) Double amount;
    public @Attribute(name = "type_code", required = false) String typeCode;
    public @Attribute(name = "income_kind", required = false) String incomeKind;
    public @Attribute(name = "uin", required = false) String uin;
    public @Attribute(name = "date", required = false) String date;

    public @Element(name = "payee", required = false) Payee payee;
    public @Element(name = "payer", required = false) Payer payer;
    public @Element(name = "purpose", required = false) String purpose;
    public @Element(name = "tax_info", required = false) TaxInfo taxInfo;
}
