/*
 * Lets the user change their password. The screen checks the three fields locally, and only valid
 * input reaches the injected presenter; the presenter's outcome comes back through onReceiveError
 * or onOperationSuccess. Both hide the progress window, and success sets RESULT_OK and closes the
 * screen.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.api.model.IsFrontApiError;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Accepts one or more ASCII letters or digits only: "abc123" matches, "abc12!" does not.
     */
    private static final Pattern REGEX_PASSW
            = Pattern.compile("[A-Za-z0-9]+");
    @Inject
    ChangePasswordPresenter _presenter;

    @BindView(R.id.edit_old_password)
    EditText mEditOldPassword;
    @BindView(R.id.edit_new_password)
    EditText mEditNewPassword;
    @BindView(R.id.edit_new_password_confirm)
    EditText mEditPasswordConfirm;

    @BindView(R.id.text_error)
    TextView mTextError;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before attach, since _presenter is null until then.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);

        // Makes leaving early report cancellation; only onOperationSuccess switches it to
        // RESULT_OK.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ok)
    public void onOkClick() {
        String old = mEditOldPassword.getText().toString();
        String newPwd = mEditNewPassword.getText().toString();
        String newPwdConf = mEditPasswordConfirm.getText().toString();

        if(checkData(old, newPwd, newPwdConf)) {
            hideError();
            showProgress();
            _presenter.changePassword(old, newPwd);
        }
    }

    /**
     * Checks run in order and stop at the first failure. Old "abc123" with new "abc123" fails as
     * unchanged, "abc12" fails as short (5 < 6), "abcdef!" fails on characters, and a confirm
     * mismatch marks the confirm field.
     */
    private boolean checkData(String old, String newPwd, String newPwdConf) {
        if(old.equals(newPwd)) {
            String e = getString(R.string.error_password_must_differ);
            mEditNewPassword.setError(e);
            showError(e);
            return false;
        }

        if(newPwd.length() < 6) {
            String e = getString(R.string.error_password_short);
            mEditNewPassword.setError(e);
            showError(e);
            return false;
        }

        if(!REGEX_PASSW.matcher(newPwd).matches()) {
            String e = getString(R.string.error_password_invalid_chars);
            mEditNewPassword.setError(e);
            showError(e);
            return false;
        }

        if(!newPwd.equals(newPwdConf)) {
            String e = getString(R.string.error_password_confrim_failure);
            mEditPasswordConfirm.setError(e);
            showError(e);
            return false;
        }

        return true;
    }

    private void showError(String err) {
        mTextError.setText(err);
        mTextError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        // INVISIBLE keeps the error line's space, so the layout doesn't jump; field errors are
        // cleared too.
        mTextError.setVisibility(View.INVISIBLE);
        mEditNewPassword.setError(null);
        mEditPasswordConfirm.setError(null);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Hides the progress before the base class shows the error dialog.
        hideProgress();
        super.onReceiveError(errors);
    }

    public void onOperationSuccess() {
        Toast.makeText(this, R.string.msg_password_changed, Toast.LENGTH_SHORT).show();
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }
}
