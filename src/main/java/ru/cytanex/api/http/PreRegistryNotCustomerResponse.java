/*
 * Maps the pre_registry_not_customer reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "pre_registry_not_customer")
public class PreRegistryNotCustomerResponse extends HttpModel {
}
