/*
 * Marks the card_statement_mode reply root; it declares no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "card_statement_mode")
public class CardStatementModeResponse extends HttpModel {
}
