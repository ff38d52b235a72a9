/*
 * Root type for the create_payment_from_qr_vl reply, with no fields declared.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "create_payment_from_qr_vl")
public class CreatePaymentFromQrVlResponse extends HttpModel {
}
