package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The customers the user may act for and the id of the current one.
 */
@Root
public class Customers implements Serializable {

    @ElementList(entry = "customer", inline = true, required = false)
    public List<Customer> list;

    @Attribute(name = "current", required = false)
    public long current;
}
