/*
 * Fragment that shows the SBP settings screen. onAttach injects the presenter, and the template
 * request starts as soon as the view is inflated; the layout and the SBPay account lists come back
 * from the presenter. The argument Bundle sets the mode: IS_SHORT hides the action block and stops
 * the default-bank and SBPay blocks from being toggled. AUTO_SBPAY together with MESSAGE opens the
 * SBPay accounts screen or an info message once, and the flag is removed after use. Buttons either
 * go to the host activity through Callbacks or start SignActivity to set the default bank. Saving
 * delivers a document result, and signDocument then sends the petition with labeled fields to the
 * payment callbacks for SMS signing.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.templates.models.SbpSettingsModel;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.presenters.TSbpSettingsPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;

public class TSbpSettingsFragment extends TAbstractTemplateFragment<Document> implements PhoneVerifierActivitiyHelper<Document, TSbpSettingsFragment> {
    private static final String AUTO_SBPAY = "extra_auto_sbpay";
    private static final String MESSAGE = "extra_message";
    public static final String IS_SHORT = "is_short";
    /**
     * Request code for the SignActivity result. It differs from CONFIRM_PHONE so onActivityResult
     * can tell the two results apart.
     */
    private final int REQUEST_CODE_SIGN = 538;
    /**
     * Request code for phone confirmation, returned by getRequestCode.
     */
    private final int CONFIRM_PHONE = 537;

    /**
     * Filled in onAttach through the presenter component, so it is null before onAttach runs.
     */
    @Inject
    TSbpSettingsPresenter presenter;

    /**
     * Set only when the host context implements Callbacks. While it is null, the button handlers
     * that use it do nothing.
     */
    private Callbacks callbacks;

    @BindView(R.id.default_bank_block)
    View defBankBlock;
    @BindView(R.id.default_bank_set_message)
    View defBankSetMessage;
    @BindView(R.id.sbpay_block)
    View sbpayBlock;
    @BindView(R.id.sbp_subscriptions_block)
    View sbpSubscriptionsBlock;
    @BindView(R.id.lce)
    PmLceLayout lce;
    @BindView(R.id.actions_block)
    View action_block;

    /**
     * Short mode, with no automatic SBPay step and no message.
     */
    public static TSbpSettingsFragment newInstance(boolean isShort) {
        Bundle args = new Bundle();
        args.putBoolean(IS_SHORT, isShort);
        TSbpSettingsFragment fragment = new TSbpSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full mode. When isSbpay is true, the SBPay accounts screen opens automatically with message
     * once accounts arrive. If there are no accounts, message is shown as a dialog instead.
     */
    public static TSbpSettingsFragment newInstance(String message, boolean isSbpay) {
        Bundle args = new Bundle();
        args.putBoolean(IS_SHORT, false);
        args.putBoolean(AUTO_SBPAY, isSbpay);
        args.putString(MESSAGE, message);
        TSbpSettingsFragment fragment = new TSbpSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before presenter.attach, because the presenter field is null until
        // inject runs.
        App.getPresenterComponent().inject(this);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
        presenter.attach(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must not be null here. Both newInstance methods set them, while
        // startRequest alone copes with a missing Bundle.
        if(getArguments().getBoolean(TSbpSettingsFragment.IS_SHORT, false))
            action_block.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter and drops callbacks, so later results or clicks do not reach the
        // old host.
        presenter.detach();
        callbacks = null;
    }

    @Override
    public TSbpSettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected String getDocumentId() {
        // mPaymentData is set only in onReceivePaymentResult, so this getter and the next three
        // require a saved document.
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected String getDocumentState() {
        return mPaymentData.document.state;
    }

    @Override
    protected Document getDocument() {
        return mPayment;
    }

    @Override
    protected Boolean isCanSign() {
        // Signing is allowed only while the saved document's state is "editable".
        return "editable".equals(mPaymentData.document.state);
    }

    @OnClick(R.id.set_default_bank_btn)
    void onSetDefaultBankClick(){
        // If server-side SBP is enabled, this opens SignActivity with one line, the description
        // with an empty value, and the result is handled in onActivityResult. If it is not
        // enabled, only an error dialog is shown.
        if(presenter.isSbpServerSideEnabled()) {
            ArrayList<Tuple<String, String>> params = new ArrayList<>();
            params.add(new Tuple<>(getString(R.string.sbp_bank_default_description), ""));
            startActivityForResult(SignActivity.getStartIntent(getContext(), params), REQUEST_CODE_SIGN);
        }
        else{
            new ExtendedDialogView.MessageDialogBuilder(getContext())
                    .setTitle(R.string.title_error)
                    .setMessage(R.string.settings_sbp_default_confirm_error_save_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .Build().show();
        }
    }

    @OnClick(R.id.update_sbpay_accounts_btn)
    void onUpdatePullBankListClick() {
        if (callbacks != null) {
            callbacks.onUpdatePullBanks();
        }
    }

    @OnClick(R.id.sbpay_accounts_btn)
    void onSbpayAccountsClick() {
        if (callbacks != null) {
            // The message is null because the user opened this screen, unlike the automatic
            // opening in onUpdateSbpayAccount.
            callbacks.onSbpayAccounts(presenter.getSbpayAccounts(), null);
        }
    }

    @OnClick(R.id.sbp_subscriptions_btn)
    void onSbpSubscriptionsClick() {
        // Subscriptions need server-side SBP. Without it, an info dialog is shown and the host is
        // not called.
        if(!presenter.isSbpServerSideEnabled()){
            new ExtendedDialogView.MessageDialogBuilder(getContext())
                    .setTitle(R.string.sbp_subscription_settings_not_enabled_title)
                    .setMessage(R.string.sbp_subscription_settings_not_enabled)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .Build().show();
            return;
        }
        if (callbacks != null) {
            callbacks.onSbpSubscriptionsClick(presenter.getAgreement());
        }
    }

    @Override
    public void showProgress() {
        lce.showProgress();
    }

    @Override
    public void hideProgress() {
        lce.showContent();
    }

    @Override
    public void startRequest() {
        // Falls back to an empty Bundle when there are no arguments, so the presenter always gets
        // a non-null Bundle.
        getPresenter().getTemplate(getDocument(), getArguments() != null ? getArguments() : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sbp_settings, container, false);
        // The views are bound before startRequest, so lce and the other fields are set if the
        // request calls back into them.
        ButterKnife.bind(this, view);
        startRequest();
        return view;
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup layoutView) {
        super.onReceiveTemplateLayout(layoutView);
        // Once the base class has added the layout, this relabels the proceed button and shows
        // either the default-bank block or the already-set message.
        proceed.setText(R.string.sbp_save_title);
        renewDefaultMessage(presenter.isDefaultBank());
    }

    public void onUpdateSbpayAccount(List<String> sbpayAccounts) {
        // Does nothing in short mode. A non-empty list shows the SBPay block, while null or empty
        // hides it and shows any pending message instead.
        if(!getArguments().getBoolean(IS_SHORT, false)) {
            if (sbpayAccounts != null && !sbpayAccounts.isEmpty()) {
                sbpayBlock.setVisibility(View.VISIBLE);
                if (getArguments().getBoolean(AUTO_SBPAY) && callbacks != null) {
                    // The flag is removed before calling the host, so the accounts screen opens
                    // automatically at most once even if accounts are reported again.
                    getArguments().remove(AUTO_SBPAY);
                    callbacks.onSbpayAccounts(sbpayAccounts, getArguments().getString(MESSAGE));
                }
            } else {
                sbpayBlock.setVisibility(View.GONE);
                checkMessage();
            }
        }
    }

    public void onSpayAccountsError(List<IsFrontApiError> sbpAccounts) {
        // Only the first error's text is shown, so the list must not be empty.
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(sbpAccounts.get(0).text)
                .setSingleButton(R.string.ok, null)
                .setCancelable(true)
                .Build();
        // On dismiss the pending auto-SBPay message still appears after the error.
        dialog.setOnDismissListener(dialog1 -> checkMessage());
        dialog.show();
    }

    private void checkMessage(){
        // Runs only while AUTO_SBPAY is still set, and clears it, so the message is shown at most
        // once. If MESSAGE is absent, only the flag is cleared.
        if(getArguments().getBoolean(AUTO_SBPAY, false)){
            getArguments().remove(AUTO_SBPAY);
            if(getArguments().containsKey(MESSAGE)) {
                new ExtendedDialogView.MessageDialogBuilder(requireContext())
                        .setTitle(R.string.title_info)
                        .setMessage(getArguments().getString(MESSAGE))
                        .setPositiveButton(R.string.ok, null)
                        .Build().show();
            }
        }
    }

    private void renewDefaultMessage(Boolean defaultBank) {
        if(!getArguments().getBoolean(IS_SHORT, false)) {
            // Unboxes defaultBank, which must not be null. True hides the set-default block and
            // shows the confirmation message; false does the reverse.
            if (defaultBank) {
                defBankBlock.setVisibility(View.GONE);
                defBankSetMessage.setVisibility(View.VISIBLE);
            } else {
                defBankBlock.setVisibility(View.VISIBLE);
                defBankSetMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.sbp_settings);
    }

    @Override
    protected String getType() {
        // Also passed as the document type in signDocument.
        return "custom_petition";
    }

    // Запоминает результат сохранения; без смены телефона сразу переходит к подтверждению
    @Override
    public void onReceivePaymentResult(Document payment, String amount, String currency) {
        // Stored first, so the document getters work for signing. If the phone changed,
        // confirmation mode is not entered here.
        mPaymentData = new TAbstractTemplateFragment.Tuple3(payment, amount, currency);
        if (!presenter.isPhoneChanged()) {
            enterConfirmationMode();
        }
    }

    @Override
    protected void signDocument() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();
        SbpSettingsModel model = presenter.getModel();
        // Builds a (label, display value) pair for each petition field. "inpaymentsAllowed" turns
        // "true" into the first literal and anything else into the second. "phone" uses the
        // formatted value, and other fields use the raw value. Fields with no form field are
        // skipped.
        for (String field : model.getPetitionFields().keySet()) {
            String fieldValue = "";
            switch (field) {
                case "inpaymentsAllowed":
                    fieldValue = "true".equals(model.getFieldValue(field)) ? "Да" : "Нет";
                    break;
                case "phone":
                    fieldValue = model.getFieldPrettyValue(field);
                    break;
                default:
                    fieldValue = model.getFieldValue(field);
                    break;
            }
            if(model.getFieldByName(field) != null) {
                String label = model.getFieldByName(field).label;
                extras.add(new Tuple<>(label, fieldValue));
            }
        }
        // Passes "sms", the type, "update_sbp_settings", the document id, the amount, currency and
        // fee, this fragment and the labeled extras on to the host.
        mPaymentCallbacks.onProceedPayment(
                "sms",
                getType(),
                "update_sbp_settings",
                getDocumentId(),
                mPaymentData.amount,
                mPaymentData.currency,
                getDocumentFee(),
                this,
                extras,
                null
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the default-bank signing is handled here. Every other request code, including
        // CONFIRM_PHONE, goes to confirmationResultCheckDoAction.
        if (requestCode == REQUEST_CODE_SIGN){
            if(resultCode == Activity.RESULT_OK){
                // Success marks the bank as default locally, so the set-default block is hidden.
                renewDefaultMessage(true);
                new ExtendedDialogView.MessageDialogBuilder(getContext())
                        .setTitle(R.string.title_info)
                        .setMessage(getString(R.string.settings_sbp_confirm_dialog_message))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .Build().show();
            }
            else {
                // Uses the "err" extra when the result carries one. Otherwise, for example when
                // data is null after a cancel, it falls back to the default error string.
                String errorMessage = data != null && data.getExtras() != null && data.getExtras().containsKey("err") ? data.getStringExtra("err") : getString(R.string.sbp_set_default_bank_error);
                renewDefaultMessage(false);
                new ExtendedDialogView.MessageDialogBuilder(getContext())
                        .setTitle(R.string.settings_sbp_default_confirm_title)
                        .setMessage(errorMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .Build().show();
            }
        }
        else {
            confirmationResultCheckDoAction(requestCode, resultCode);
        }
    }

    @Override
    public String getPhoneConfirmationMessage() {
        return getString(R.string.sbp_settings_phone_confirmation);
    }

    @Override
    public String getPhoneConfirmationSuccessMessage() {
        return getString(R.string.settings_sbp_phone_confirmed_message);
    }

    @Override
    public int getRequestCode() {
        return CONFIRM_PHONE;
    }

    public void interactionChanged(boolean enabled) {
        // In short mode nothing changes, and the action block stays hidden as set in
        // onViewCreated.
        if(!getArguments().getBoolean(IS_SHORT, false)) {
            if (enabled) {
                action_block.setVisibility(View.VISIBLE);
            } else {
                action_block.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int confirmButtonText() {
        return R.string.sbp_save_title;
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.btn_sign_title;
    }

    /**
     * Implemented by the host context. onAttach picks it up only through an instanceof check.
     */
    public interface Callbacks {
        void onSbpayAccounts(List<String> sbpayAccounts, String params);
        void onSbpSubscriptionsClick(boolean agreement);
        void onUpdatePullBanks();
    }
}
