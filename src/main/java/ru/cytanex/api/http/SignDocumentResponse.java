/*
 * Reads the sign_document reply's document element into the same Document type the request sends,
 * or null when it is absent.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Document;

@Root(name = "sign_document")
public class SignDocumentResponse extends HttpModel {

    @Element(name = "document", required = false)
    public Document document;
}
