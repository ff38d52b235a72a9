package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A new session with the salt and challenge that the password hash of login answers.
 */
@Root(name = "create_session")
public class CreateSessionResponse extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "salt", required = false)
    public String salt;

    @Element(name = "challenge", required = false)
    public String challenge;
}
