/*
 * Screen for the pull flow that adds an allowed bank. newInstance stores the caller's defaults
 * under EXTRA_DEFAULT_VALUES, and onAttach injects the presenter and binds it to this fragment.
 * When the presenter delivers a payment result, it is kept in mPaymentData and confirmation mode
 * starts unless the presenter reports a changed phone. Activity results for the phone check are
 * passed on to confirmationResultCheckDoAction. The presenter also acts as the ExtrasHelper, and
 * the petition code and type strings identify this flow to the base class.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.ui.presenters.TSbpPullAddAllowedBankPresenter;
import ru.cytanex.api.model.Document;

public class TSbpPullAddAllowedBankFragment extends TSbpAbstractPullFragment implements PhoneVerifierActivitiyHelper<Document, TSbpPullAddAllowedBankFragment> {
    /**
     * Request code reported by getRequestCode for the phone confirmation round trip.
     */
    private static final int CONFIRM_PHONE = 537;

    /**
     * Defaults are nested as one Bundle under EXTRA_DEFAULT_VALUES rather than merged into the
     * arguments.
     */
    public static TSbpPullAddAllowedBankFragment newInstance(Bundle defaultValues) {
        final TSbpPullAddAllowedBankFragment fragment = new TSbpPullAddAllowedBankFragment();

        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    TSbpPullAddAllowedBankPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must run before attach: until then presenter is null and getPresenter().attach
        // would throw NullPointerException.
        App.getPresenterComponent().inject(this);
        getPresenter().attach(this);
    }

    @Override
    protected TSbpPullAddAllowedBankPresenter getPresenter() { return presenter; }

    @Override
    public String getTitle() {
        return getString(R.string.me2me_pull_add_allowed_title);
    }

    @Override
    ExtrasHelper getExtrasHelper() {
        return this.presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then the request and result codes go to the
        // phone-confirmation helper; the Intent data is not passed on.
        confirmationResultCheckDoAction(requestCode, resultCode);
    }

    @Override
    public void onReceivePaymentResult(Document object, String redirectUrl, String redirectMethod) {
        // The document, redirect URL and method are kept whether or not confirmation mode starts
        // now.
        mPaymentData = new Tuple3(object, redirectUrl, redirectMethod);
        // With a changed phone reported, the fragment stays out of confirmation mode here and only
        // the stored result remains.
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
        return getString(R.string.sbp_confirm_phone);
    }

    @Override
    protected String getPetitionCode() {
        return "sbp_me2me_add_allowed_bank";
    }

    @Override
    protected String getType() {
        return "custom_petition";
    }

    @Override
    public int getRequestCode() {
        return CONFIRM_PHONE;
    }
}
