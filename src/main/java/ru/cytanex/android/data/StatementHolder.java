package ru.cytanex.android.data;

import ru.cytanex.api.model.Statement;

/**
 * An account statement together with its transactions as list rows.
 */
public class StatementHolder {
    public final Statement statement;
    public final Transactions transactions;

    public StatementHolder(Statement statement) {
        this.statement = statement;
        this.transactions = new Transactions(statement.transactions);
    }
}
