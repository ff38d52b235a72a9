/*
 * Maps a fee as an amount and a currency, both read from attributes.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Fee charged for an operation.
 */
@Root
public class Fee implements Serializable {

    /**
     * Boxed, so a missing attribute leaves null rather than 0.0.
     */
    @Attribute(name = "amount", required = false)
    public Double amount;

    @Attribute(name = "currency", required = false)
    public String currency;
}
