package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Signature;

/**
 * Signs a document: the document (id and type) and the signature (method and code).
 */
@Root(name = "sign_document")
public class SignDocumentRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "document", required = false)
    public Document document;

    @Element(name = "signature", required = false)
    public Signature signature;
}
