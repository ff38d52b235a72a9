package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * An extra attribute of an account.
 */
@Root
public class ProductAttribute implements Serializable {
}
