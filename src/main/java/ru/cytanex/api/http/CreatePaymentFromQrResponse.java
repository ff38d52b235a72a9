/*
 * Reads the create_payment_from_qr reply, which returns a Payment in its payment child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Payment;

@Root(name = "create_payment_from_qr")
public class CreatePaymentFromQrResponse extends HttpModel {

    @Element(name = "payment", required = false)
    public Payment payment;
}
