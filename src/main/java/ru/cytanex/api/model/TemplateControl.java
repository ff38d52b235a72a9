/*
 * Describes one form control read from XML: a type attribute and an optional list of item
 * elements. Each item has a value attribute, an optional description element, and inline property
 * elements collected into a name-to-text map. The TYPE_ constants hold the string values used for
 * type. Two Items are equal, and hash alike, by value alone.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root
public class TemplateControl implements Serializable {

    @Attribute(name = "type", required = false)
    public String type;

    /**
     * Items are nested as item entries under an items wrapper element. When the wrapper is absent,
     * the field stays null.
     */
    @ElementList(entry = "item", name = "items", required = false)
    public List<Item> items;

    /**
     * The constant's string value, not its name, is what type holds; for example,
     * TYPE_ACCOUNT_COMBO is "acc_combo".
     */
    public static final String TYPE_BIC = "bank";
    public static final String TYPE_AGENCY_COMBO = "agency_combo";
    public static final String TYPE_AGENCY_CITY_COMBO = "agency_city_combo";
    public static final String TYPE_ACCOUNT_COMBO = "acc_combo";
    public static final String TYPE_LOAN_COMBO = "loan_combo";
    public static final String TYPE_CARD_COMBO = "card_combo";
    public static final String TYPE_AUTO = "auto";
    public static final String TYPE_EDIT = "edit";
    public static final String TYPE_COMBO = "combo";
    public static final String TYPE_COMBO_ONLY_KEY = "combo_only_key";
    public static final String TYPE_COMBO_NO_KEY = "combo_no_key";
    public static final String TYPE_HIDDEN = "hidden";
    public static final String TYPE_HIDDEN_STATIC_TEXT = "hidden_static_text";
    public static final String TYPE_BRANCH_COMBO = "branch_combo";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CHECKBOX = "checkbox";
    public static final String TYPE_CHECKBOX_TRUE = "checkbox_true";
    public static final String TYPE_PASSWORD = "password";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_CARD_LIMIT_SLIDER = "limit_slider";
    public static final String TYPE_DIV = "div";
    public static final String TYPE_KLADR = "kladr";

    @Root
    public static class Item implements Serializable {
        public static final String EXTENDED_DESC = "extendedDesc";
        public static final String INFO_ITEM = "infoItem";

        @Attribute(name = "value", required = false)
        public String value;

        /**
         * Each property element sits directly under item, with no wrapper element. Its name
         * attribute becomes the key and its text becomes the value, so property name="k" holding v
         * yields entry k to v.
         */
        @ElementMap(entry = "property", key = "name", attribute = true, inline = true, required = false)
        public Map<String, String> entry;

        @Element(name = "description", required = false)
        public String description;

        public Item() {
        }

        /**
         * Chains to the two-argument constructor with a null description.
         */
        public Item(String value) {
            this(value, null);
        }

        public Item(String value, String description) {
            this.value = value;
            this.description = description;
        }

        @Override
        public boolean equals(Object o) {
            // Only value is compared, so Item("a","x") equals Item("a","y"). The value must be
            // non-null, because the receiver's value is dereferenced.
            return this == o || o instanceof Item && this.value.equals(((Item) o).value);
        }

        @Override
        public int hashCode() {
            // Hashes on value alone to stay consistent with equals; it needs the same non-null
            // value.
            return value.hashCode();
        }
    }

    public TemplateControl() {
    }

    public TemplateControl(String type) {
        this(type, null);
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * items.
     */
    public TemplateControl(String type, List<Item> items) {
        this.type = type;
        this.items = items;
    }
}
