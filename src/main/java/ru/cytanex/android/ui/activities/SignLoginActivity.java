/*
 * Runs the login confirmation step of the sign flow on top of SignActivity. It fills the shared
 * screen with a hint and a title, and it hands the entered code to an injected SignLoginPresenter,
 * which is attached in initPresenter and detached in onDestroy. It reports RESULT_OK on success,
 * possibly after a password change started for result, and RESULT_CANCELED after a fatal error.
 */
package ru.cytanex.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class SignLoginActivity extends SignActivity {

    /**
     * Tags the password-change request so onActivityResult can tell its answer apart from requests
     * the parent handles.
     */
    private static final int REQUEST_CODE_CHANGE_PASSWORD = 0x2A;

    @Inject
    public SignLoginPresenter _signPresenter;

    public SignLoginActivity() {
    }

    public static Intent getStartIntent(final Context handler, final String phoneNumber, boolean apiLogin) {
        // The apiLogin flag picks the type string "apiLogin" or "login". doSign later compares the
        // EXTRA_TYPE extra with "apiLogin" to choose which presenter call to make.
        return getStartIntent(handler, "sms", apiLogin ? "apiLogin" : "login", phoneNumber, null, null, null, null);
    }

    @Override
    protected void initPresenter() {
        // Injection has to come before attach, because _signPresenter stays null until the
        // component fills it.
        App.getPresenterComponent().inject(this);
        _signPresenter.attach(this);
    }

    @Override
    public void startRequest() {
        requestCode(mSubType, null, null, null);
    }

    @Override
    public void onRetryClick(final View view) {
        SmsRetrieverStarter.startSmsRetriever(getContext());
        _signPresenter.retry();
    }

    @Override
    protected void doSign() {
        String type = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString may return null here. "apiLogin".equals(null) is false, so a missing type
            // falls through to loginIsfront, the same as "login".
            type = extras.getString("EXTRA_TYPE");
        }
        if ("apiLogin".equals(type)) {
            _signPresenter.loginApiPhoneConfirmation(editCode.getText().toString());
        } else {
            _signPresenter.loginIsfront(editCode.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _signPresenter.detach();
    }

    @Override
    protected void populateSignableContent(ViewGroup signable_content) {
        final TFTextView textView = new TFTextView(this);
        textView.setTextAppearance(
                this,
                R.style.Hint);
        textView.setText(R.string.sign_confirm_login);
        signable_content.addView(textView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getToolbar().setTitle(R.string.login);
    }

    public void onLoginComplete() {
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    public void requestPasswordChange() {
        Intent intent = ChangePasswordActivity.getStartIntent(SignLoginActivity.this);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the password change completes the login; any other result just closes
        // this screen.
        if (requestCode == REQUEST_CODE_CHANGE_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                onLoginComplete();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void exit(boolean retry) {
        if (!retry) {
            finish();
        }
    }

    @Override
    public void onReceiveFatalError(String msg) {
        ExtendedDialogView.MessageDialogBuilder dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(msg)
                .setErrorDialog()
                .setSingleButton(R.string.ok, () -> {
                            setResult(Activity.RESULT_CANCELED, null);
                            finish();
                        }
                ).setCancelable(true);
        dialog.Build().show();
    }
}
