/*
 * Adds the steps shared by login screens on top of BaseActivity: finishing a successful login,
 * asking for a confirmation code, and reporting PIN or fingerprint key problems. The entered code
 * and the reset choice are passed to the subclass's presenter.
 */
package ru.cytanex.android.ui.activities;

import android.net.Uri;
import android.text.InputType;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.ActivityUtils;
import ru.cytanex.api.model.IsFrontApiError;

public abstract class BaseLoginActivity extends BaseActivity {

    protected abstract BaseLoginPresenter getPresenter();

    public void onLoginComplete() {
        onLoginComplete(false, false);
    }

    /**
     * Sets RESULT_OK for any caller waiting on this screen, then opens the main screen, forwarding
     * the launch intent's data Uri and the two flags.
     */
    public void onLoginComplete(boolean pinRequired, boolean resetHkey) {
        setResult(RESULT_OK, null);
        getSessionManager().poke();
        Uri data = getIntent().getData();

        ActivityUtils.startMainActivity(getApplicationContext(), pinRequired, resetHkey, data, true);

        finish();
    }

    public void showCodeRequestDialog(String idc, boolean changePassword) {
        // A null idc adds nothing to the hint; "42" becomes " #42".
        if (idc == null) idc = "";
        else idc = " #" + idc;
        // Takes digits only, up to 6 of them, and prefills "123456" in test mode. The dialog can't
        // be cancelled, so OK passes the code to the presenter.
        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_approve)
                .setEditInputType(InputType.TYPE_CLASS_NUMBER)
                .setEditText(App.getConfig().TEST_MODE ? "123456" : null)
                .setEditHint(getString(R.string.msg_code_n, idc))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), code -> getPresenter().auth(code, changePassword))
                .setEditMaxLength(6)
                .Build();
        dialog.show();
    }

    public void showMkeyResetDialog(boolean pin) {
        // Picks the Russian word for PIN code or for fingerprint to insert into the reset message.
        String mkey = pin ? "пин-код" : "отпечаток";
        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getResources().getString(R.string.mkey_reset, mkey))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, p -> getPresenter().resetMkey())
                .setCanceledOnTouchOutside(false)
                .Build();
        dialog.show();
    }

    /**
     * Wraps the message in a one-element error list so the dialog from
     * BaseActivity.onReceiveError, which reads the first entry, is reused.
     */
    public void showMkeyInvalidDialog() {
        String message = getResources().getString(R.string.mkey_pin_invalid);
        List<IsFrontApiError> errors = new ArrayList<>();
        errors.add(new IsFrontApiError(message));
        onReceiveError(errors);
    }
}
