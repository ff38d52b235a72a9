/*
 * Screen for an SBP transfer, built on the shared template fragment. TSbpTransferPresenter is
 * injected and attached when the fragment attaches, and it supplies the form model. A model
 * listener keeps the proceed button in step with the amount field. Proceeding continues the base
 * flow only when the presenter reports the form as filled; otherwise it asks the presenter for
 * banks. Signing turns the model's fields into label/value rows and hands them to the payment
 * callbacks with the document id, amount, currency and fee for sms confirmation. Phone
 * confirmation opens one of two activities, chosen by the presenter's enabled flag.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.SbpTransferModel;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.activities.SbpConfirmSaveActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TSbpTransferPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;
import spike.utils.ResUtils;

public class TSbpTransferFragment extends TAbstractTemplateFragment<Payment> implements PhoneVerifierActivitiyHelper<Payment, TSbpTransferFragment>{

    /**
     * Set by the inject call in onAttach, so every method that uses it must run after attach.
     */
    @Inject public TSbpTransferPresenter _presenter;

    public void resetOperation() {
        updateProceedButton();
    }

    /**
     * Defaults travel in the arguments bundle under EXTRA_DEFAULT_VALUES, while the payment is
     * written straight into the mPayment field and is not part of the arguments.
     */
    public static TSbpTransferFragment newInstance(Payment payment, Bundle defaultValues) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        TSbpTransferFragment fragment = new TSbpTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;

        return fragment;
    }

    /**
     * Builds a single confirmation row that pairs the confirmation message with the verifier's
     * formatted phone. The raw title and value are passed to the activity separately.
     */
    @Override public void confirmPhone(String phoneFieldTitle, String phoneFieldValue, PhoneVerifier phoneVerifier) {
        ArrayList<Tuple<String, String>> fields = new ArrayList<>();
        fields.add(new Tuple<>(getPhoneConfirmationMessage(), phoneVerifier.getPhonePrettyValue()));

        Intent intent;
        // When the presenter is not enabled, the SBP-specific activity is built from this
        // fragment; otherwise the generic activity is built from the context.
        if (!_presenter.isEnabled()) {
            intent = SbpConfirmSaveActivity.newInstance(this,
                    phoneVerifier.getConfirmationFieldName(),
                    phoneFieldTitle, phoneFieldValue,
                    fields);
        } else {
            intent = ConfirmSaveActivity.newInstance(getContext(),
                    phoneVerifier.getConfirmationFieldName(),
                    phoneFieldTitle, phoneFieldValue,
                    fields);
        }

        startActivityForResult(intent, getRequestCode());
    }

    @Override
    public int getRequestCode() {
        // Fixed request code that confirmPhone uses when it starts the confirmation activity, so
        // any code that checks the result must compare against this same value.
        return 537;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, because attach is called on the injected presenter.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override public void onReceiveError(List<IsFrontApiError> errors) {
        // Errors are marked on their fields first. The dialog then shows only the text of the
        // first error, so the list must hold at least one entry.
        markErrorFieldsGetNonFieldErrors(errors);

        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setErrorDialog()
                .setMessage(errors.get(0).text)
                .setSingleButton(R.string.ok, null)
                .setCancelable(true)
                .Build()
                .show();
    }

    @Override
    public String getTitle() {
        // The payment's own name is used when it is present; a null payment or an empty name falls
        // back to the default SBP title.
        if(mPayment != null && !TextUtils.isEmpty(mPayment.name)) return mPayment.name;
        return getString(R.string.title_sbp_transfer);
    }

    @Override
    protected void populatePostSignContent(final ViewGroup contentLayout) {
        /* TODO здесь нужно как-то значок отобразить, пока не придумал ничего лучшего */
        AppCompatImageView sbpImageView = new AppCompatImageView(getContext());
        // Adds the SBP logo with 24 dp of bottom padding, then hides the container. INVISIBLE
        // keeps the container's space in the layout, unlike GONE.
        sbpImageView.setImageResource(R.drawable.ic_sbp_big);
        sbpImageView.setPadding(0,0,0, ResUtils.dp2px(getContext(), 24.0F));
        contentLayout.addView(sbpImageView);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override protected void proceedPayment() {
        // An unfilled form does not proceed; the presenter is asked to request banks instead.
        if(_presenter.checkFilled()) {
            super.proceedPayment();
        } else {
            _presenter.requestBanks();
        }
    }

    @Override
    protected void signDocument() {
        // Builds the label/value rows shown on the confirmation screen.
        ArrayList<Tuple<String, String>> fields = new ArrayList<>();
        SbpTransferModel model = _presenter.getModel();

            /* Прокручиваем поля шаблона */
            for (TemplateField field : model.getFields()) {
                String fieldName = field.name;

            /* Пустые или void необходимо проигнорировать */
                if (TextUtils.isEmpty(field.name)) {
                    continue;
                }
                if ("void".equals(field.type)){
                    continue;
                }

                if (model.getFieldByName(field.name) == null) {
                    continue;
                }

                if (model.getFieldByName(fieldName) == null) {
                    continue;
                }

                if (fieldName.equals("amount")){
                    continue;
                }
                if("formTariffLink".equals(fieldName)
                        || "formPrivacyLink".equals(fieldName)
                        || "fieldAgreement".equals(fieldName)) {
                    continue;
                }

                String val = model.getFieldValue(fieldName);

                // Values are rewritten for display. allowed becomes Да only for the exact string
                // true and Нет for anything else, null included. The bank id becomes the
                // description of the control item whose value equals it. The phone uses its
                // formatted form. An empty purpose drops its row.
                if(fieldName.equals("allowed")){
                    if("true".equals(val))
                        val = "Да";
                    else
                        val = "Нет";
                } else if(fieldName.equals("sbpPayeeBankId")){
                    final String bankId = val;
                    TemplateControl.Item item = I.of(model.getFieldByName(fieldName).control.items)
                            .first(i -> i.value.equals(bankId));
                    val = item.description;
                } else if(fieldName.equals("phone")){
                    val = model.getFieldPrettyValue(fieldName);
                } else if (fieldName.equals("purpose") && TextUtils.isEmpty(val)){
                    continue;
                }

                // Each row takes its title from the field's label in the model.
                String title = model.getFieldByName(fieldName).label;
                fields.add(new Tuple<>(title, val));
            }
        Bundle extraData = new Bundle();
        // The raw phone value, not the formatted one used in the rows, is sent as extra data.
        extraData.putString("phone", model.getFieldValue("phone"));

        String amount = mPaymentData.amount;
        String currency = mPaymentData.currency;

        // Requests sms confirmation with the sbp operation code. The document id and fee are read
        // from mPaymentData, so signing requires a payment result to have been received.
        mPaymentCallbacks.onProceedPayment(
                "sms",
                getType(),
                "sbp",
                getDocumentId(), amount, currency, getDocumentFee(), this, fields, extraData);
    }

    @Override protected int getConfirmationProceedTitle() {
        return R.string.sbp_confirmation_mode_confirm;
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup contentLayout) {
        super.onReceiveTemplateLayout(contentLayout);
        // After the base layout is built, the post-sign content is made visible.
        postSignableContent.setVisibility(View.VISIBLE);

        /* слушаем изменения сумм */
        _presenter.getModel().registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onFieldValueChanged(TemplateField field, String value) {
                if("amount".equals(field.name)) {
                    updateProceedButton();
                }

                super.onFieldValueChanged(field, value);
            }
        });

    }

    private void updateProceedButton() {
        // The button is enabled when the amount is positive or while the form is not yet filled.
        // It is disabled only for a filled form whose amount is zero or less; for example, a
        // filled form with 0.0 disables it.
        if ((_presenter.getModel().getAmountNumeric() > 0.0) || !_presenter.getModel().isFilled()) {
            proceed.setEnabled(true);
        } else {
            proceed.setEnabled(false);
        }
    }

    @Override
    protected void enterEditMode() {
        super.enterEditMode();
        // The presenter's operation is reset after the base class has switched into edit mode.
        _presenter.resetOperation();
    }

    @Override public String getPhoneConfirmationMessage() {
        return getString(R.string.me2me_confirm_phone);
    }

    @Override public String getPhoneConfirmationSuccessMessage() {
        return getString(R.string.me2me_pull_phone_confirmed_message);
    }

    @Override protected Payment getDocument() {
        return mPayment;
    }

    @Override protected String getDocumentId() {
        // These getters read mPaymentData and mPayment, so both must be set before the getters are
        // called.
        return mPaymentData.document.id;
    }

    @Override protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override protected String getDocumentState() {
        return mPayment.state;
    }

    @Override protected Boolean isCanSign() {
        return mPaymentData.document.canSign;
    }
}
