package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.TransactionEx;

/**
 * Extended card statement; status is present while it is being prepared.
 */
@Root(name = "card_statement_ex")
public class CardStatementExResponse extends HttpModel {

    @Element(name = "status", required = false)
    public String status;

    @ElementList(name = "transactions", entry = "transaction", required = false)
    public List<TransactionEx> transactions;
}
