package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Confirms a login with the one-time code sent to the user.
 */
@Root(name = "auth")
public class AuthRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "auth_code", required = false)
    public String authCode;

    public AuthRequest() {
    }

    public AuthRequest(String sessionId, String authCode) {
        this.sessionId = sessionId;
        this.authCode = authCode;
    }
}
