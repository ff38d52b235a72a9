/*
 * Maps the loan_calc_settings reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "loan_calc_settings")
public class LoanCalcSettingsResponse extends HttpModel {
}
