/*
 * Screen that confirms a pull request. It is set up like the other pull fragments: defaults go
 * under EXTRA_DEFAULT_VALUES and the presenter is injected and attached in onAttach. Server errors
 * mark their fields, and any remaining text is shown in a single dialog. Rejecting tells the
 * presenter first and then runs the base handling. A payment result either enters confirmation
 * mode or waits while the presenter reports a changed phone.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.ui.presenters.TSbpPullConfirmPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;

public class TSbpPullConfirmFragment extends TSbpAbstractPullFragment implements PhoneVerifierActivitiyHelper<Document, TSbpPullConfirmFragment> {
    /**
     * An instance field, unlike the static constant in the sibling fragments, but it holds the
     * same value, so request codes match across them.
     */
    final private int CONFIRM_PHONE = 537;

    public static TSbpPullConfirmFragment newInstance(Bundle defaultValues) {
        final TSbpPullConfirmFragment fragment = new TSbpPullConfirmFragment();

        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    TSbpPullConfirmPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        // Must follow inject; presenter is null before it.
        presenter.attach(this);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Field errors are marked on the form; the returned builder collects only the errors not
        // tied to a field.
        StringBuilder errorMessage = markErrorFieldsGetNonFieldErrors(errors);

        // With every error bound to a field the builder is empty and no dialog appears, so a user
        // sees only the marked fields.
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

    @Override
    protected TSbpPullConfirmPresenter getPresenter() { return presenter; }

    @Override
    public String getTitle() {
        return getString(R.string.me2me_confirm_title);
    }

    @Override
    ExtrasHelper getExtrasHelper() {
        return this.presenter;
    }

    @Override
    public void onRejectClicked() {
        // The presenter is told about the rejection before the base class reacts to the click.
        presenter.rejectRequest();
        super.onRejectClicked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        confirmationResultCheckDoAction(requestCode, resultCode);
    }

    @Override
    protected boolean overrideFragmentsCountCheck() {
        // Returning true asks the base class to override its fragment-count check for this screen.
        return true;
    }

    @Override
    public void onReceivePaymentResult(Document object, String redirectUrl, String redirectMethod) {
        // Stored before the phone check so that mPaymentData holds the result in both branches.
        mPaymentData = new Tuple3(object, redirectUrl, redirectMethod);
        if (!presenter.isPhoneChanged()) {
            enterConfirmationMode();
        }
    }

    @Override
    public String getPhoneConfirmationSuccessMessage() {
        return getString(R.string.me2me_pull_phone_confirmed_message);
    }

    @Override
    public String getPhoneConfirmationMessage() {
        return getString(R.string.me2me_confirm_phone);
    }

    @Override
    protected String getPetitionCode() {
        // Petition code for this flow; the add-allowed-bank screen uses a different one.
        return "sbp_me2me";
    }

    @Override
    public int getRequestCode() {
        return CONFIRM_PHONE;
    }
}
