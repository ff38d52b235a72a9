package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A card product the bank offers.
 */
@Root
public class CardProduct implements Serializable {
}
