/*
 * Root type for the find_payment_types_from_qr reply, with no fields declared.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "find_payment_types_from_qr")
public class FindPaymentTypesFromQrResponse extends HttpModel {
}
