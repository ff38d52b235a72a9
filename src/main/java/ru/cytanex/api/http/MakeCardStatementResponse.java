package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Ticket of a card statement being prepared, or the statement itself when it is ready at once.
 */
@Root(name = "make_card_statement")
public class MakeCardStatementResponse extends CardStatementResponse {

    @Element(name = "ticket", required = false)
    public String ticket;
}
