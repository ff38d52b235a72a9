package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * A web service connected to the customer.
 */
@Root
public class WebService implements Serializable {
}
