/*
 * Reads last_payments, whose root mixes payment, inpayment and currency_exchange entries. A union
 * annotation reads each entry as its own class and gathers all of them into one list typed as
 * Payment.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

@Root(name = "last_payments")
public class LastPaymentsResponse extends HttpModel {

    /**
     * The element name picks the class: inpayment becomes Inpayment and currency_exchange becomes
     * CurrencyExchangePayment, so the runtime type of each item tells the kinds apart.
     */
    @ElementListUnion({
            @ElementList(entry = "payment", type = Payment.class, inline = true, required = false),
            @ElementList(entry = "inpayment", type = Inpayment.class, inline = true, required = false),
            @ElementList(entry = "currency_exchange", type = CurrencyExchangePayment.class, inline = true, required = false)
    })
    public List<Payment> lastPayments;
}
