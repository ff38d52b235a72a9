/*
 * Maps the pay_control_key_issue reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "pay_control_key_issue")
public class PayControlKeyIssueResponse extends HttpModel {
}
