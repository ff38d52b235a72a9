/*
 * Builds send_invoice_photo requests through a fluent Builder. The Builder fills one request
 * object and hands it back from build, and each setter returns the builder so calls can be
 * chained.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Payer;

/**
 * An invoice to pay: who pays, its number, date and amount, and where to send the answer.
 */
@Root(name = "send_invoice_photo")
public class SendInvoicePhotoRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "payer", required = false)
    public Payer payer;

    @Element(name = "invoice_number", required = false)
    public String invoiceNumber;

    @Element(name = "invoice_date", required = false)
    public String invoiceDate;

    @Element(name = "amount", required = false)
    public String amount;

    @Element(name = "email", required = false)
    public String email;

    @Element(name = "comment", required = false)
    public String comment;

    /**
     * The Builder has no setter for sessionId, so the session id must be assigned on the built
     * object before sending.
     */
    public static class Builder {

        /**
         * There is one instance per builder. build returns this same object, not a copy, so
         * setters called after build change the request already returned.
         */
        private final SendInvoicePhotoRequest request = new SendInvoicePhotoRequest();

        public Builder setPayer(Payer payer) {
            request.payer = payer;
            return this;
        }

        public Builder setEmail(String email) {
            request.email = email;
            return this;
        }

        public Builder setComment(String comment) {
            request.comment = comment;
            return this;
        }

        /**
         * Sets the number, date and amount together. All three stay strings, so an amount such as
         * "1500.00" is sent exactly as passed, with no parsing or formatting.
         */
        public Builder setData(String invoiceNumber, String invoiceDate, String amount) {
            request.invoiceNumber = invoiceNumber;
            request.invoiceDate = invoiceDate;
            request.amount = amount;
            return this;
        }

        /**
         * Fields never set stay null and are left out when written; calling build twice returns
         * the same object.
         */
        public SendInvoicePhotoRequest build() {
            return request;
        }
    }
}
