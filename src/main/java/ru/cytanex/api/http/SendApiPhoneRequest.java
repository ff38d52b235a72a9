/*
 * Sends send_api_phone with the session id and a phone string; a null phone is not written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "send_api_phone")
public class SendApiPhoneRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "phone", required = false)
    public String phone;
}
