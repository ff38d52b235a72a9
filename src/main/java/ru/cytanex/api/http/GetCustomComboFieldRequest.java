/*
 * Builds the get_custom_combo_field request from a session id and one field element. That element
 * carries the document type and the name as attributes, not as child elements.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_custom_combo_field")
public class GetCustomComboFieldRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "field", required = false)
    public Field field;

    @Root
    public static class Field implements Serializable {

        /**
         * Both values are written as attributes of the field element; a null one is left out when
         * written.
         */
        @Attribute(name = "type_document", required = false)
        public String typeDocument;

        @Attribute(name = "name", required = false)
        public String name;
    }
}
