/*
 * Maps the login reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "login")
public class LoginResponse extends HttpModel {
}
