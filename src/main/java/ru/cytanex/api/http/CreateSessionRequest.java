/*
 * Request root for create_session, declaring no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "create_session")
public class CreateSessionRequest extends HttpModel {
}
