/*
 * Reads the custom_documents_for_web_view reply, parsing each custom_document element directly
 * under the root into a CustomDocument object.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CustomDocument;

@Root(name = "custom_documents_for_web_view")
public class CustomDocumentsForWebResponse extends HttpModel {

    @ElementList(entry = "custom_document", inline = true, required = false)
    public List<CustomDocument> customDocumentWebs;
}
