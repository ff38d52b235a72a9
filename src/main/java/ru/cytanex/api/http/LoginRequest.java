/*
 * Sent as login with the session id and the password hash. Any field left null, including the
 * inherited error fields, is not written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Password login: the answer to the session's challenge (see IsFrontApiUtils.createPasswordHash).
 */
@Root(name = "login")
public class LoginRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "password_hash", required = false)
    public String passwordHash;

    public LoginRequest() {
    }

    /**
     * Stores the hash exactly as passed; no hashing happens here, so the caller must pass an
     * already computed value.
     */
    public LoginRequest(String sessionId, String passwordHash) {
        this.sessionId = sessionId;
        this.passwordHash = passwordHash;
    }
}
