/*
 * Two-step transfer screen for Document payments, hosted by NewDesignActivity. proceedPayment
 * moves through the steps using isSecondStep. The first valid tap asks the presenter for the
 * second step; later taps either reload the payee when the entered data changed or, when nothing
 * changed, take the payment result and sign with the phone from SbpB2CTransferModel. enterEditMode
 * resets both the presenter's operation and the flag, and back leads there. Errors mark the fields
 * and show the first message in a dialog.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.SbpB2CTransferModel;
import ru.cytanex.android.ui.activities.NewDesignActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TSbpB2CTransferPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;

public class TSbpB2CTransferFragment extends TAbstractTemplateFragment<Document> {
    @Inject
    public TSbpB2CTransferPresenter _presenter;

    /**
     * False while on the first step; proceedPayment sets it and enterEditMode clears it.
     */
    private boolean isSecondStep = false;

    public static TSbpB2CTransferFragment newInstance(Document mPayment, Bundle in) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", in);

        TSbpB2CTransferFragment fragment = new TSbpB2CTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = mPayment;

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.b2c_sbp_transfer_title);
    }


    @Override
    protected int getLayout() {
        return R.layout.sbp_b2c_fragment_template;
    }

    @Override
    protected void populatePostSignContent(ViewGroup view) {
        // The large icon is added to the post-sign area, which is left invisible here;
        // onReceiveTemplateLayout later makes postSignableContent visible.
        AppCompatImageView sbp = new AppCompatImageView(requireContext());
        sbp.setImageResource(R.drawable.ic_sbp_big);

        view.addView(sbp);
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void proceedPayment() {
        // A tap with all fields filled on step one calls secondStep and sets the flag. A tap on
        // step two after an edit validates and calls loadPayeePam. A tap on step two with nothing
        // changed takes the result and signs. An unfilled form on step one does nothing.
        if(_presenter.checkFilled(true) && !isSecondStep) {
            _presenter.secondStep();
            isSecondStep = true;

            return;
        } else if(isSecondStep && !_presenter.isNotChanged()) {
            // Invalid input stops here and no load happens.
            if (_presenter.validate())
                _presenter.loadPayeePam();

            return;
        }

        if(isSecondStep && _presenter.isNotChanged()) {
            // The result is taken before signing, because signDocument reads mPaymentData for the
            // id, fee, amount and currency.
            _presenter.receivePaymentResult();
            signDocument();
        }
    }

    @Override
    protected void signDocument() {
        SbpB2CTransferModel model = _presenter.getModel();

        Bundle auth = new Bundle();
        auth.putString("phone", model.getFieldValue("phone"));

        // Uses the fixed petition code b2c_sbp, and the auth bundle carries the phone value.
        mPaymentCallbacks.onProceedPayment("sms", getType(), "b2c_sbp",
                getDocumentId(), mPaymentData.amount, mPaymentData.currency, getDocumentFee(), this, _presenter.getExtras(), auth);
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup view) {
        super.onReceiveTemplateLayout(view);
        postSignableContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void enterEditMode() {
        super.enterEditMode();

        // Resetting the operation and clearing the flag sends the next proceedPayment back to its
        // first branch.
        _presenter.resetOperation();

        isSecondStep = false;
    }

    @Override
    public void onReceivePaymentResult(Document document, String amount, String currency) {
        // Only stores the data; unlike the currency screen, it neither enters confirmation mode
        // nor signs.
        mPaymentData = new Tuple3(document, amount, currency);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Expects at least one error, because errors.get(0) throws on an empty list.
        markErrorFieldsGetNonFieldErrors(errors);

        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(errors.get(0).text)
                .setSingleButton(R.string.ok, null)
                .setCancelable(true)
                .Build()
                .show();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if(toolbar == null || !canUpdateToolbar())
            return;

        toolbar.setTitle(getTitle());
        FragmentManager fm = getFragmentManager();
        // The full toolbar shows when the override is on or the fragment count is above
        // getBorder(); otherwise only the title shows.
        if(overrideFragmentsCountCheck() || fm.getFragments().size() > getBorder()) {
            toolbar.setVisibilityFlags(38);

            toolbar.setOnBackClickListener(view -> {
                if(getActivity() != null)
                    if (onBackPressed())
                        getActivity().onBackPressed();
            });

            toolbar.setOnCloseClickListener(view -> {
                ((NewDesignActivity) getActivity()).showFinishOffer();
                UiUtils.hideKeyboard(getView());
            });

            return;
        }

        toolbar.setVisibilityFlags(Toolbar.TITLE);
    }

    @Override
    protected Document getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected String getDocumentState() {
        return mPayment.state;
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // The finish offer appears only on step one. On step two, back returns to edit mode, which
        // also resets the step, and returning false keeps the toolbar handler from calling the
        // activity's onBackPressed.
        if(!isSecondStep)
            ((NewDesignActivity)getActivity()).showFinishOffer();
        enterEditMode();

        return false;
    }

    @Override
    protected int getConfirmationProceedTitle() {
        // The confirmation proceed button uses the "continue" label rather than a sign label.
        return R.string.button_continue;
    }
}
