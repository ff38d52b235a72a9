/*
 * Request body for edit_customer_ns that sends only the session id as a child element.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "edit_customer_ns")
public class EditCustomerNsRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
