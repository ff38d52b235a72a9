/*
 * Maps the password_recovery reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "password_recovery")
public class PasswordRecoveryResponse extends HttpModel {
}
