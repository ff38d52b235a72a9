package ru.cytanex.api.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A currency exchange order: amount and currency are debited from the payer, conv_amount in
 * conv_currency credited to the payee at the rate of rate_info.
 */
@Root
public class CurrencyExchangePayment extends Payment {

    @Attribute(name = "conv_amount", required = false)
    public Double convAmount;

    @Attribute(name = "conv_currency", required = false)
    public String convCurrency;

    @Element(name = "rate_info", required = false)
    public RateInfo rateInfo;
}
