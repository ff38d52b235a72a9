/*
 * Reads the lights_company_report_fee reply: a fee element whose amount and currency come from
 * attributes. fee is null when the element is missing, so guard before reading either value.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Fee for saving a counterparty check report.
 */
@Root(name = "lights_company_report_fee")
public class GetLightsCompanyReportFeeResponse extends HttpModel {

    @Element(name = "fee", required = false)
    public Fee fee;

    @Root
    public static class Fee implements Serializable {

        /**
         * A boxed Double, so a missing amount attribute reads as null rather than 0.0.
         */
        @Attribute(name = "amount", required = false)
        public Double amount;

        @Attribute(name = "currency", required = false)
        public String currency;
    }
}
