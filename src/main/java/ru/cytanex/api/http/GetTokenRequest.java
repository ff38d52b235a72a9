/*
 * Sends generate_push_device_token with the session id as its only element; it shares its root
 * name with GetTokenResponse.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "generate_push_device_token")
public class GetTokenRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
