/*
 * Request body for document_states: the session id plus one document element whose type and ids
 * are sent as attributes.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the states of documents of one type; ids are separated by spaces.
 */
@Root(name = "document_states")
public class DocumentStatesRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "document", required = false)
    public Document document;

    @Root
    public static class Document implements Serializable {

        @Attribute(name = "type", required = false)
        public String type;

        /**
         * One attribute holds every id, so a query for ids 12 and 15 is written as ids="12 15".
         */
        @Attribute(name = "ids", required = false)
        public String ids;
    }
}
