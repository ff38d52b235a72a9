/*
 * Request whose purpose text and session travel as child elements while the VAT type, rate and
 * amount are attributes of the root element; the nested builder fills one shared instance.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the purpose text rewritten for a VAT type, rate and amount.
 */
@Root(name = "update_purpose_nds")
public class UpdatePurposeNdsRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "purpose", required = false)
    public String purpose;

    /**
     * type, percent and amount are boxed, so unset values stay null and are omitted from the
     * request.
     */
    @Attribute(name = "type", required = false)
    public Integer type;

    @Attribute(name = "percent", required = false)
    public Double percent;

    @Attribute(name = "amount", required = false)
    public Double amount;

    /**
     * No setter exists for sessionId, so it must be assigned on the built request.
     */
    public static class Builder {

        /**
         * Every setter writes into this single instance, and build hands out that same object each
         * time, so later setter calls still change a request already built.
         */
        private final UpdatePurposeNdsRequest request = new UpdatePurposeNdsRequest();

        public Builder setPurpose(String purpose) {
            request.purpose = purpose;
            return this;
        }

        public Builder setType(Integer type) {
            request.type = type;
            return this;
        }

        public Builder setPercent(Double percent) {
            request.percent = percent;
            return this;
        }

        public Builder setAmount(Double amount) {
            request.amount = amount;
            return this;
        }

        public UpdatePurposeNdsRequest build() {
            return request;
        }
    }
}
