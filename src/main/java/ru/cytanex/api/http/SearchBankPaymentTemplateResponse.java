/*
 * Maps the search_bank_payment_template reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "search_bank_payment_template")
public class SearchBankPaymentTemplateResponse extends HttpModel {
}
