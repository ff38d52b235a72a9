/*
 * Maps the user's emails element as one raw string, null when absent.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Contact details of the user.
 */
@Root
public class UserDetails implements Serializable {

    @Element(name = "emails", required = false)
    public String emails;
}
