package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Registry report of an account; status is present while it is being prepared.
 */
@Root(name = "account_registry")
public class AccountRegistryResponse extends HttpModel {

    @Element(name = "status", required = false)
    public String status;
}
