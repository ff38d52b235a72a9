/*
 * Reads loan_cards, gathering the inline loan_card elements into loanCards, which is null if none
 * are sent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.LoanCard;

@Root(name = "loan_cards")
public class LoanCardsResponse extends HttpModel {

    @ElementList(entry = "loan_card", inline = true, required = false)
    public List<LoanCard> loanCards;
}
