package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The raw text of a scanned QR code.
 */
@Root(name = "create_payment_from_raw_qr")
public class CreatePaymentFromRawQrRequest extends HttpModel {

    @Element(name = "qr", required = false)
    public String qr;
}
