package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A named value of a payment form: the name is an attribute, the value the element text. Fields
 * are equal when their names are.
 */
@Root
public class Field implements Serializable {

    @Attribute(name = "name", required = false)
    public String name;

    @Text(required = false)
    public String text;

    public Field() {
    }

    public Field(String name) {
        this.name = name;
    }

    public Field(String name, String text) {
        this.name = name;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Field && name != null && name.equals(((Field) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
