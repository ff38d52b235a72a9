/*
 * Maps the mobile_signature_activate_key reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "mobile_signature_activate_key")
public class MobileSignatureActivateKeyResponse extends HttpModel {
}
