/*
 * Request body for create_payment_from_qr_vl that sends the session id and a payment type as child
 * elements.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "create_payment_from_qr_vl")
public class CreatePaymentFromQrVlRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "payment_type", required = false)
    public String paymentType;
}
