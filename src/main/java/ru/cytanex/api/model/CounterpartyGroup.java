/*
 * Maps a counterparty group; the id attribute is its only field.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A group of saved counterparties.
 */
@Root
public class CounterpartyGroup implements Serializable {

    /**
     * Kept as text; null when the attribute is absent.
     */
    @Attribute(name = "id", required = false)
    public String id;
}
