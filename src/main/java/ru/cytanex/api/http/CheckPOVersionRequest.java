/*
 * Request root for check_po_version; it adds no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "check_po_version")
public class CheckPOVersionRequest extends HttpModel {
}
