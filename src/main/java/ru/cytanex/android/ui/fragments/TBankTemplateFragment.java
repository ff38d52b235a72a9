/*
 * A bank-payment form for Payment documents that adds a request button for templates needing a
 * preliminary request. The template id and title come from arguments set in newInstance, and the
 * payment is set directly on the instance. The injected presenter is attached in onAttach, and
 * both loading paths pass it the template id. When the model needs a request, proceed stays
 * disabled and hidden while the request button is shown; the request button is enabled as the
 * required fields become filled, and onReceivePaymentServiceResult switches the buttons after the
 * request.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.BankTemplateModel;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class TBankTemplateFragment extends TAbstractTemplateFragment<Payment> {
    private static final String EXTRA_ID_STR = "EXTRA_ID_STR";
    private static final String EXTRA_NAME = "EXTRA_NAME";
    @BindView(R.id.template_btn_request)
    Button request;
    @Inject
    public TBankTemplatePresenter _presenter;
    private TemplateModel.EventListener mEventListener;

    /**
     * The payment is held only in the field, not in the arguments Bundle.
     */
    public static TBankTemplateFragment newInstance(String idStr, String name, Payment payment, Bundle values) {
        Bundle args = new Bundle();

        args.putString(EXTRA_ID_STR, idStr);
        args.putString(EXTRA_NAME, name);
        args.putBundle(EXTRA_DEFAULT_VALUES, values);

        TBankTemplateFragment fragment = new TBankTemplateFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after the base onAttach has set the callbacks; injection must precede attach so
        // that _presenter is non-null.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void startRequest() {
        Bundle args = getArguments();
        // Assumes arguments are set, as newInstance always does.
        Bundle values = args.getBundle(EXTRA_DEFAULT_VALUES);
        String id = args.getString(EXTRA_ID_STR);

        if (values != null && values.containsKey("templateAction")) {
            isTemplateAction = true;
        }

        if (isTemplateAction) {
            getPresenter().loadTemplatesGroups(getDocument(), values);
        } else {
            _presenter.getTemplate(id, getDocument(), values);
        }
    }

    @Override
    public void onLoadTemplatesGroups(Object doc, Bundle bundle) {
        String id = getArguments().getString(EXTRA_ID_STR);
        _presenter.getTemplate(id, getDocument(), bundle);
    }

    @Override
    public String getTitle() {
        Bundle args = getArguments();
        // Falls back to the generic payments title when there are no arguments or no name.
        return (args != null) ? args.getString(EXTRA_NAME, getString(R.string.title_payments)) : getString(R.string.title_payments);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Payment getDocument() {
        return mPayment;
    }

    @NonNull
    @Override
    protected String getDocumentId() {
        // Reads mPaymentData, so it is valid only after onReceivePaymentResult.
        return mPaymentData.document.id;
    }

    @NonNull
    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    @NonNull
    protected String getDocumentState() {
        return mPayment.state;
    }

    @NonNull
    @Override
    protected Boolean isCanSign() {
        // Always true, so a signed mPayment enters confirmation mode as soon as the layout
        // arrives.
        return true;
    }

    @OnClick(R.id.template_btn_request)
    public void onRequestClick(View view) {
        proceedNeedRequest();
    }

    /**
     * Only when the request fields validate is the request sent, with false.
     */
    private void proceedNeedRequest() {
        BankTemplateModel model = _presenter.getModel();
        if (model.validateNeedRequestFields()) {
            _presenter.proceedNeedRequest(false);
        }
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup templateView) {
        super.onReceiveTemplateLayout(templateView);

        // Template actions never show the request button, and the required-fields listener is not
        // registered.
        if (isTemplateAction) {
            // if template action requested
            request.setVisibility(View.GONE);
            return;
        }

        // Proceed is disabled and hidden until onReceivePaymentServiceResult allows it.
        if (_presenter.getModel().isNeedRequest()) {
            request.setVisibility(View.VISIBLE);
            proceed.setEnabled(false);
            proceed.setVisibility(View.GONE);
        }

        _presenter.getModel().registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onRequiredFieldsFilled(boolean success) {
                request.setEnabled(success);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Coming back from confirmation, the request button reappears before the base class
        // returns to edit mode.
        if (!getEditMode() && _presenter.getModel().isNeedRequest()) {
            request.setVisibility(View.VISIBLE);
        }
        return super.onBackPressed();
    }

    @Override
    protected void proceedPayment() {
        // This also stops the keyboard Done path, which calls proceedPayment directly.
        if (proceed.isEnabled()) {
            super.proceedPayment();
        }
    }

    @Override
    public void onReceivePaymentResult(Payment document, String paymentAmount, String currency) {
        super.onReceivePaymentResult(document, paymentAmount, currency);

        // Confirmation mode never shows the request button.
        request.setVisibility(android.view.View.GONE);
    }

    public void onReceivePaymentServiceResult(boolean isSentSuccess) {
        // Ignored during template actions. A successful request with a model that needs one keeps
        // proceed hidden and shows the request button; a failed one shows and enables proceed.
        if (isTemplateAction) return;

        if (isSentSuccess) {
            if (_presenter.getModel().isNeedRequest()) {
                request.setVisibility(android.view.View.VISIBLE);
                proceed.setEnabled(false);
                proceed.setVisibility(View.GONE);
            }
        } else {
            proceed.setEnabled(true);
            proceed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void signDocument() {
        // Unlike the base class, this passes the type as the third value and takes the amount and
        // currency through the getters.
        mPaymentCallbacks.onProceedPayment(
                "sms", getType(), getType(),
                getDocumentId(), getDocumentAmount(), getDocumentCurrency(),
                getDocumentFee(), this
        );
    }
}
