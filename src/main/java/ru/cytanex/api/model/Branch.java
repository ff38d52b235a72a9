package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A branch of the bank with its own BIC.
 */
@Root
public class Branch implements Serializable {

    @Attribute(name = "bic", required = false)
    public String bic;

    @Element(name = "name", required = false)
    public String name;
}
