/*
 * Runs a two-stage SBP transfer form. The static create methods lay out template blocks through
 * TemplateBuilder. The constructor wires the presenter and, in one layout, extra settings views,
 * and requestLayout hides every field after the phone. getPayeeDefaultBank validates the phone and
 * either asks SbpTransferModelPresenter for the payee's default bank or caches the settings phone
 * to start a confirmation. The lookup reply arrives in onPayeeDefaultBankLoaded, which stores
 * sbpOperationId, moves the default bank to the top of the list and reveals the second stage
 * through setSecondPartEnabled. That operation id then feeds getPaymentObject,
 * getPetitionsSaveObject and isFilled until resetOperation clears it and returns the form to the
 * phone stage.
 */
package ru.cytanex.android.templates.models;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TComboBoxNoKey;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.ProgressView;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpValidateTransferRequest;

import spike.i.I;

public class SbpTransferModel extends AbstractSbpModel implements Presentable {

    /**
     * Template field names; create registers fields under them, and later lookups through
     * getViewByFieldName and getFieldValue must use the same keys.
     */
    public static final String PHONE_FIELD = "phone";
    public static final String PAYEE_BANK_FIELD = "sbpPayeeBankId";
    public static final String MESSAGE_TO_PAYEE_FIELD = "purpose";
    public static final String FORM_TARIFF_LINK = "formTariffLink";

    private static final String PAYEE_PAM_FIELD = "payeePam";
    /**
     * Serves as the petition item code in getPetitionsSaveObject, as the storage-cache code in the
     * presenter, and as the code passed to the fragment in confirmPhone.
     */
    public static final String PETITION_CODE = "sbp";
    public static final String FEE = "FEE";

    /**
     * Cached in requestLayout, which must run before setUserInteractionEnabled,
     * setSecondPartEnabled or resetOperation touch these views.
     */
    private TCountryPhoneField phoneField;
    private TComboBoxNoKey payeeBankField;
    private TEditText payeePam;
    /**
     * Settings views are assigned only when isEnabled is false (in the constructor and initSwitch)
     * and stay null otherwise.
     */
    private TSwitch fieldSettingsSwitch;
    private TAccountComboBox fieldDefaultAccount;
    private TAccountComboBox fieldDefaultPullAccount;
    private TDiv fieldSettingsInfo;
    private TCountryPhoneField fieldSettingsPhone;

    /**
     * Pushed into the read-only payee field on every setUserInteractionEnabled call; set from
     * outside through setPayeePam.
     */
    private String payeePamValue;
    private ProgressView mProgress;

    /**
     * Operation id from the default-bank lookup; a non-empty value marks the phone stage as done
     * (isFilled) and goes into both the validate request and the petition save.
     */
    private String sbpOperationId;

    private final TSbpTransferFragment fragment;
    /**
     * Fixed at construction: true builds the plain layout, false adds the settings block;
     * getPayeeDefaultBank also branches on it.
     */
    private final boolean isEnabled;
    @Inject
    SbpTransferModelPresenter presenter;
    private TAmountEditText feeEdit;
    /**
     * Original list position of the bank currently moved to index 0 as the default; null when
     * nothing is moved, -1 when the last lookup's bank was not in the list.
     */
    private Integer lastIndex;
    private final View.OnAttachStateChangeListener stateListener;
    /**
     * Message-to-payee view, kept so resetOperation can clear it.
     */
    private TemplateView purpose;

    private SbpTransferModel(final TSbpTransferFragment fragment,
                             IsFrontApi api,
                             List<PaymentSource> sources,
                             List<PaymentSource> defaultSources,
                             List<PaymentSource> pullSources,
                             List<TemplateField> fields,
                             List<TemplateBlock> blocks,
                             boolean isEnabled,
                             Bundle data) {
        super(fragment.getContext(), api, sources, fields, blocks, true, data);
        this.fragment = fragment;
        this.isEnabled = isEnabled;
        // Injection sets presenter, which the attach listener below dereferences.
        App.getPresenterComponent().inject(this);

        // The presenter holds this model only while the root view is attached to a window, and it
        // is detached when the view leaves the window.
        stateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                presenter.attach(SbpTransferModel.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                presenter.detach();
            }
        };

        // The tariff-link div exists only when create added block 3 for this same key, so the
        // lookup is guarded by the same check.
        if (data.containsKey(FORM_TARIFF_LINK)) {
            TDiv divField = (TDiv) getViewByFieldName(FORM_TARIFF_LINK);
            divField.getText().setGravity(Gravity.END);
        }

        mRootView.addOnAttachStateChangeListener(stateListener);

        // These views exist only in the layout that create builds for isEnabled == false. They get
        // their account lists, the same phone mask and rules as the main phone field, and are made
        // visible.
        if (!isEnabled) {
            fieldDefaultAccount = (TAccountComboBox) getViewByFieldName("defaultAccountNumber");
            fieldDefaultAccount.setData(defaultSources);
            fieldDefaultAccount.setupInitialValues();

            fieldDefaultPullAccount = (TAccountComboBox) getViewByFieldName("defaultPullAccountNumber");
            fieldDefaultPullAccount.setData(pullSources);
            fieldDefaultPullAccount.setupInitialValues();

            fieldSettingsPhone = (TCountryPhoneField) getViewByFieldName("settingsPhone");
            fieldSettingsPhone.setMask("(XXX) XXX-XX-XX", "RU");
            // The exact ten-digit rule is tied to the RU entry, while the non-empty and 1..15
            // length rules are added without a country.
            fieldSettingsPhone.setMaxLength(10, "RU");
            fieldSettingsPhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");
            fieldSettingsPhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
            fieldSettingsPhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));

            fieldSettingsInfo = (TDiv) getViewByFieldName("settingsInfo");
            fieldSettingsInfo.getText().setTypeface(null, Typeface.BOLD);

            fieldSettingsInfo.setVisibility(View.VISIBLE);
            fieldDefaultAccount.setVisibility(View.VISIBLE);
            fieldDefaultPullAccount.setVisibility(View.VISIBLE);
            fieldSettingsPhone.setVisibility(View.VISIBLE);
            initSwitch();

        }
    }

    /**
     * The switch gates the three settings fields; unchecking it makes them read-only. The listener
     * is attached before setValue(true), so any change notification from that call reaches it.
     */
    private void initSwitch() {
        fieldSettingsSwitch = (TSwitch) getViewByFieldName("allowed");
        fieldSettingsSwitch.setVisibility(View.VISIBLE);
        fieldSettingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            fieldDefaultAccount.setUserInteractionEnabled(isChecked);
            fieldDefaultPullAccount.setUserInteractionEnabled(isChecked);
            fieldSettingsPhone.setUserInteractionEnabled(isChecked);
        });
        fieldSettingsSwitch.setValue(true);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Block 0 holds the transfer fields in both modes. When isEnabled is false, block 1 holds the
     * settings controls and the agreement moves to block 2; otherwise the agreement is block 1.
     * Agreement divs are added only when data holds fieldAgreement, the privacy link only with
     * formPrivacyLink as well, and block 3 with the tariff link only when data holds
     * formTariffLink.
     */
    public static SbpTransferModel create(TSbpTransferFragment fragment,
                                          IsFrontApi api,
                                          List<PaymentSource> sources,
                                          List<PaymentSource> defaultAccountSources,
                                          List<PaymentSource> pullAccountSources,
                                          ArrayList<TemplateControl.Item> banks,
                                          Bundle data,
                                          boolean isEnabled) {

        // Not-empty, 10..11 length and digits-only rules; in this file they are attached only to
        // the allowed switch in the settings block.
        List<TemplateField.ValidationRule> rules = rulesMerge(
                ruleNotEmpty(fragment.getString(R.string.error_empty)),
                ruleLength(10, 11, fragment.getString(R.string.sbp_phone_incorrect)),
                ruleOnlyNumbers(fragment.getString(R.string.sbp_phone_incorrect))
        );

        TemplateBuilder builder;

            if (isEnabled) {
                builder = new TemplateBuilder()
                        .addBlock(0)
                        .addAccountComboBox("payer.account", fragment.getString(R.string.pay_from))
                        .addCodablePhone(PHONE_FIELD, fragment.getString(R.string.sbp_transfer_phone), null, null)
                        .addEditText(PAYEE_PAM_FIELD, fragment.getString(R.string.title_payee), "string", null)
                        .addComboBoxNoKey(
                                PAYEE_BANK_FIELD,
                                fragment.getString(R.string.sbp_transfer_payee_bank),
                                banks)
                        .addAmountEdit("amount", fragment.getString(R.string.amount), fragment.getString(R.string.amount_hint), null)
                        .addEditText(MESSAGE_TO_PAYEE_FIELD, fragment.getString(R.string.sbp_transfer_message_to_payee), "string", fragment.getString(R.string.sbp_transfer_message_to_payee_hint))
                        .addAmountEdit(FEE, fragment.getString(R.string.sbp_comission), null, null)
                        .buildBlock();

                // This layout uses the sbp_privacy_inprogress agreement text, while the settings
                // layout below uses sbp_privacy.
                if (data.containsKey("fieldAgreement")) {
                    if (data.containsKey("formPrivacyLink")) {
                        builder = builder
                                .addBlock(1)
                                .addDiv("fieldAgreement", "", fragment.getString(R.string.sbp_privacy_inprogress))
                                .addDiv("formPrivacyLink", "", fragment.getString(R.string.sbp_privacy_info, data.getString("formPrivacyLink", "")))
                                .buildBlock();
                    } else {
                        builder = builder
                                .addBlock(1)
                                .addDiv("fieldAgreement", "", fragment.getString(R.string.sbp_privacy_inprogress))
                                .buildBlock();
                    }

                }

            } else {
                builder = new TemplateBuilder()
                        .addBlock(0)
                        .addAccountComboBox("payer.account", fragment.getString(R.string.pay_from))
                        .addCodablePhone(PHONE_FIELD, fragment.getString(R.string.sbp_transfer_phone), null, null)
                        .addEditText(PAYEE_PAM_FIELD, fragment.getString(R.string.title_payee), "string", null)
                        .addComboBoxNoKey(
                                PAYEE_BANK_FIELD,
                                fragment.getString(R.string.sbp_transfer_payee_bank),
                                banks)
                        .addAmountEdit("amount", fragment.getString(R.string.amount), fragment.getString(R.string.amount_hint), null)
                        .addEditText(MESSAGE_TO_PAYEE_FIELD, fragment.getString(R.string.sbp_transfer_message_to_payee), "string", fragment.getString(R.string.sbp_transfer_message_to_payee_hint))
                        .addAmountEdit(FEE, fragment.getString(R.string.sbp_comission), null, null)
                        .buildBlock()
                        .addBlock(1)
                        .addDiv("settingsInfo", "", fragment.getString(R.string.me2me_confirm_settings_block), fragment.getString(R.string.me2me_confirm_settings_turn_on))
                        .addSwitch("allowed", fragment.getString(R.string.sbp_transfer_allow_title), rules)
                        .addAccountComboBox("defaultAccountNumber", fragment.getString(R.string.sbp_settings_account_title))
                        .addAccountComboBox("defaultPullAccountNumber", fragment.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                        .addCodablePhone("settingsPhone", fragment.getString(R.string.sbp_settings_phone), null, null)
                        .buildBlock();
                if (data.containsKey("fieldAgreement")) {
                    if (data.containsKey("formPrivacyLink")) {
                        builder = builder
                                .addBlock(2)
                                .addDiv("fieldAgreement", "", fragment.getString(R.string.sbp_privacy))
                                .addDiv("formPrivacyLink", "", fragment.getString(R.string.sbp_privacy_info, data.getString("formPrivacyLink", "")))
                                .buildBlock();
                    } else {
                        builder = builder
                                .addBlock(2)
                                .addDiv("fieldAgreement", "", fragment.getString(R.string.sbp_privacy))
                                .buildBlock();
                    }
                }
            }

        if (data.containsKey(FORM_TARIFF_LINK)) {
            builder = builder.addBlock(3)
                    .addDiv(FORM_TARIFF_LINK, "", fragment.getString(R.string.me2me_tarrifs_info, data.getString(FORM_TARIFF_LINK, "")))
                    .buildBlock();
        }

        builder.build();

            return new SbpTransferModel(
                    fragment,
                    api,
                    sources,
                    defaultAccountSources,
                    pullAccountSources,
                    builder.getFields(),
                    builder.getBlocks(),
                    isEnabled, data);

    }

    /**
     * Prefills the amount, formatted by ResourceUtils.amountFormat from its double value, and the
     * payer account from an existing payment, then delegates to the Bundle-based create.
     */
    public static SbpTransferModel create(TSbpTransferFragment fragment,
                                          IsFrontApi api,
                                          List<PaymentSource> sources,
                                          List<PaymentSource> defaultAccountSources,
                                          List<PaymentSource> pullAccountSources,
                                          Payment payment, ArrayList<TemplateControl.Item> banks,
                                          boolean isEnabled) {
        Bundle data = new Bundle();
        data.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));
        data.putString("payer.account", payment.payer.account.number);

        return SbpTransferModel.create(fragment, api, sources, defaultAccountSources, pullAccountSources, banks, data, isEnabled);
    }

    /**
     * Stores the operation id and puts the default bank (value, a bank id that may be null) at
     * index 0 of the bank list, after first undoing any earlier move. Example with [A, B, C]:
     * value C gives lastIndex 2 and [C, A, B]. A later call with B finds C on top, puts it back at
     * 2 to give [A, B, C], then moves B, so lastIndex is 1 and the list is [B, A, C].
     */
    void onPayeeDefaultBankLoaded(String operationId, String value) {
        sbpOperationId = operationId;
        List<TemplateControl.Item> items = payeeBankField.getData();
        String selectedId = null;

        if (items != null && !items.isEmpty()) {

            // the default bank is kept at the top of the list; lastIndex remembers where it came from
            if (lastIndex != null && lastIndex != -1) {
                TemplateControl.Item firstItem = items.get(0);
                // The same bank is still the default, so it stays on top and lastIndex is kept; a
                // null value never matches and always triggers the restore.
                if (firstItem.value.equals(value)) {
                    selectedId = firstItem.value;
                } else {
                    items.remove(firstItem);
                    items.add(lastIndex, firstItem);
                    lastIndex = null;
                }
            }

            // Also runs right after a restore, because selectedId is still null there; an unknown
            // bank gives lastIndex -1 and leaves the order unchanged.
            if (value != null && selectedId == null) {
                lastIndex = I.of(items).indexOf(item -> item.value.equals(value));

                if (lastIndex != -1) {
                    TemplateControl.Item selectedItem = items.get(lastIndex);
                    selectedId = selectedItem.value;

                    items.remove(selectedItem);
                    items.add(0, selectedItem);
                }

                payeeBankField.setData(items);
            }

            // After the move the default bank sits at index 0; a null or unknown value leaves
            // nothing selected (index -1) and nothing highlighted.
            payeeBankField.setValue(selectedId);
            payeeBankField.setSelectedIndex(selectedId == null ? -1 : 0);
            payeeBankField.setHighlightValue(selectedId);
            payeeBankField.setHighlightText(getContext().getString(R.string.sbp_default_payee_bank));

            // The second stage opens whether or not a default bank was found or the list has
            // items.
            setSecondPartEnabled(true);
        } else {
            setSecondPartEnabled(true);
        }
    }

    public void setPayeePam(final String payeePamValue) {
        this.payeePamValue = payeePamValue;
    }

    /**
     * Calls super first so the template views exist, then caches the views used later and hides
     * everything past the phone field until setSecondPartEnabled(true) reveals it.
     */
    @Override
    protected void requestLayout() {
        super.requestLayout();

        getViewByFieldName("amount").getView().setVisibility(View.GONE);
        payeeBankField = (TComboBoxNoKey) getViewByFieldName(PAYEE_BANK_FIELD).getView();
        payeeBankField.setVisibility(View.GONE);
        payeeBankField.setSearchMode(true);
        phoneField = (TCountryPhoneField) getViewByFieldName(PHONE_FIELD).getView();
        phoneField.setMask("(XXX) XXX-XX-XX", "RU");
        phoneField.setMaxLength(10, "RU");
        phoneField.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");
        phoneField.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
        phoneField.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));
        // Marks the phone as required on its template field, alongside the not-empty rule above.
        phoneField.getField().required = true;


        payeePam = (TEditText) getViewByFieldName(PAYEE_PAM_FIELD).getView();
        // The payee field is display-only; its content comes from payeePamValue in
        // setUserInteractionEnabled.
        payeePam.setUserInteractionEnabled(false);
        payeePam.getView().setVisibility(View.GONE);


        feeEdit = (TAmountEditText) getViewByFieldName(FEE);
        feeEdit.setVisibility(View.GONE);
        // The fee is shown for information only, so it is neither required nor checked by its own
        // validation.
        feeEdit.getField().required = false;
        feeEdit.selfValidationEnabled = false;

        purpose = getViewByFieldName(MESSAGE_TO_PAYEE_FIELD);
        getViewByFieldName(MESSAGE_TO_PAYEE_FIELD).getView().setVisibility(View.GONE);
    }

    /**
     * Does nothing; intents passed here are dropped.
     */
    @Override
    public void startActivity(Intent intent) {
    }

    /**
     * Besides the base behaviour, this refreshes the read-only payee and fee values and shows them
     * only when interaction is off. The fee stays hidden whenever presenter.getFeeFromAbsParams()
     * is true. A missing fee shows 0.00 RUB, and a fee with no amount shows 0.00 in the fee's
     * currency.
     */
    @Override
    public void setUserInteractionEnabled(boolean isEnabled) {
        super.setUserInteractionEnabled(isEnabled);
        payeePam.setUserInteractionEnabled(false);
        payeePam.setValue(payeePamValue);
        payeePam.getView().setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        feeEdit.setUserInteractionEnabled(false);
        SumEditText feeEditText = (SumEditText) feeEdit.getEditText();
        if (fee == null) {
            feeEditText.setText("0.00");
            feeEditText.changeCurrency("RUB");
        } else {
            feeEditText.setText(fee.amount != null ? String.valueOf(fee.amount) : "0.00");
            feeEditText.changeCurrency(fee.currency);
        }
        if (presenter.getFeeFromAbsParams()) {
            feeEdit.getView().setVisibility(View.GONE);
        } else {
            if (isEnabled) {
                feeEdit.getView().setVisibility(View.GONE);
            } else {
                feeEdit.getView().setVisibility(View.VISIBLE);
            }
        }

        // The agreement shows only while interaction is off; fieldAgreement may be null when data
        // held no fieldAgreement key.
        if (fieldAgreement != null) {
            fieldAgreement.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Built from the selected payer account and currency, the numeric amount, the chosen bank and
     * the stored operation id. purpose is set only when the message field is non-empty and
     * otherwise keeps the request's default.
     */
    @Override
    public SbpValidateTransferRequest getPaymentObject() {
        SbpValidateTransferRequest validateTransferRequest = new SbpValidateTransferRequest();
        validateTransferRequest.number = mComboPayer.getSelected().getAccountNumber();
        validateTransferRequest.currency = mComboPayer.getSelected().getCurrency();
        validateTransferRequest.amount = getAmountNumeric();
        validateTransferRequest.sbpPayeeBankId = payeeBankField.getValue();
        validateTransferRequest.sbpOperationId = sbpOperationId;
        if (!TextUtils.isEmpty(getFieldValue(MESSAGE_TO_PAYEE_FIELD)))
            validateTransferRequest.purpose = getFieldValue(MESSAGE_TO_PAYEE_FIELD);
        return validateTransferRequest;
    }

    /**
     * Carries only the operation id under sbpOperationId, with autoSave on and the sbp item code;
     * the map is an anonymous HashMap subclass filled in its initializer.
     */
    public PetitionsSaveRequest getPetitionsSaveObject() {
        PetitionsSaveRequest petitionsSaveRequest = new PetitionsSaveRequest();
        petitionsSaveRequest.autoSave = true;
        petitionsSaveRequest.itemCode = PETITION_CODE;
        petitionsSaveRequest.fields = new HashMap<String, Object>() {{
            put("sbpOperationId", sbpOperationId);
        }};
        return petitionsSaveRequest;
    }

    /**
     * Stops silently when the phone fails validation. When isEnabled is true the presenter fetches
     * the default bank. Otherwise the settings phone must also validate, and is sent to the
     * storage cache, whose reply continues in confirmPhone.
     */
    public void getPayeeDefaultBank() {
        if (!getViewByFieldName(PHONE_FIELD).validate()) {
            return;
        }

        if (isEnabled()) {
            presenter.getPayeeDefaultBank(getFieldValue(PHONE_FIELD));
        } else {
            if (!getViewByFieldName("settingsPhone").validate()) {
                return;
            }
            presenter.storageCache(getFieldValue("settingsPhone"));
        }
    }

    /**
     * Receives the guid from the presenter's storageCache reply and hands it to the fragment with
     * PETITION_CODE and the fragment's own presenter.
     */
    public void confirmPhone(String guid) {
        fragment.confirmPhone(guid, PETITION_CODE, fragment._presenter);
    }

    /**
     * Sends the switch state, both default accounts and the settings phone with the payee lookup,
     * passing from as the operation id argument; the reply again ends in onPayeeDefaultBankLoaded.
     * Reads settings views that are assigned only when isEnabled is false.
     */
    public void addC2CSubscription(String from) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("enable", fieldSettingsSwitch.getValue());
        data.put("account", fieldDefaultAccount.getValue());
        data.put("pullAccount", fieldDefaultPullAccount.getValue());
        data.put("phone", fieldSettingsPhone.getValue());
        presenter.getPayeeDefaultBank(getFieldValue(PHONE_FIELD), from, data);
    }

    /**
     * True after a successful default-bank lookup or setSbpOperationId, and false again after
     * resetOperation clears the id.
     */
    public boolean isFilled() {
        return !TextUtils.isEmpty(sbpOperationId);
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    @Override
    public void hideProgress() {
        // The reference is cleared only after an actual dismiss; a dialog that is no longer
        // showing keeps its reference until showProgress replaces it.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void onReceiveError(final List<IsFrontApiError> errors) {
        // Each error text is appended after a newline, so errors a and b give "\na\nb"; a null or
        // empty list shows the generic processing error instead.
        String text = "";
        if (errors == null || errors.size() <= 0) {
            text = getContext().getString(R.string.msg_process_error);
        } else {
            for (final IsFrontApiError error : errors)
                text = String.format(Locale.getDefault(), "%s\n%s", text, error.text);
        }
        // The progress dialog is closed before the error dialog is built and shown.
        hideProgress();
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setCancelable(true)
                .setMessage(text)
                .setErrorDialog()
                .setSingleButton(R.string.ok, null)
                .Build()
                .show();
    }

    @Override
    public void showProgress() {
        // Dismisses a dialog that is still showing before creating a new one, so only one progress
        // view is on screen.
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
        mProgress = new ProgressView(getContext());
        mProgress.show();
    }

    /**
     * Returns the form to the phone stage by clearing the operation id, amount, message and bank
     * and setting a zero RUB fee, then hides the second stage and unlocks the phone.
     */
    public void resetOperation() {
        sbpOperationId = null;
        mAmountEdit.setValue("0");
        purpose.setValue("");
        payeeBankField.setValue(null);
        fee = new Fee();
        fee.amount = 0d;
        fee.currency = "RUB";
        setSecondPartEnabled(false);
    }

    public void setSbpOperationId(String sbpOperationId) {
        this.sbpOperationId = sbpOperationId;
    }

    /**
     * true shows the amount, bank and message, locks the phone, and hides the agreement, agreement
     * link and settings views; false does the reverse. Fee and payee are hidden in both cases, and
     * the bank error is cleared and the amount change notified on each call.
     */
    public void setSecondPartEnabled(boolean enabled) {
        TemplateView v = getViewByFieldName("amount");
        v.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
        payeeBankField.setVisibility(enabled ? View.VISIBLE : View.GONE);
        payeeBankField.clearError();
        getViewByFieldName(MESSAGE_TO_PAYEE_FIELD).getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
        phoneField.setUserInteractionEnabled(!enabled);
        notifyValueChanged(getViewByFieldName("amount"));
        feeEdit.setVisibility(View.GONE);
        payeePam.setVisibility(View.GONE);

        if (fieldAgreement != null) {
            fieldAgreement.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        if (formAgreementTextLink != null) {
            formAgreementTextLink.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }

        // The settings views are touched only in the layout that has them.
        if (!isEnabled()) {
            fieldSettingsSwitch.setVisibility(enabled ? View.GONE : View.VISIBLE);
            fieldSettingsPhone.setVisibility(enabled ? View.GONE : View.VISIBLE);
            fieldDefaultAccount.setVisibility(enabled ? View.GONE : View.VISIBLE);
            fieldDefaultPullAccount.setVisibility(enabled ? View.GONE : View.VISIBLE);
            fieldSettingsInfo.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }
}
