/*
 * Request body for confirm_api_phone, sending the session id along with the auth code to confirm.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "confirm_api_phone")
public class ConfirmApiPhoneRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "auth_code", required = false)
    public String authCode;
}
