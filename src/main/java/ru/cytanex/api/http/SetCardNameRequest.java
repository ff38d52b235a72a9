/*
 * Sends set_card_name, pairing a Card element with a name string under the session id; null parts
 * are not written.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Card;

@Root(name = "set_card_name")
public class SetCardNameRequest extends HttpModel {

    @Element(name = "session_id", required = false)
    public String sessionId;

    @Element(name = "card", required = false)
    public Card card;

    @Element(name = "name", required = false)
    public String name;
}
