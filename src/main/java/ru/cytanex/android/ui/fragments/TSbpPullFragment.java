/*
 * Screen that starts a pull payment from a template form. The presenter is injected and attached
 * in onAttach and fills the template layout. Proceed is shown only when the presenter allows SBP,
 * and it is enabled while every field of the model is filled. Signing goes through the presenter
 * to look up a linked document; fireSignActivity then hands the payment to mPaymentCallbacks as an
 * "sms" step. Document getters read from two sources: id and fee come from mPaymentData.document,
 * while currency, amount, state and canSign come from mPayment.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.presenters.TSbpPullPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;

public class TSbpPullFragment extends TAbstractTemplateFragment<Payment> {
    public static TSbpPullFragment newInstance(Bundle defaultValues) {
        final TSbpPullFragment fragment = new TSbpPullFragment();

        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public field, so it can be assigned by injection from outside the class.
     */
    @Inject
    public TSbpPullPresenter _presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.me2me_title);
    }

    @Override
    protected void signDocument() {
        // Signing does not start here; the presenter is asked for the document linked to the
        // current id.
        _presenter.getLinkedDocumentId(getDocumentId());
    }

    /**
     * Passes the amount and currency from mPaymentData, the fee from its document, the presenter's
     * extras and the caller's params to the payment callbacks under the "sbp_pull" code.
     */
    public void fireSignActivity(Bundle params) {
        mPaymentCallbacks.onProceedPayment(
            "sms",
            getType(),
            "sbp_pull",
            getDocumentId(),
            mPaymentData.amount,
            mPaymentData.currency,
            getDocumentFee(),
            this,
            _presenter.getExtras(),
            params
        );
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup view) {
        super.onReceiveTemplateLayout(view);
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        proceed.setVisibility(_presenter.isSbpAllowed() ? View.VISIBLE : View.GONE);
        // A listener is registered each time a layout is received, so repeated layouts add further
        // listeners to the same model.
        _presenter.getModel().registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onFieldValueChanged(TemplateField field, String newValue) {
                // The button state is updated before the base listener runs.
                updateProceedButton();
                super.onFieldValueChanged(field, newValue);
            }
        });
    }

    @Override
    protected TSbpPullPresenter getPresenter() { return _presenter; }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        StringBuilder errorMessage = markErrorFieldsGetNonFieldErrors(errors);

        if(errorMessage.length() > 0) {
            new ExtendedDialogView.MessageDialogBuilder(getContext()).
                    setTitle(R.string.title_error)
                    .setMessage(errorMessage.toString())
                    .setSingleButton(R.string.ok, null)
                    .setCancelable(true)
                    .Build()
                    .show();
        }
    }

    private void updateProceedButton() {
        // Enabled only while isFilled holds; any change that empties a required field disables it
        // again.
        if (_presenter.getModel().isFilled()) {
            proceed.setEnabled(true);
        } else {
            proceed.setEnabled(false);
        }
    }

    @Override
    protected Payment getDocument() { return this.mPayment; }

    @Override
    protected String getDocumentId() {
        // Requires mPaymentData to be set; while it is null this throws NullPointerException.
        return mPaymentData.document.id;
    }

    @Override
    protected String getDocumentCurrency() {
        return this.mPayment.currency;
    }

    @Override
    protected String getDocumentAmount() {
        // Double.toString formats the amount, so 1500 becomes "1500.0" and not "1500".
        return Double.toString(this.mPayment.amount);
    }

    /**
     * The fee is taken from the result document in mPaymentData, not from mPayment.
     */
    @Override
    protected ru.cytanex.api.model.Fee getDocumentFee() { return mPaymentData.document.fee; }

    @Override
    protected String getDocumentState() {
        return this.mPayment.state;
    }

    @Override
    protected Boolean isCanSign() { return this.mPayment.canSign; }

    /**
     * Label resource for the proceed button in confirmation mode.
     */
    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.sbp_confirmation_mode_confirm;
    }

    @Override
    protected String getType() {
        return "custom_petition";
    }
}
