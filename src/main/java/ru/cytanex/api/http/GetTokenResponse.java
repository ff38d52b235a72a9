/*
 * Maps the generate_push_device_token reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "generate_push_device_token")
public class GetTokenResponse extends HttpModel {
}
