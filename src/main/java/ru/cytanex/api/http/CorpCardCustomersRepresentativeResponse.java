/*
 * Root type for the corp_card_customers_representative reply, declaring no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "corp_card_customers_representative")
public class CorpCardCustomersRepresentativeResponse extends HttpModel {
}
