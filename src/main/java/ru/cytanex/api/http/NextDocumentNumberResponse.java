/*
 * Maps the next_document_number reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "next_document_number")
public class NextDocumentNumberResponse extends HttpModel {
}
