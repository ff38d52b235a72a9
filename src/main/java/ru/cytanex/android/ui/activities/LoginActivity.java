package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ActivityUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Login with login and password, or the demo login. With a PIN or fingerprint login set up on this
 * device, the PIN screen opens instead. The SMS code is entered on SignLoginActivity; a login that
 * has no phone for codes goes through PhoneRequestActivity first.
 */
public class LoginActivity extends BaseLoginActivity {

    /**
     * Error code of the code request when the user has no phone for confirmation codes.
     */
    public static final String API_PHONE_REQUIRED = "API_PHONE_REQUIRED";

    private static final int REQUEST_CODE_SIGN_LOGIN = 1;
    private static final int REQUEST_CODE_PHONE = 2;

    @Inject
    public LoginPresenter _presenter;
    @Inject
    public SharedPrefs _prefs;

    private EditText mLogin;
    private EditText mPassword;
    private CheckBox mPinCreate;
    private CheckBox mFingCreate;

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * The deep link is handed to the main screen after login.
     */
    public static Intent getStartIntent(final Context context, final Uri uri) {
        Intent intent = getStartIntent(context);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getPresenterComponent().inject(this);
        if (_prefs.pinAuth() || _prefs.fingAuth()) {
            startActivity(LoginPinActivity.getStartIntent(this, getIntent().getData()));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setResult(RESULT_CANCELED, null);

        mLogin = findViewById(R.id.login_name);
        mPassword = findViewById(R.id.login_password);
        mPinCreate = findViewById(R.id.login_pin_create);
        mFingCreate = findViewById(R.id.login_fing_create);
        mLogin.setText(_prefs.getLogin());
        mFingCreate.setVisibility(_presenter.isSystemSupportFing() ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_button).setOnClickListener(this::onLoginClick);
        findViewById(R.id.login_demo).setOnClickListener(v -> {
            UiUtils.hideKeyboard(v);
            _presenter.demoLogin();
        });
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.login);
        toolbar.setVisibilityFlags(34);
        toolbar.setOnBackClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        _presenter.attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            _presenter.detach();
        }
    }

    @Override
    protected BaseLoginPresenter getPresenter() {
        return _presenter;
    }

    private void onLoginClick(View view) {
        String login = mLogin.getText().toString().trim();
        String password = mPassword.getText().toString();
        mLogin.setError(TextUtils.isEmpty(login) ? getString(R.string.login_enter_name) : null);
        mPassword.setError(TextUtils.isEmpty(password) ? getString(R.string.login_enter_password) : null);
        if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
            UiUtils.hideKeyboard(view);
            _presenter.login(login, password);
        }
    }

    /**
     * Another user than the last one on this device: continuing clears the saved settings.
     */
    public void showNewUserDialog() {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.login_new_user))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, p -> _presenter.clearAndContinue())
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    /**
     * The SMS code goes to SignLoginActivity, which allows three tries and a forced password
     * change.
     */
    @Override
    public void showCodeRequestDialog(String idc, boolean changePassword) {
        startActivityForResult(SignLoginActivity.getStartIntent(this, idc, changePassword), REQUEST_CODE_SIGN_LOGIN);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // LoginPresenter passes the server's code of a failed code request as the error text.
        IsFrontApiError error = errors.get(0);
        if (API_PHONE_REQUIRED.equals(error.code) || API_PHONE_REQUIRED.equals(error.text)) {
            hideProgress();
            startActivityForResult(PhoneRequestActivity.getStartIntent(this), REQUEST_CODE_PHONE);
        } else {
            super.onReceiveError(errors);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_LOGIN) {
            if (resultCode == RESULT_OK) {
                onLoginComplete();
            }
        } else if (requestCode == REQUEST_CODE_PHONE) {
            // The code sent to the new phone is confirmed as an API login.
            if (resultCode == RESULT_OK) {
                showCodeRequestDialog(null, true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The main screen offers the PIN and fingerprint set-up that were ticked here.
     */
    @Override
    public void onLoginComplete() {
        onLoginComplete(mPinCreate.isChecked(), mFingCreate.getVisibility() == View.VISIBLE && mFingCreate.isChecked());
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.startLandingActivity(getApplicationContext(), null);
        finish();
    }
}
