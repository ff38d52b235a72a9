/*
 * Request root for create_invoice_presented, declaring no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "create_invoice_presented")
public class CreateInvoicePresentedRequest extends HttpModel {
}
