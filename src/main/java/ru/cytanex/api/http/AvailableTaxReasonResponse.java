/*
 * Reads item children placed directly in the root, for example an item with attribute key K and
 * text T gives key K and value T.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Tax payment bases (key and description); the list stays empty when none are sent.
 */
@Root(name = "available_tax_reasons")
public class AvailableTaxReasonResponse extends HttpModel {

    @ElementList(entry = "item", inline = true, required = false)
    public List<Item> list = new ArrayList<>();

    @Root
    public static class Item implements Serializable {

        /**
         * Both parts are optional, so an item missing the attribute or the text keeps null there.
         */
        @Attribute(name = "key", required = false)
        public String key;

        /**
         * The text is taken as sent, including any surrounding whitespace.
         */
        @Text(required = false)
        public String value;
    }
}
