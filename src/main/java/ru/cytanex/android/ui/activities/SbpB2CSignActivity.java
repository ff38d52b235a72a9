/*
 * Shows the signing step of a B2C SBP transfer. It lists the fields passed in the "EXTRA_BUNDLE"
 * extra, styles the code input, and after a successful payment opens the post-signed screen with
 * request code SHOW_POST_SIGNED. When that screen returns, this activity finishes and forwards
 * RESULT_OK or SHOW_MAIN to its own caller. The isCodeError flag is shared by onCodeError, which
 * paints the code field in error colours, and the text watcher, which restores the normal colours
 * on the next edit.
 */
package ru.cytanex.android.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CustomDialogView;
import ru.cytanex.android.ui.widgets.SignFieldView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.Document;

public class SbpB2CSignActivity extends SignActivity {

    /**
     * Request code for the post-signed screen. onActivityResult does not check the request code,
     * so a result from any launched activity finishes this screen.
     */
    public static final int SHOW_POST_SIGNED = 111;
    /**
     * Set by onCodeError and cleared by the first later text change, so the watcher resets the
     * styling once per error instead of on every keystroke.
     */
    private boolean isCodeError = false;

    /**
     * Adds one SignFieldView per triplet, in list order. A triplet whose name is "amountField"
     * becomes a label plus an amount formatted with mCurrency; any other triplet goes to setInfo
     * whole. If the extra is absent or null, root stays empty.
     */
    @Override
    protected void populateSignableContent(final ViewGroup root) {
        if (getIntent().hasExtra("EXTRA_BUNDLE")) {
            final List<Triplet<String, String, String>> bundle = (List<Triplet<String, String, String>>) getIntent().getSerializableExtra("EXTRA_BUNDLE");
            if (bundle == null) return;
            for (final Triplet<String, String, String> trp : bundle) {
                final SignFieldView signFieldView = new SignFieldView(this);
                if (TextUtils.equals(trp.name, "amountField")) {
                    signFieldView.setLabel(trp.first);
                    signFieldView.setAmountText(trp.second, mCurrency);
                } else {
                    signFieldView.setInfo(trp);
                }

                root.addView(signFieldView);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibilityFlags(38);
        getToolbar().setOnBackClickListener(view -> onBackPressed());
        // setResult(RESULT_OK) runs before the dialog appears, so the result is already RESULT_OK
        // even if the user answers "no".
        getToolbar().setOnCloseClickListener(view -> {
            setResult(RESULT_OK);
            final CustomDialogView mDialog = new CustomDialogView(this);
            mDialog.setMessage(getString(R.string.close_form_warning));

            CustomDialogView.OnPositiveButtonClickListener listener = s -> finish();

            mDialog.setNegativeButton(getString(R.string.no), null);
            mDialog.setPositiveButton(getString(R.string.yes), listener);
            mDialog.show();
        });
        layoutCode.setEndIconDrawable(null);
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the normal colour state list on text, hint and end icon, and clears the
                // error text and selection that onCodeError set.
                if (isCodeError) {
                    layoutCode.setError(null);
                    layoutCode.setErrorEnabled(false);
                    editCode.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.tw_edit_text_text_color));
                    editCode.setHintTextColor(AppCompatResources.getColorStateList(getContext(), R.color.tw_edit_text_text_color));
                    layoutCode.setEndIconTintList(AppCompatResources.getColorStateList(getContext(), R.color.tw_edit_text_text_color));
                    editCode.setSelected(false);
                    isCodeError = false;
                }
            }
        });
    }

    @Override
    protected void onUpdateToolbar(final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.b2c_sbp_transfer_title);
        }
    }

    /**
     * Besides returning the layout, this sets white status and navigation bars with dark icons.
     * The translucent flags are cleared because the platform ignores bar colours while they are
     * set. The M check picks the getColor overload that takes a theme, which exists only from API
     * 23.
     */
    @Override
    protected int getLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_sbp_b2c_sign_document;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and SHOW_MAIN are passed up to the caller unchanged. The screen finishes after any
        // result from the post-signed screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        } else if (resultCode == SHOW_MAIN) {
            setResult(SHOW_MAIN);
        }
        finish();
    }


    /**
     * A "rejected" state (matched ignoring case) opens the post-signed screen with a null
     * operation id; any other state passes operation.id.
     */
    @Override
    public void onPaymentSuccess(final Document operation) {
        if (operation.state.equalsIgnoreCase("rejected")) {
            startActivityForResult(SbpB2CTransferPostSignedActivity.getStartIntent(this, null), SHOW_POST_SIGNED);
        } else {
            startActivityForResult(SbpB2CTransferPostSignedActivity.getStartIntent(this, operation.id), SHOW_POST_SIGNED);
        }
    }

    /**
     * Applies the error colour to the end icon, hint and text and shows the message. isCodeError
     * is set so the watcher in onCreate undoes all of this on the next edit.
     */
    @Override
    protected void onCodeError(String error) {
        layoutCode.setEndIconTintList(AppCompatResources.getColorStateList(getContext(), R.color.text_field_error));
        editCode.setHintTextColor(AppCompatResources.getColorStateList(getContext(), R.color.text_field_error));
        editCode.setSelected(true);
        editCode.setTextColor(getResources().getColor(R.color.text_field_error));
        layoutCode.setError(error);
        editCode.setSelected(true);
        isCodeError = true;
    }
}
