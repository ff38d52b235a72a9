/*
 * Maps the get_version reply; it holds nothing beyond the inherited error fields.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "get_version")
public class GetVersionResponse extends HttpModel {
}
