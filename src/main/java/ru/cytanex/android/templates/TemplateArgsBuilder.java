package ru.cytanex.android.templates;

import android.os.Bundle;

/**
 * Builds the default values Bundle of a payment form: keys are field names, values their defaults.
 */
public class TemplateArgsBuilder {

    private final Bundle mArgs = new Bundle();

    public TemplateArgsBuilder putPayer(String accountNumber) {
        mArgs.putString("payer.account", accountNumber);
        return this;
    }

    public TemplateArgsBuilder putPayee(String accountNumber) {
        mArgs.putString("payee.account", accountNumber);
        return this;
    }

    public Bundle build() {
        return mArgs;
    }
}
