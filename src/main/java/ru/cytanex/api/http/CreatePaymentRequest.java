/*
 * Request body for create_payment that sends the session id together with the Payment to create
 * under a payment element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Payment;

@Root(name = "create_payment")
public class CreatePaymentRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "payment", required = false)
    public Payment payment;
}
