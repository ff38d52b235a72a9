/*
 * Root type for the customer_limits reply, declaring no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "customer_limits")
public class CustomerLimitsResponse extends HttpModel {
}
