package ru.cytanex.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Credit side of a currency exchange: the amount put on an account or card at the given rate.
 */
@Root
public class Credit extends Debit {

    @Element(name = "rate_info", required = false)
    public RateInfo rateInfo;
}
