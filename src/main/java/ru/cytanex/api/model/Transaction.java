/*
 * Maps one transaction element with Simple XML: amount, currency and time are attributes, and the
 * description is a child element. amount is boxed and stays null when absent; tx_time is kept as
 * the raw string.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A card transaction of a card statement.
 */
@Root
public class Transaction implements Serializable {

    @Attribute(name = "amount", required = false)
    public Double amount;

    @Attribute(name = "currency", required = false)
    public String currency;

    @Attribute(name = "tx_time", required = false)
    public String txTime;

    @Element(name = "information", required = false)
    public String information;
}
