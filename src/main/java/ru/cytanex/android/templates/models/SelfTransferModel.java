/*
 * Models a transfer between the user's own accounts, with a payer account combo, a payee account
 * combo and an amount. create builds the form layout. When the defaults preset only one side's
 * account, it locks that side and narrows the other side's list, then hands both source lists to
 * the constructor; the constructor binds the payee combo and the base model binds the payer side.
 * After that, onFieldValueChanged keeps the two combos consistent by clearing a selection whose
 * currency no longer matches, and getPaymentObject reads both combos into an account transfer
 * request. The lock flags set right after construction are reapplied whenever interaction is
 * toggled.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class SelfTransferModel extends BaseTemplateModel {

    /**
     * Payee combo, looked up from the built form by field name; the payer combo used alongside it
     * is inherited from the base model.
     */
    private final IAccountComboBox mComboPayee;
    /**
     * Lock flags are remembered so that a later setUserInteractionEnabled(true) cannot re-enable a
     * side that create locked.
     */
    private boolean mLockPayeeSpinner = false;
    private boolean mLockPayerSpinner = false;

    /**
     * Payee sources as filtered by create. updatePayeeCombo rebuilds the payee list from this
     * list, never from the combo's current data, so an account excluded for one payer reappears
     * once the payer changes.
     */
    private List<PaymentSource> mPaymentSourcesIn;

    private SelfTransferModel(Context context,
                              IsFrontApi client,
                              List<PaymentSource> paymentsSourcesOut,
                              List<PaymentSource> paymentsSoucesIn,
                              List<TemplateField> templateFields,
                              List<TemplateBlock> templateBlocks,
                              Bundle defaultValues) {
        super(context, client, paymentsSourcesOut, templateFields, templateBlocks, defaultValues);

        this.mPaymentSourcesIn = paymentsSoucesIn;
        // The field name must match the one create passes to addAccountComboBox, and the cast
        // requires that view to be a TAccountComboBox.
        this.mComboPayee = (TAccountComboBox) getViewByFieldName("payee.account");

        this.mComboPayee.setData(this.mPaymentSourcesIn);
        this.mComboPayee.setupInitialValues();
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    public static SelfTransferModel create(final Context context, IsFrontApi client,
                                           List<PaymentSource> payerSources,
                                           List<PaymentSource> payeeSources,
                                           Bundle defaultValues) {

        // Block 0 holds the two account combos and block 1 holds the amount; build is called
        // before the fields and blocks are handed to the constructor.
        TemplateBuilder.BlockBuilder blockBuilder = new TemplateBuilder().addBlock(0)
                .addAccountComboBox("payer.account", context.getString(R.string.pay_from))
                .addAccountComboBox("payee.account", context.getString(R.string.title_payee));

        TemplateBuilder templateBuilder = blockBuilder.buildBlock()
                .addBlock(1)
                .addAmountEdit("amount", context.getString(R.string.amount),
                        context.getString(R.string.amount_hint),
                        null)
                .buildBlock();

        templateBuilder.build();

        // A side is locked only when the defaults name exactly that side's account. With both
        // accounts or neither preset, the lists stay unfiltered and nothing is locked.
        boolean lockPayee = false, lockPayer = false;
        List<PaymentSource> payeeSourcesOut = payeeSources;
        List<PaymentSource> payerSourcesOut = payerSources;

        // Если задан только счет плательщика
        if (defaultValues != null
                && !defaultValues.containsKey("payee.account") && defaultValues.containsKey("payer.account")) {
            lockPayer = true;
            String payerAccountNumber  = defaultValues.getString("payer.account");

            PaymentSource payinSource = null;
            // Looks up the preset payer account among the payer sources by exact account number.
            // If none matches, the payer is still locked but the payee list is left as given.
            for (PaymentSource source : payerSources) {
                if (source.getAccountNumber().equals(payerAccountNumber)) {
                    payinSource = source;
                    break;
                }
            }

            if (payinSource != null) {
                // Example: a payer preset to RUB account A, with payee sources [A RUB, B RUB, C
                // USD], gives the payee list [B], so only same-currency accounts other than the
                // payer remain.
                payeeSourcesOut = PaymentSource.filterCurrency(payeeSourcesOut, payinSource.getCurrency());
                payeeSourcesOut.remove(payinSource);
            }
        }

        // Если задан только счет получателя
        if (defaultValues != null
                && defaultValues.containsKey("payee.account") && !defaultValues.containsKey("payer.account")) {
            lockPayee = true;
            String payeeAccountNumber  = defaultValues.getString("payee.account");

            PaymentSource payinSource = null;
            // The two preset branches exclude each other, so payeeSourcesOut here is still the
            // unfiltered payee list.
            for (PaymentSource source : payeeSourcesOut) {
                if (source.getAccountNumber().equals(payeeAccountNumber)) {
                    payinSource = source;
                    break;
                }
            }

            if (payinSource != null) {
                // Mirror of the payer case: the payer list keeps only the preset payee's currency,
                // minus that same source.
                payerSourcesOut = PaymentSource.filterCurrency(payerSourcesOut, payinSource.getCurrency());
                payerSourcesOut.remove(payinSource);
            }
        }

        SelfTransferModel model = new SelfTransferModel(context, client, payerSourcesOut, payeeSourcesOut,
                templateBuilder.getFields(), templateBuilder.getBlocks(), defaultValues);

        // Locking happens after construction because it needs the combos that the constructor
        // binds.
        model.lockSpinners(lockPayer, lockPayee);

        return model;
    }

    public static SelfTransferModel create(final Context context, IsFrontApi client,
                                           List<PaymentSource> payerSources,
                                           List<PaymentSource> payeeSources,
                                           Payment payment,
                                           Bundle extras) {
        // Both account keys are always filled from the payment, so the delegated create locks
        // neither side and filters neither list.
        Bundle defaultValues = new Bundle();
        defaultValues.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));
        defaultValues.putString("payer.account", payment.payer.account.number);
        defaultValues.putString("payee.account", payment.payee.account.number);

        // Template metadata is copied only when the extras carry templateAction.
        if (extras != null && extras.containsKey("templateAction")) {
            defaultValues.putSerializable("template_groups",
                    extras.getSerializable("template_groups"));
            defaultValues.putBoolean("templateAction",
                    extras.getBoolean("templateAction",false));
            defaultValues.putString("name",
                    extras.getString("name"));

            // category_field is copied only when it is non-null, so otherwise the key stays absent
            // from the defaults.
            if (extras.getString("category_field") != null) {
                defaultValues.putString("category_field",
                        extras.getString("category_field"));
            }
        }

        return create(context, client, payerSources, payeeSources, defaultValues);
    }

    /**
     * This method only disables. Passing false just clears the flag and leaves the combo's current
     * interaction state as it is.
     */
    private void lockSpinners(boolean payerState, boolean payeeState) {
        mLockPayerSpinner = payerState;
        if (payerState)
            mComboPayer.setUserInteractionEnabled(false);

        mLockPayeeSpinner = payeeState;
        if (payeeState)
            mComboPayee.setUserInteractionEnabled(false);
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // A payer change rebuilds the payee list, while a payee change only clears a payer of a
        // different currency.
        switch (field.name) {
            case "payer.account":
                updatePayeeCombo();
                break;
            case "payee.account":
                updatePayerCombo();
                break;
        }
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // Locked combos are disabled again after the base call, whatever value enabled has.
        super.setUserInteractionEnabled(enabled);

        if (mLockPayeeSpinner)
            mComboPayee.setUserInteractionEnabled(false);
        if (mLockPayerSpinner)
            mComboPayer.setUserInteractionEnabled(false);
    }

    private void updatePayerCombo() {
        PaymentSource payeeSelected = mComboPayee.getSelected();
        PaymentSource payerSelected = mComboPayer.getSelected();
        // Nothing happens unless both sides are selected; a currency mismatch clears the payer by
        // selecting index -1.
        if (payeeSelected != null && payerSelected != null && !payeeSelected.getCurrency().equals(payerSelected.getCurrency())) {
            mComboPayer.setSelectedIndex(-1);
        }
    }

    private void updatePayeeCombo() {
        PaymentSource payerSelected = mComboPayer.getSelected();

        // A locked payee keeps the list that create filtered for it.
        if (payerSelected == null || mLockPayeeSpinner)
            return;

        String selsectedRowValue = payerSelected.getAccountNumber();
        String selectedRowCurrency = payerSelected.getCurrency();

        // The rebuilt list holds every payee source except the payer's own account, whatever its
        // currency; currency is enforced only by the selection check below.
        ArrayList<PaymentSource> shouldHaveValues = new ArrayList<PaymentSource>();

        for (int i = 0; i < mPaymentSourcesIn.size(); i++) {
            PaymentSource os = mPaymentSourcesIn.get(i);

            if (!selsectedRowValue.equals(os.getAccountNumber())) {
                shouldHaveValues.add(os);
            }
        }

        mComboPayee.setData(shouldHaveValues);

        // Reads the payee selection after the data swap. The selection is kept only if it exists
        // and has the payer's currency, and it is then re-selected at its index in the new list.
        // Example: payer A RUB, payee sources [A RUB, B RUB, C USD] and C selected give the list
        // [B, C], and the selection is cleared because USD differs.
        PaymentSource selectedPaymentSource = mComboPayee.getSelected();

        if (selectedPaymentSource == null || !selectedRowCurrency.equals(selectedPaymentSource.getCurrency())) {
            mComboPayee.setSelectedIndex(-1);
        } else {
            mComboPayee.setSelectedIndex(shouldHaveValues.indexOf(selectedPaymentSource));
        }
    }

    @Override
    public CreateAccountTransferRequest getPaymentObject() {
        Payer payer = new Payer();
        payer.account = new Account(mComboPayer.getValue());

        Payee payee = new Payee();
        payee.account = new Account(mComboPayee.getValue());


        PaymentSource paymentSource = mComboPayer.getSelected();
        // With no payer selected, the currency defaults to "RUB". Account numbers come from the
        // combos' values and the payment id from the base model's document id.
        String currency = paymentSource == null ? "RUB" : paymentSource.getCurrency();

        return new CreateAccountTransferRequest.Builder()
                .setAmount(getAmountNumeric())
                .setCurrency(currency)
                .setPayer(payer)
                .setPayee(payee)
                .setPaymentId(mDocumentId)
                .build();
    }
}
