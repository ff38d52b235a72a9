/*
 * Request body for find_payment_types_from_qr that sends the session id and the qr string as child
 * elements.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "find_payment_types_from_qr")
public class FindPaymentTypesFromQrRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "qr", required = false)
    public String qr;
}
