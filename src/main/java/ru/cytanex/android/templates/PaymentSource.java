/*
 * Wraps either an account or a card so both can be handled as one kind of payment source. The
 * static from method wraps lists of each, and the filter methods narrow lists of wrappers by
 * permission flags, currency and balance. A card wrapper answers number, currency and balance
 * questions through the card's main account, and the permission filters either pass cards outright
 * or check that main account's flags. When neither field is set, the getters throw
 * IllegalArgumentException, except getAvailableBalance, which returns zero.
 */
package ru.cytanex.android.templates;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Payer;

import spike.i.I;

public class PaymentSource {
    private Account mAccount;
    private Card mCard;

    /**
     * PaymentSource::new resolves to the Account constructor on the first line and to the Card
     * constructor on the second, so each wrapper holds one source.
     */
    public static List<PaymentSource> from(List<Account> accounts, List<Card> cards) {
        List<PaymentSource> list = new ArrayList<>();
        I.of(accounts).map(PaymentSource::new).collect(list);
        I.of(cards).map(PaymentSource::new).collect(list);
        return list;
    }

    public static List<PaymentSource> filterIn(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> {
                    // Cards pass this incoming-payment check unconditionally; for an account,
                    // inpayment decides, and allowInPayments is read only when allowedOperations
                    // is null.
                    if(payer.isCard())
                        return true;
                    final Account account = payer.getAccount();

                    // allowedOperations takes precedence when present
                    if(account.allowedOperations != null)
                        return account.allowedOperations.inpayment;

                    return account.allowInPayments;
                })
                .toList();
    }

    /**
     * Unlike the other permission filters, this one has no card shortcut: a card qualifies only if
     * its main account, reached through getAccount, has allowedOperations with convInPayment set.
     * An account whose allowedOperations is null is always rejected.
     */
    public static List<PaymentSource> filterConvIn(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> payer.getAccount().allowedOperations != null && payer.getAccount().allowedOperations.convInPayment)
                .toList();
    }

    public static List<PaymentSource> filterOut(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> {
                    // Outgoing check: cards pass, and accounts use allowedOperations.payment,
                    // falling back to allowOutPayments.
                    if(payer.isCard())
                        return true;
                    final Account account = payer.getAccount();

                    // allowedOperations takes precedence when present
                    if(account.allowedOperations != null)
                        return account.allowedOperations.payment;

                    return account.allowOutPayments;
                })
                .toList();
    }

    public static List<PaymentSource> filterSelfOut(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> {
                    // Same shape as filterOut but reads selfPayment; the fallback is still
                    // allowOutPayments, so without detailed operations an account is accepted for
                    // own transfers exactly when filterOut accepts it.
                    if(payer.isCard())
                        return true;
                    final Account account = payer.getAccount();

                    // allowedOperations takes precedence when present
                    if(account.allowedOperations != null)
                        return account.allowedOperations.selfPayment;

                    return account.allowOutPayments;
                })
                .toList();
    }

    /**
     * Cards pass; an account passes only with non-null allowedOperations and selfConvPayment set,
     * with no fallback to the older flags.
     */
    public static List<PaymentSource> filterConvOut(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> payer.isCard() || (payer.getAccount().allowedOperations != null && payer.getAccount().allowedOperations.selfConvPayment))
                .toList();
    }

    /**
     * Calls equals on the source's own currency, so a null currency argument matches nothing; for
     * a card, the main account's currency is what is compared.
     */
    public static List<PaymentSource> filterCurrency(List<PaymentSource> payers, String currency) {
        return I.of(payers)
                .filter(payer -> payer.getCurrency().equals(currency))
                .toList();
    }

    public static List<PaymentSource> filterPositive(List<PaymentSource> payers) {
        return I.of(payers)
                .filter(payer -> {
                    // A null balance and a zero balance are both rejected; for example, 0.0 is
                    // dropped and 0.01 is kept.
                    final Double availableBalance = payer.getAvailableBalance();
                    return availableBalance != null && availableBalance > 0;
                })
                .toList();
    }

    public static List<PaymentSource> filterRouble(List<PaymentSource> payers) {
        // Shortcut for filterCurrency with the code "RUB".
        return filterCurrency(payers, "RUB");
    }

    public PaymentSource(Account account) {
        mAccount = account;
    }

    public PaymentSource(Card card) {
        mCard = card;
    }

    /**
     * A card-backed source reports its main account's number; with neither source set, for example
     * after a constructor received null, the call throws IllegalArgumentException.
     */
    public String getAccountNumber() {
        if(mAccount != null)
            return mAccount.number;
        if(mCard != null)
            return mCard.getMainAccount().number;
        throw error();
    }

    public String getCurrency() {
        if(mAccount != null)
            return mAccount.currency;
        if(mCard != null)
            return mCard.getMainAccount().currency;
        throw error();
    }

    /**
     * A new Payer is built on every call, from whichever source is set.
     */
    public Payer getPayer() {
        if(mAccount != null)
            return new Payer(mAccount);
        if(mCard != null)
            return new Payer(mCard);
        throw error();
    }

    /**
     * For a card this returns the main account rather than null, which is why the permission
     * filters can read account flags for card sources too.
     */
    public Account getAccount() {
        if(mAccount != null)
            return mAccount;
        if(mCard != null)
            return mCard.getMainAccount();
        throw error();
    }

    public Double getAvailableBalance() {
        if(mAccount != null)
            return mAccount.availableBalance;
        if(mCard != null)
            return mCard.getMainAccount().availableBalance;
        // Unlike the other getters, a source with nothing set yields zero instead of throwing, so
        // filterPositive drops it.
        return 0d;
    }


    /**
     * Null for account-backed sources; isCard and isAccount tell the two kinds apart.
     */
    public Card getCard() {
        return mCard;
    }

    public boolean isAccount() {
        return mAccount != null;
    }

    public boolean isCard() {
        return mCard != null;
    }

    private RuntimeException error() {
        return new IllegalArgumentException();
    }
}
