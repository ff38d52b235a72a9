/*
 * Maps the registry_not_customer reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "registry_not_customer")
public class RegistryNotCustomerResponse extends HttpModel {
}
