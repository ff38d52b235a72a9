/*
 * Reads loan_payments, gathering the inline payment elements into payments, which is null if none
 * are sent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Payment;

@Root(name = "loan_payments")
public class LoanPaymentsResponse extends HttpModel {

    @ElementList(entry = "payment", inline = true, required = false)
    public List<Payment> payments;
}
