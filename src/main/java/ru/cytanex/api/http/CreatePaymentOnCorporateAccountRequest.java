/*
 * Request body for create_payment_on_corporate_account, sending only the session id as a child
 * element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "create_payment_on_corporate_account")
public class CreatePaymentOnCorporateAccountRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
