/*
 * Sends password_recovery with no session id, carrying login, pan and phone as elements. Any of
 * them left null is not written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "password_recovery")
public class PasswordRecoveryRequest extends HttpModel {

    @Element(name = "login", required = false)
    public String login;

    @Element(name = "pan", required = false)
    public String pan;

    @Element(name = "phone", required = false)
    public String phone;
}
