/*
 * Maps the send_invoice_photo reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "send_invoice_photo")
public class SendInvoicePhotoResponse extends HttpModel {
}
