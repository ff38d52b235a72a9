package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A saved counterparty of the customer.
 */
@Root
public class Counterparty implements Serializable {

    @Attribute(name = "id", required = false)
    public String id;
}
