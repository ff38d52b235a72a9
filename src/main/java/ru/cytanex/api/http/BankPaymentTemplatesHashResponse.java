/*
 * Binds only the bank_payment_templates_hash root; the lenient read skips its content.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "bank_payment_templates_hash")
public class BankPaymentTemplatesHashResponse extends HttpModel {
}
