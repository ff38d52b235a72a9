/*
 * Reads a reply rooted at invoices, not at a name matching the class; its inline invoice entries
 * fill invoicePresentedList, or leave it null.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.InvoicePresented;

@Root(name = "invoices")
public class InvoicePresentedResponse extends HttpModel {

    @ElementList(entry = "invoice", inline = true, required = false)
    public List<InvoicePresented> invoicePresentedList;
}
