package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Registers a mobile key (Base64) for logins with a PIN or fingerprint.
 */
@Root(name = "add_mobile_key")
public class AddMobileKeyRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "key", required = false)
    public String key;

    public AddMobileKeyRequest() {
    }

    public AddMobileKeyRequest(String sessionId, String key) {
        this.sessionId = sessionId;
        this.key = key;
    }
}
