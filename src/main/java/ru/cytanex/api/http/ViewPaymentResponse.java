/*
 * Reads whichever payment kind the server returns under the view_payment root.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

/**
 * The payment viewed: a payment, an incoming payment or a currency exchange.
 */
@Root(name = "view_payment")
public class ViewPaymentResponse extends HttpModel {

    /**
     * Whichever of the three element names is present is read into payment as that class;
     * Inpayment and CurrencyExchangePayment extend Payment, so callers use instanceof to tell the
     * kinds apart.
     */
    @ElementUnion({
            @Element(name = "payment", type = Payment.class, required = false),
            @Element(name = "inpayment", type = Inpayment.class, required = false),
            @Element(name = "currency_exchange", type = CurrencyExchangePayment.class, required = false)
    })
    public Payment payment;
}
