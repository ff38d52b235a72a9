/*
 * Callbacks a host activity must implement so the product menu can hand off card, account, deposit
 * and loan selections, the me2me confirmation bundle and credit creation.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public interface MenuClickListener {

    void onCardClick(Card card);

    void onAccountClick(Account account);

    void onMe2meConfirmFire(Bundle bundle);

    void onDepositClick(Deposit deposit);

    void onLoanClick(Loan loan);

    void onCreditCreate();

}
