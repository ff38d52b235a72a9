/*
 * Final confirmation screen of the get-cash flow. It loads a template through
 * TGetCashConfirmingPresenter and, when the user proceeds, asks that presenter to create the
 * document. The result then goes one of two ways. Users the presenter reports as not signable are
 * sent to a separate activity. For everyone else, the document, amount and currency are stored in
 * mPaymentData, and the document getters below read from that stored copy. Dagger fills the
 * presenter in onAttach, and it is attached to the fragment right after, so both happen before
 * startRequest or nextStep touch it.
 */
package ru.cytanex.android.ui.fragments.getCash;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.activities.PetitionPostSignedActivity;
import ru.cytanex.android.ui.fragments.AbstractGetCashFragment;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashConfirmingPresenter;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;

public class TGetCashConfirmFragment extends AbstractGetCashFragment {

    /**
     * Builds the fragment with the given extras as its arguments; startRequest later reads the
     * nested "extraDefValues" bundle from them.
     */
    public static TGetCashConfirmFragment newInstance(Bundle extras) {
        TGetCashConfirmFragment f = new TGetCashConfirmFragment();
        f.setArguments(extras);
        return f;
    }

    @Inject
    TGetCashConfirmingPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come first, because attach is called on the injected presenter field,
        // which is null until then.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void startRequest() {
        // Passes only the nested defaults bundle to the template request, not the whole arguments
        // bundle.
        presenter.getTemplate(getArguments().getBundle("extraDefValues"));
    }

    @Override
    protected String getDocumentId() {
        // Like getDocumentFee and getDocumentState, this reads the document that
        // onReceivePaymentResult stored in mPaymentData.
        return mPaymentData.document.id;
    }

    @Override
    protected String getSubtitle() {
        // Always returns no subtitle; the only effect is relabelling the proceed button so users
        // who cannot sign save the order instead.
        if (presenter.notSignableUser())
            proceed.setText(R.string.save_get_cash_order);
        return null;
    }

    @Override
    protected void nextStep() {
        // On this last screen, proceeding creates the document instead of moving to another step.
        presenter.createDocument();
    }

    @Override
    public void onReceivePaymentResult(Document document, String amount, String currency) {
        if (presenter.notSignableUser()) {
            // The activity is started from the host activity with request code 111, so its result
            // is delivered to the host activity, not to this fragment.
            getActivity().startActivityForResult(PetitionPostSignedActivity.getStartIntent(requireContext(), document.id), 111);
        } else {
            // mPaymentData must be set before the next line, because getDocumentId and
            // getDocumentFee both read it.
            mPaymentData = new TAbstractTemplateFragment.Tuple3(document, amount, currency);
            mPaymentCallbacks.onProceedPayment("sms", getType(), "CASH_REQUEST", getDocumentId(), mPaymentData.amount, "RUB", getDocumentFee(), this, presenter.getExtras(), presenter.getValues());
            ((GetCashActivity) getActivity()).onPetitionSave();
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        if (error == null) {
            // No error view to show the message in
            super.onReceiveError(errors);
            return;
        }

        // When errors is null, or the first error is on the "soglasen" field, the local error view
        // shows a fixed confirming message; any other list hides that view and goes to the base
        // handler.
        if (errors == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.get_cash_confirming_error));
        } else if ("soglasen".equalsIgnoreCase(errors.get(0).field)) {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.get_cash_confirming_error));
        } else {
            error.setVisibility(View.GONE);
            super.onReceiveError(errors);
        }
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
    protected Pair<Integer, Integer> getStepsCountAndCurrentStep() {
        // No step counter on this screen, unlike the params, payee info and directions screens,
        // which return their position out of 3.
        return null;
    }

    @Override
    protected boolean isConfirm() {
        // Always true, which marks this fragment as the confirm step of the flow.
        return true;
    }

    @Override
    protected Boolean isCanSign() {
        // Always reports that signing is allowed, whatever notSignableUser says; that case is
        // handled separately in onReceivePaymentResult.
        return true;
    }
}
