/*
 * Builds the create_custom_petition request: the session id and a petition element whose
 * document_type attribute names the type and whose fields wrapper lists field elements. Each Field
 * becomes a field element with its name as an attribute and its value as element text, so new
 * Field("amount", "100") is written as <field name="amount">100</field>. The Builder fills one
 * Petition and build() wraps it without ever setting sessionId.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A petition of a server-defined type: its type code and the named values of its fields.
 */
@Root(name = "create_custom_petition")
public class CreateCustomPetitionRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "petition", required = false)
    public Petition petition;

    @Root
    public static class Petition implements Serializable {

        @Attribute(name = "document_type", required = false)
        public String documentType;

        @ElementList(name = "fields", entry = "field", required = false)
        public List<Field> fields;
    }

    @Root
    public static class Field implements Serializable {

        @Attribute(name = "name", required = false)
        public String name;

        @Text(required = false)
        public String value;

        /**
         * Kept alongside the two-argument constructor so a Field can still be created with no
         * arguments, leaving name and value null.
         */
        public Field() {
        }

        public Field(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class Builder {

        private final Petition petition = new Petition();

        public Builder setDocumentType(String documentType) {
            petition.documentType = documentType;
            return this;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up in the request.
         */
        public Builder setFields(List<Field> fields) {
            petition.fields = fields;
            return this;
        }

        /**
         * Each call returns a new request that shares the same Petition, so requests from one
         * Builder are not independent.
         */
        public CreateCustomPetitionRequest build() {
            CreateCustomPetitionRequest request = new CreateCustomPetitionRequest();
            request.petition = petition;
            return request;
        }
    }
}
