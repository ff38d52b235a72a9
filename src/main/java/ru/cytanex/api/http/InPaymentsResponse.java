/*
 * Reads inpayments, gathering each inline inpayment element into inpayments, which stays null when
 * the reply has none.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Inpayment;

@Root(name = "inpayments")
public class InPaymentsResponse extends HttpModel {

    @ElementList(entry = "inpayment", inline = true, required = false)
    public List<Inpayment> inpayments;
}
