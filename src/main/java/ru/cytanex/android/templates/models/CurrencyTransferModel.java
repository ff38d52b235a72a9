/*
 * Runs a currency exchange form with a debit amount in the payer's currency and a credit amount in
 * the payee's currency, each recalculated from the other through the RateConverter as the user
 * types. Text watchers call onAmountOutChanged or onAmountInChanged, and the mSkip flag stops the
 * update of one field from triggering the other. Account changes arrive through
 * onFieldValueChanged, which refilters the payee list or clears a selection when the converter has
 * no entry for the currency pair. validateFields recomputes the debit from the credit and stores
 * the rate that getPaymentObject writes into the request, so it must run before getPaymentObject.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Credit;
import ru.cytanex.api.model.Debit;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Rate;
import ru.cytanex.api.model.RateInfo;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

import rx.Observable;

public class CurrencyTransferModel extends BaseTemplateModel {

    private final RateConverter mConverter;
    /**
     * Full incoming list, kept whole so updatePayeeCombo can refilter it from scratch on each
     * payer change.
     */
    private List<PaymentSource> mPaymentSourcesIn;

    public static final String FIELD_AMOUNT_OUT = "debitAmount";
    public static final String FIELD_AMOUNT_IN = "creditAmount";
    private final IAccountComboBox mComboPayee;
    private final TAmountEditText mAmountOut;
    private final TAmountEditText mAmountIn;
    // Suppresses the text watchers while one amount field is updated from the other
    private boolean mSkip = false;
    /**
     * Set by validateFields from getRate and read by getPaymentObject; it stays null until
     * validateFields has reached getRate.
     */
    private Rate mRate;

    /**
     * Block 0 holds the payer and payee account combos, and block 1 holds the debit and credit
     * amount edits, both required; args is passed on to the constructor unchanged.
     */
    public static CurrencyTransferModel create(Context context, IsFrontApi api,
                                               List<PaymentSource> paymentSourcesOut, List<PaymentSource> paymentSourcesIn,
                                               RateConverter converter, Bundle args) {

        List<TemplateField.ValidationRule> ruleNotEmpty = rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)));

        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                    .addAccountComboBox("payer.account", context.getString(R.string.pay_from))
                    .addAccountComboBox("payee.account", context.getString(R.string.pay_to))
                .buildBlock()
                .addBlock(1)
                    .addAmountEdit(FIELD_AMOUNT_OUT, "Сумма списания", "Введите сумму списания", ruleNotEmpty)
                    .addAmountEdit(FIELD_AMOUNT_IN, "Сумма зачисления", "Введите сумму зачисления", ruleNotEmpty)
                .buildBlock();

        builder.build();

        return new CurrencyTransferModel(context, api, paymentSourcesOut, paymentSourcesIn, builder.getFields(), builder.getBlocks(), converter, args);
    }

    /**
     * Prefills only the debit amount and both account numbers from the payment; no credit amount
     * is put into args.
     */
    public static CurrencyTransferModel create(Context context, IsFrontApi api,
                                               List<PaymentSource> paymentSourcesOut, List<PaymentSource> paymentSourcesIn,
                                               RateConverter converter, Payment payment) {
        Bundle args = new Bundle();
        args.putString(FIELD_AMOUNT_OUT, ResourceUtils.amountFormat(payment.amount.doubleValue()));
        args.putString("payer.account", payment.payer.account.number);
        args.putString("payee.account", payment.payee.account.number);

        return create(context, api, paymentSourcesOut, paymentSourcesIn, converter, args);
    }


    private CurrencyTransferModel(Context context, IsFrontApi api, List<PaymentSource> paymentSourcesOut, List<PaymentSource> paymentSourcesIn, List<TemplateField> fields, List<TemplateBlock> blocks, RateConverter converter, Bundle args) {
        super(context, api, paymentSourcesOut, fields, blocks, args);

        mConverter = converter;
        mPaymentSourcesIn = paymentSourcesIn;

        // mComboPayer is inherited from the superclass, which receives paymentSourcesOut; the
        // payee combo gets the incoming list here.
        mComboPayee = (TAccountComboBox) getViewByFieldName("payee.account");
        mComboPayee.setData(mPaymentSourcesIn);
        mComboPayee.setupInitialValues();

        mAmountOut = (TAmountEditText) getViewByFieldName(FIELD_AMOUNT_OUT);
        // Each amount edit is bound to the combo on its own side: debit to payer, credit to payee.
        mAmountOut.setPaymentSourceSelector(mComboPayer);
        mAmountIn = (TAmountEditText) getViewByFieldName(FIELD_AMOUNT_IN);
        mAmountIn.setPaymentSourceSelector(mComboPayee);

        // Watchers are attached last, once both amount views and both combos exist, because their
        // callbacks read all of them.
        setupEditTexts();
    }

    private void setupEditTexts() {
        mAmountOut.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountOutChanged();
            }
        });

        mAmountIn.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountInChanged();
            }
        });
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // A payer change rebuilds the payee list, while a payee change only checks that the
        // current payer is still convertible.
        switch (field.name) {
            case "payer.account":
                updatePayeeCombo();
                break;

            case "payee.account":
                updatePayerCombo();
                break;
        }
    }

    /**
     * Recomputes the credit field from the debit field. For example, debit text "100,50" becomes
     * "100.50" and parses to 100.5; with a converter value of 0.5 the credit is set from 50.25
     * through amountFormat. Unparsable text counts as 0, and a null converter value sets the
     * credit to 0.
     */
    private void onAmountOutChanged() {
        if(mSkip) {
            return;
        }
        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();

        // Without both accounts there is no currency pair, so the credit field is left as it is.
        if(payer == null || payee == null) {
            return;
        }

        double amountIn = 0.0d;
        try {
            String amountStr = mAmountOut.getValue().replace(",", ".");
            amountIn = Double.parseDouble(amountStr);
        } catch (NumberFormatException nfe) {
            //NOOP
        }

        BigDecimal amount = BigDecimal.valueOf(amountIn);
        BigDecimal rate = mConverter.getValue(payer.getCurrency(), payee.getCurrency(), amount);

        if(rate != null) {
            amount = amount.multiply(rate);
        }
        double amountOut = rate == null ? 0 : amount.doubleValue();

        // mSkip is raised around setValueSymbolic so the credit field's watcher returns at once
        // instead of writing back into the debit field.
        mSkip = true;

        String amountOutSymbolic = ResourceUtils.amountFormat(amountOut);
        mAmountIn.setValueSymbolic(amountOutSymbolic);

        // If the user is in the credit field, its text is selected so the next keystroke replaces
        // the computed value.
        if(mAmountIn.hasFocus()) {
            mAmountIn.getEditText().selectAll();
        }

        mSkip = false;
    }

    /**
     * The reverse of onAmountOutChanged: the credit is divided by the converter's reversed value
     * and kept to 2 decimals with HALF_EVEN. For example, credit 100 with a reversed value of 3
     * puts 33.33 in the debit field. Unparsable text counts as 0, and a null value gives 0.
     */
    private void onAmountInChanged() {
        if(mSkip) {
            return;
        }

        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();
        if(payer == null || payee == null) {
            return;
        }

        double amountOut = 0.0d;
        try {
            String amountStr = mAmountIn.getValue().replace(",", ".");
            amountOut = Double.parseDouble(amountStr);
        } catch (NumberFormatException nfe) {
            //NOOP
        }

        BigDecimal amount = BigDecimal.valueOf(amountOut);
        BigDecimal rate = mConverter.getReversedValue(payer.getCurrency(), payee.getCurrency(), amount);

        if(rate != null) {
            amount = amount.divide(rate, 2, RoundingMode.HALF_EVEN);
        }
        double amountIn = rate == null ? 0 : amount.doubleValue();

        mSkip = true;

        String amountInSymbolic = ResourceUtils.amountFormat(amountIn);
        mAmountOut.setValueSymbolic(amountInSymbolic);

        if(mAmountOut.hasFocus()) {
            mAmountOut.getEditText().selectAll();
        }

        mSkip = false;
    }

    /**
     * Runs after a payee change. If the converter has nothing for the payee and payer currencies,
     * in that argument order, the payer selection is cleared with index -1. Otherwise the credit
     * is recomputed from the debit.
     */
    private void updatePayerCombo() {
        PaymentSource payee = mComboPayee.getSelected();
        PaymentSource payer = mComboPayer.getSelected();

        if(payee == null || payer == null) {
            return;
        }

        if(!mConverter.has(payee.getCurrency(), payer.getCurrency())) {
            mComboPayer.setSelectedIndex(-1);
        } else {
            onAmountOutChanged();
        }
    }

    /**
     * Runs after a payer change and drops every incoming source whose account number equals the
     * payer's, so one account cannot be on both sides.
     */
    private void updatePayeeCombo() {
        PaymentSource payer = mComboPayer.getSelected();

        if(payer == null) {
            return;
        }

        final String number = payer.getAccountNumber();

        // Filtering runs synchronously: toList emits one list, and toBlocking().first() returns it
        // on the calling thread.
        List<PaymentSource> filteredSources = Observable.from(mPaymentSourcesIn)
                .filter(source -> !number.equals(source.getAccountNumber()))
                .toList()
                .toBlocking()
                .first();

        mComboPayee.setData(filteredSources);

        PaymentSource payee = mComboPayee.getSelected();
        // The selection the combo reports after setData is kept only if it converts from the payer
        // currency. indexOf compares with equals, so a payee missing from the filtered list gives
        // -1 and is cleared.
        if(payee != null && mConverter.has(payer.getCurrency(), payee.getCurrency())) {
            mComboPayee.setSelectedIndex(filteredSources.indexOf(payee));
            onAmountOutChanged();
        } else {
            mComboPayee.setSelectedIndex(-1);
        }
    }

    /**
     * Treats the credit field as the source and rewrites the debit from it to 2 decimals with
     * HALF_UP, under mSkip so no watcher recalculates the credit. It returns false before touching
     * mRate if either account is unselected, and a null reversed value writes 0 as the debit.
     */
    @Override
    public boolean validateFields() {
        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();

        if(payee == null || payer == null) {
            return false;
        }

        double amountIn = 0.0d;
        try {
            String amountStr = mAmountIn.getValue().replace(",", ".");
            amountIn = Double.parseDouble(amountStr);
        } catch (NumberFormatException nfe) {
            //NOOP
        }

        double amountOut = 0.0d;

        mSkip = true;

        BigDecimal amountIn_ = BigDecimal.valueOf(amountIn);
        mRate = mConverter.getRate(payer.getCurrency(), payee.getCurrency(), amountIn_);
        BigDecimal rate = mConverter.getReversedValue(payer.getCurrency(), payee.getCurrency(), amountIn_);
        if(rate != null) {
            amountOut = amountIn_.divide(rate, 2, RoundingMode.HALF_UP).doubleValue();
        }

        mAmountOut.setValue(ResourceUtils.amountFormat(amountOut));

        mSkip = false;

        return super.validateFields();
    }

    @Override
    public String getAmount() {
        return mAmountOut.getValue();
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    /**
     * Expects validateFields to have returned true first, because it reads both selections and
     * mRate directly.
     */
    @Override
    public CreateCurrencyExchangeRequest getPaymentObject() {
        CreateCurrencyExchangeRequest.Builder requestBuilder = new CreateCurrencyExchangeRequest.Builder();

        requestBuilder.setNumber("auto");
        requestBuilder.setDate(getCurrentDate());

        PaymentSource source = mComboPayer.getSelected();
        PaymentSource target = mComboPayee.getSelected();

        // A debit that does not parse is logged and sent as 0, and the credit below is handled the
        // same way.
        double amount = 0.0d;
        try {
            amount = Double.parseDouble(mAmountOut.getValue().replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Debit debit = new Debit();
        debit.amount = amount;
        debit.currency = source.getCurrency();
        // Account sources are identified by number and other sources by card id; the credit side
        // makes the same choice.
        if(source.isAccount()) {
            debit.account = new Account(source.getAccountNumber());
        } else {
            debit.card = new Card();
            debit.card.id = source.getCard().id;
        }

        requestBuilder.setDebit(debit);

        amount = 0.0d;
        try {
            amount = Double.parseDouble(mAmountIn.getValue().replace(",", "."));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        Credit credit = new Credit();
        credit.amount = amount;
        credit.currency = target.getCurrency();
        if(target.isAccount()) {
            credit.account = new Account(target.getAccountNumber());
        } else {
            credit.card = new Card();
            credit.card.id = target.getCard().id;
        }

        // Rate info goes on the credit part only and carries the rate that validateFields stored.
        credit.rateInfo = new RateInfo();
        credit.rateInfo.custom = false;
        credit.rateInfo.scale = "1";
        credit.rateInfo.rate = String.valueOf(mRate.value);

        requestBuilder.setCredit(credit);

        return requestBuilder.build();
    }
}
