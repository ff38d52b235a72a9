package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

/**
 * The document behind a statement line: an incoming payment or a payment.
 */
@Root(name = "account_statement_document")
public class AccountStatementDocumentResponse extends HttpModel {

    @Element(name = "inpayment", required = false)
    public Inpayment inpayment;

    @Element(name = "payment", required = false)
    public Payment payment;
}
