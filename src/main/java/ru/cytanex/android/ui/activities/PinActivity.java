/*
 * Sets up a PIN and registers an mkey through PinPresenter. When the embedded PinFragment reports
 * a completed PIN, the PIN is stored, exposed through getUserPin, and registration starts. A
 * successful response ends the activity with RESULT_OK. Errors or an empty response show an error
 * dialog whose OK button clears the PIN entry for another try.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.PinFragment;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.crypto.CryptographyHelper;

public class PinActivity extends BaseActivity implements PinFragment.Callback {

    private static final String EXTRA_IS_ACTIVE_BOOL = "EXTRA_IS_ACTIVE_BOOL";

    @Inject
    PinPresenter _presenter;

    private PinFragment mPinFragment;
    private String mPinCode;
    private boolean mIsActivate;

    public static Intent getStartIntent(final Context context, boolean isActive) {
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_IS_ACTIVE_BOOL, isActive);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        App.getPresenterComponent().inject(this);
        _presenter.attach(this);

        mPinFragment = (PinFragment) getSupportFragmentManager().findFragmentById(R.id.act_pin_fragment);
        mPinFragment.setCallback(this);
        mPinFragment.setMode(0);
        mIsActivate = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_BOOL, false);
    }

    @Override
    public void onPinCompleted(final String pinCode) {
        // Stored before registration starts, so getUserPin returns this PIN while the request is
        // running.
        mPinCode = pinCode;
        mkeyProcess();
    }

    @Override
    public void onPinError() {
        openFailDialog(getString(R.string.pin_error));
    }

    private void mkeyProcess() {
        new CryptographyHelper();
        // The bytes sent to the presenter come from CryptographyHelper.getPinBytes(), not from
        // mPinCode.
        byte[] pinBytes = CryptographyHelper.getPinBytes();
        _presenter.registerMkey(pinBytes);
    }

    @Override
    public void onReceiveError(final List<IsFrontApiError> errors) {
        // Only the first error is shown, so the list must be non-empty.
        openFailDialog(errors.get(0).text);
    }

    public void onReceiveResult(SuccessResponse response) {
        // A response counts as success only when both it and its success field are non-null.
        if (response != null && response.success != null) {
            Toast.makeText(getContext(), R.string.success_mkey, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            openFailDialog(null);
        }
    }

    private void openFailDialog(String message) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setCancelable(true)
                .setMessage(message)
                .setErrorDialog()
                .setPositiveButton(R.string.ok, (dialog) -> mPinFragment.reset())
                .Build()
                .show();
    }

    public String getUserPin() {
        // Returns null until the first PIN has been completed.
        return mPinCode;
    }
}
