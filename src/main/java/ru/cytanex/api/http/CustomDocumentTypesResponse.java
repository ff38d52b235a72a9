/*
 * Reads custom_document_types, parsing each custom_document_type element directly under the root
 * into a CustomDocument, the same type the web-view list uses.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CustomDocument;

@Root(name = "custom_document_types")
public class CustomDocumentTypesResponse extends HttpModel {

    @ElementList(entry = "custom_document_type", inline = true, required = false)
    public List<CustomDocument> customDocumentTypes;
}
