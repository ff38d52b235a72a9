/*
 * Root type for the get_card_by_phone reply, declaring no fields of its own.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Root;

@Root(name = "get_card_by_phone")
public class GetCardByPhoneResponse extends HttpModel {
}
