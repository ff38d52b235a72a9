/*
 * Maps the loyalty_data reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "loyalty_data")
public class LoyaltyDataResponse extends HttpModel {
}
