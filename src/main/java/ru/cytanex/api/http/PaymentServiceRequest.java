/*
 * Sends payment_service_request with a session id and one request element. That element holds
 * payment_type_id and first as attributes, and the entered fields as a wrapped list.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Field;

/**
 * Asks the payment service to recompute a bank template's fields from the values entered so far.
 */
@Root(name = "payment_service_request")
public class PaymentServiceRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "request", required = false)
    public Request request;

    @Root
    public static class Request implements Serializable {

        @Attribute(name = "payment_type_id", required = false)
        public String paymentTypeId;

        /**
         * A primitive, so the first attribute is always written and reads false unless it is set.
         */
        @Attribute(name = "first", required = false)
        public boolean first;

        /**
         * Not inline: the field entries are wrapped in a fields element inside request, unlike the
         * inline lists of the responses.
         */
        @ElementList(name = "fields", entry = "field", required = false)
        public List<Field> fields;
    }
}
