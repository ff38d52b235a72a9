/*
 * Reads get_card_data into a nested Card type that maps no fields, rather than into the model Card
 * class.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_card_data")
public class GetCardDataResponse extends HttpModel {

    @Element(name = "card", required = false)
    public Card card;

    @Root
    public static class Card implements Serializable {
    }
}
