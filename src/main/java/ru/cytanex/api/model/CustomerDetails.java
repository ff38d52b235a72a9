package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Contact details of the current customer.
 */
@Root
public class CustomerDetails implements Serializable {
}
