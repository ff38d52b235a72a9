/*
 * Binds only the agencies root; the lenient read skips its content.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "agencies")
public class AgenciesResponse extends HttpModel {
}
