package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

/**
 * Same body as create_payment_from_raw_qr, sent to find_payment_types_from_raw_qr.
 */
@Root(name = "find_payment_types_from_raw_qr")
public class FindPaymentTypesFromRawQrRequest extends CreatePaymentFromRawQrRequest {
}
