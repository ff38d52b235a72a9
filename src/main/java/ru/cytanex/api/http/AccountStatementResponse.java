package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Statement;

/**
 * Account statement; status is present while it is being prepared.
 */
@Root(name = "account_statement")
public class AccountStatementResponse extends HttpModel {

    @Element(name = "status", required = false)
    public String status;

    @Element(name = "statement", required = false)
    public Statement statement;
}
