/*
 * Login screen where the user enters a PIN or, when the fingerprint preference is on, is logged in
 * by fingerprint. PIN entry from the embedded PinFragment is forwarded to LoginPinPresenter, and
 * the presenter reports failures back through onReceiveError. The presenter is attached on every
 * resume but detached only when the activity is finishing, so it stays bound across ordinary
 * pauses. A switch control offers to reset the stored mkey after the user confirms.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.PinFragment;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.ActivityUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;

public class LoginPinActivity extends BaseLoginActivity implements PinFragment.Callback {

    @Inject
    public LoginPinPresenter _presenter;
    @Inject
    public SharedPrefs _prefs;

    private PinFragment mPinFragment;

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, LoginPinActivity.class);
    }

    public static Intent getStartIntent(final Context context, final Uri uri) {
        Intent intent = getStartIntent(context);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pin);
        App.getPresenterComponent().inject(this);
        // Defaults the result to canceled, so any exit that does not set another result reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED, null);
        // The fragment is declared in the layout, so it can be found only after setContentView
        // above.
        mPinFragment = (PinFragment) getSupportFragmentManager().findFragmentById(R.id.login_pin_fragment);
        mPinFragment.setMode(1);
        mPinFragment.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _presenter.attach(this);
        // Fingerprint login restarts on each resume while the preference is set, for example after
        // the user returns from another app.
        if (_prefs.fingAuth()) {
            _presenter.loginFingerprint();
        }
    }

    @Override
    protected BaseLoginPresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipping detach on a plain pause keeps the presenter bound; onResume attaches it again.
        if (isFinishing())
            _presenter.detach();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It opens the landing screen and closes this
        // one.
        ActivityUtils.startLandingActivity(getApplicationContext(), null);
        finish();
    }

    @Override
    public void onPinCompleted(final String pinCode) {
        _presenter.loginPin(pinCode);
    }

    @Override
    public void onPinError() {
    }

    @Override
    public void onReceiveError(final List<IsFrontApiError> errors) {
        // Clears the entered digits before showing the dialog. Only the first error's text is
        // shown, so the list must be non-empty.
        mPinFragment.reset();
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(errors.get(0).text)
                .setErrorDialog()
                .setSingleButton(R.string.ok, null)
                .Build()
                .show();
    }

    @OnClick(R.id.login_pin_switch)
    public void onSwitchClick(final View view) {
        String ErrorCode = "пин-код будет";
        // The fixed phrase fills the format argument of the mkey_reset string.
        String message = getString(R.string.mkey_reset, ErrorCode);
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.confirmation)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.ok, (dialog) -> _presenter.resetMkey())
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }
}
