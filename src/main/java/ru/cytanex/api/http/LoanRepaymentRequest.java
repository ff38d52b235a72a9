/*
 * Sends loan_repayment with the session id as its only element, under the same root name as its
 * response.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loan_repayment")
public class LoanRepaymentRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;
}
