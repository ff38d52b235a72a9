/*
 * Maps the loan_repayment reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "loan_repayment")
public class LoanRepaymentResponse extends HttpModel {
}
