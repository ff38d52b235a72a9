/*
 * Builds the intent for every sign flow and runs the default signing against SignPresenter.
 * getStartIntent copies the document fields into extras and lets getSignClass choose the screen
 * class. In this class, initPresenter injects and attaches the presenter, startRequest asks for a
 * code and doSign sends the entered one. The presenter is detached in onDestroy, after the base
 * class's own teardown.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.subscriptions.sbp.sign.CreateSbpQrSubscriptionSignActivity;
import ru.cytanex.android.subscriptions.sbp.sign.DeleteSbpQrSubscriptionSignActivity;
import ru.cytanex.android.subscriptions.sbp.sign.EditSbpQrSubscriptionSignActivity;
import ru.cytanex.android.ui.presenters.SignPresenter;
import ru.cytanex.android.utils.Tuple;

/**
 * Signs an IsFront document with a one-time code: preSign asks for the code, sign sends it.
 * getStartIntent picks the sign screen that fits the document type and subtype.
 */
public class SignActivity extends AbstractSignActivity {

    /**
     * Public so the injectors can set it: subclass injectors fill it through
     * SignActivity_MembersInjector.inject_presenter as well.
     */
    @Inject
    public SignPresenter _presenter;

    public static Intent getStartIntent(Context context, String signMethod, String type, String subType,
                                        String id, String amount, String fee, String currency) {
        // Same intent as the long form, but with neither EXTRA_BUNDLE nor EXTRA_DEF_VALUES set.
        return getStartIntent(context, signMethod, type, subType, id, amount, fee, currency, null, null);
    }

    /**
     * extras are the rows shown for confirmation (EXTRA_BUNDLE), defValues the form's values that
     * some screens hand back with their result.
     */
    public static Intent getStartIntent(Context context, String signMethod, String type, String subType,
                                        String id, String amount, String fee, String currency,
                                        Serializable extras, Bundle defValues) {
        // The screen class follows from type, subtype and the kind of extras, so callers never
        // name it.
        Intent intent = new Intent(context, getSignClass(type, subType, extras));
        intent.putExtra(EXTRA_SIGN_METHOD, signMethod);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SUB_TYPE, subType);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_FEE, fee);
        intent.putExtra(EXTRA_CURRENCY, currency);
        // Null extras or defValues leave the key absent instead of storing null.
        if (extras != null) {
            intent.putExtra(EXTRA_BUNDLE, extras);
        }
        if (defValues != null) {
            intent.putExtra(EXTRA_DEF_VALUES, defValues);
        }
        return intent;
    }

    /**
     * The SBP default bank confirmation: params are the rows shown above the code field.
     */
    public static Intent getStartIntent(Context context, ArrayList<Tuple<String, String>> params) {
        // Goes straight to SbpDefaultBankConfirmActivity without getSignClass; no id, type or sign
        // method is put in the intent.
        Intent intent = new Intent(context, SbpDefaultBankConfirmActivity.class);
        intent.putExtra(EXTRA_BUNDLE, params);
        return intent;
    }

    /**
     * The checks run in a fixed order: the login types win over any subtype, a known subtype wins
     * over the type, and only then are type and extras checked. For example, type
     * "card_locking_petition" with subtype "sbp" gives SbpSignActivity, but with a null subtype it
     * gives CardSignActivity. Unknown subtypes fall through to the later checks.
     */
    private static Class<? extends SignActivity> getSignClass(String type, String subType, Serializable extras) {
        // A login code carries the code number where documents have their subtype.
        if ("login".equals(type) || "apiLogin".equals(type)) {
            return SignLoginActivity.class;
        }
        // A switch on a null String throws NullPointerException, hence the guard.
        if (subType != null) {
            switch (subType) {
                case "sbp_register_organization":
                    return SbpOrgRegisterSignActivity.class;
                case "sbpay_remove":
                    return SbpayAccountDeleteSignActivity.class;
                case "b2c_sbp":
                    return SbpB2CSignActivity.class;
                case "c2b_sbp":
                    return SbpC2bSignActivity.class;
                case "sbp_me2me_add_allowed_bank":
                    return SbpAddAllowedBankSignActivity.class;
                case "sbp_create_subscription":
                    return CreateSbpQrSubscriptionSignActivity.class;
                case "sbp_edit_subscription":
                    return EditSbpQrSubscriptionSignActivity.class;
                case "CASH_REQUEST":
                    return JsonSignActivity.class;
                case "sbp":
                case "sbp_pull":
                case "sbp_me2me":
                case "update_sbp_settings":
                case "update_sbp_banks":
                case "sbp_pay_add_wallet":
                    return SbpSignActivity.class;
                default:
                    break;
            }
        }
        // Disabling a subscription is an edit petition sent without a subtype.
        if ("sbp_edit_subscription".equals(type)) {
            return DeleteSbpQrSubscriptionSignActivity.class;
        }
        if ("card_locking_petition".equals(type)) {
            return CardSignActivity.class;
        }
        // A List of confirmation rows selects the petition screen; other Serializable extras, or
        // none, fall back to this class.
        if (extras instanceof List) {
            return PetitionSignActivity.class;
        }
        return SignActivity.class;
    }

    @Override
    protected void initPresenter() {
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void startRequest() {
        // Requests the one-time code for the same id, type and method that doSign later sends with
        // it.
        _presenter.preSignDocument(mId, mType, mSignMethod);
    }

    @Override
    protected void doSign() {
        // The base step runs before the entered code is sent.
        super.doSign();
        _presenter.signDocument(mId, mType, mSignMethod, editCode.getText().toString());
    }

    /**
     * Asks for a new code as well as restarting the SMS listener.
     */
    @Override
    public void onRetryClick(View v) {
        super.onRetryClick(v);
        startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy, so the presenter stays attached through the base
        // teardown.
        _presenter.detach();
    }
}
