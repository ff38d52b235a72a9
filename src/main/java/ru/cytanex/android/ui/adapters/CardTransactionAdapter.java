/*
 * Concrete adapter that adds nothing and passes the context and transaction list straight to its
 * abstract base.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;

import java.util.List;

import ru.cytanex.api.model.Transaction;

public class CardTransactionAdapter extends AbstractCardTransactionAdapter {

    public CardTransactionAdapter(Context context, List<Transaction> transactions) {
        super(context, transactions);
    }
}
