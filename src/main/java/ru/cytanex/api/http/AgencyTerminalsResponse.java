/*
 * Binds only the agency_terminals root; the lenient read skips its content.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "agency_terminals")
public class AgencyTerminalsResponse extends HttpModel {
}
