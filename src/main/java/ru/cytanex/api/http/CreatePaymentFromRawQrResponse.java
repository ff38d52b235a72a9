/*
 * Root for the create_payment_from_raw_qr reply; also used as the entry type in
 * FindPaymentTypesFromRawQrResponse.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "create_payment_from_raw_qr")
public class CreatePaymentFromRawQrResponse extends HttpModel {
}
