package ru.cytanex.android.data;

/**
 * Sum of the balances and of the available balances of the accounts in one currency.
 */
public class Total {
    private final Double balance;
    private final Double availableBalance;
    private final String currency;

    public Total(Double balance, Double availableBalance, String currency) {
        this.balance = balance;
        this.availableBalance = availableBalance;
        this.currency = currency;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public String getCurrency() {
        return currency;
    }
}
