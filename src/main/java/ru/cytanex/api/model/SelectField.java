/*
 * Maps a combo field by its name attribute and a list of options, each option carrying a code, a
 * selected flag and its display text.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A combo field whose options the payment service recomputed; one option may be flagged selected.
 */
@Root
public class SelectField implements Serializable {

    @Attribute(name = "name", required = false)
    public String name;

    /**
     * Inline, so option elements sit directly under the field element; with no options the list
     * stays null.
     */
    @ElementList(entry = "option", inline = true, required = false)
    public List<Option> options;

    @Root
    public static class Option implements Serializable {

        @Attribute(name = "code", required = false)
        public String code;

        /**
         * Primitive, so options without the attribute read as not selected.
         */
        @Attribute(name = "selected", required = false)
        public boolean selected;

        /**
         * The element text is the label shown for the option, while code is the attribute value.
         */
        @Text(required = false)
        public String text;
    }
}
