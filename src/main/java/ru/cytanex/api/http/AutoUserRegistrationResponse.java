/*
 * Binds only the auto_user_registration root; the lenient read skips its content.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "auto_user_registration")
public class AutoUserRegistrationResponse extends HttpModel {
}
