/*
 * Base for saved templates mapped from XML: an id attribute, a nested payment, a name, a category,
 * a display order and an optional icon. Equality and hashing use the id only, while natural
 * ordering uses order only. Two templates can therefore sort as equal while being unequal, which
 * matters to sorted collections that rely on compareTo.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public abstract class AbstractTemplate implements Serializable, Comparable<AbstractTemplate> {

    public @Attribute(name = "id", required = false) String       id;
    public @Element(name = "payment", required = false) Payment   payment;
    public @Element(name = "name", required = false) String       name;
    public @Element(name = "category", required = false) String   category_name;
    /**
     * A primitive with a default of 0, so a template without the attribute sorts alongside others
     * at 0 and ahead of any positive order.
     */
    public @Attribute(name = "order", required = false) int       order = 0;
    public @Element(name = "icon", required = false) Icon         icon;

    @Override
    public boolean equals(Object o) {
        // Two templates are equal when their ids match. A missing id matches only another missing id.
        return (this  == o) || ((o instanceof AbstractTemplate)
                && (this.id == null ? ((AbstractTemplate) o).id == null
                        : this.id.equals( ((AbstractTemplate) o).id)) );
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to -1, so every template without an id falls into the
        // same bucket.
        return this.id == null ? -1 : this.id.hashCode();
    }

    @Override
    public int compareTo(AbstractTemplate another) {
        // Integer.compare gives the sign without the overflow a subtraction could hit; for
        // example, order 3 against order 7 gives a negative result, so 3 sorts first.
        return Integer.compare(this.order, another.order);
    }

    @Element
    public static class Icon implements Serializable {
        public @Element(name = "content", required = false) String    content;
        public @Attribute(name = "hash", required = false) String      hash;
        public @Attribute(name = "url", required = false) String       url;
        public @Attribute(name = "id", required = false) String        id;
        public @Attribute(name = "mime_type", required = false) String mimeType;
    }
}
