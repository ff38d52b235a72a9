package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An exported document as Base64 content.
 */
@Root(name = "export_document")
public class ExportDocumentResponse extends HttpModel {

    @Element(name = "content", required = false)
    public String content;
}
