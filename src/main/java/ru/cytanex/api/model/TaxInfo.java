/*
 * Maps budget payment details as plain string attributes, each left null when the server omits it.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Budget payment details (tax status, KBK, OKTMO, basis, period, document number and date).
 */
@Root
public class TaxInfo implements Serializable {

    /**
     * All values are kept as strings, so no format check happens on reading or writing.
     */
    @Attribute(name = "status", required = false)
    public String status;

    @Attribute(name = "kbk", required = false)
    public String kbk;

    /**
     * The attribute read here is named okato.
     */
    @Attribute(name = "okato", required = false)
    public String okato;

    @Attribute(name = "reason_code", required = false)
    public String reasonCode;

    @Attribute(name = "period", required = false)
    public String period;

    @Attribute(name = "document_number", required = false)
    public String documentNumber;

    @Attribute(name = "document_date", required = false)
    public String documentDate;

    /**
     * Optional like the others, it is omitted from written XML when null.
     */
    @Attribute(name = "payment_type", required = false)
    public String paymentType;
}
