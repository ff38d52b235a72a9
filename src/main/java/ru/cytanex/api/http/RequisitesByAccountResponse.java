/*
 * Maps the requisites_by_account reply; only the inherited error fields are read.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "requisites_by_account")
public class RequisitesByAccountResponse extends HttpModel {
}
