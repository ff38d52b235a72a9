/*
 * Confirms saving a setting with a code sent to the user. The field name, guid and item code come
 * in the intent from newInstance. startRequest asks the presenter to send a code, doSign verifies
 * the typed code, and a wrong code clears the input and requests a new one. exit ends the screen
 * with a result intent for the main screen.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.Serializable;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.ConfirmSavePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;

import spike.utils.ResUtils;

public class ConfirmSaveActivity extends PetitionSignActivity {

    @Inject
    ConfirmSavePresenter presenter;

    /**
     * Intent keys read back in startRequest and doSign.
     */
    private static final String FIELD_NAME_EXTRA = "field_name_extra";
    private static final String GUID_EXTRA = "guid_extra";
    private static final String ITEM_CODE_EXTRA = "item_code_extra";

    /**
     * The extras object is optional and stored under "EXTRA_BUNDLE" only when not null.
     */
    public static Intent newInstance(Context context, String fieldName, String guid, String itemCode, Serializable extras) {
        Intent intent = new Intent(context, ConfirmSaveActivity.class);
        intent.putExtra(GUID_EXTRA, guid);
        intent.putExtra(ITEM_CODE_EXTRA, itemCode);
        intent.putExtra(FIELD_NAME_EXTRA, fieldName);
        if(extras != null)
            intent.putExtra("EXTRA_BUNDLE", extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the fee and currency and shows the code title; these inherited views are used
        // right after super.onCreate.
        feeContainer.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        mCurrencyText.setVisibility(View.GONE);
        editCodeTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPresenter() {
        // Injects only once, so a later call reuses the same presenter and just attaches again.
        if(presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        presenter.requestCode(getIntent().getStringExtra(FIELD_NAME_EXTRA),
                getIntent().getStringExtra(GUID_EXTRA),
                getIntent().getStringExtra(ITEM_CODE_EXTRA));
    }

    @Override
    public void onRetryClick(View view) {
        startRequest();
    }

    @Override
    public void doSign() {
        // verify takes the item code before the guid, the reverse of requestCode's order, followed
        // by the typed code.
        presenter.verify(getIntent().getStringExtra(FIELD_NAME_EXTRA),
                getIntent().getStringExtra(ITEM_CODE_EXTRA),
                getIntent().getStringExtra(GUID_EXTRA),
                editCode.getText().toString());
    }

    // сообщение о подтверждении здесь не показывается
    @Override
    protected void addConfirmMessage(ViewGroup container) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base teardown, including its subscription clearing, has
        // run.
        presenter.detach();
    }

    @Override
    protected void onUpdateToolbar(Toolbar toolbar) {
        if(toolbar != null) {
            toolbar.setTitle(R.string.settings_sbp_confirm_phone_title);
            toolbar.setVisibilityFlags(34);
            // Back from the toolbar exits with RESULT_CANCELED.
            toolbar.setOnBackClickListener(view -> exit(false));
        }
    }

    @Override
    protected void populatePostSignContent(ViewGroup container) {
        AppCompatImageView img = new AppCompatImageView(this);
        img.setImageResource(R.drawable.ic_sbp_big);
        // The 24 dp bottom padding is converted to pixels for this screen's density.
        img.setPadding(0,0,0,ResUtils.dp2px(this, 24.0F));
        container.addView(img);
    }

    /**
     * Shows the error on the code field, empties it and immediately requests a fresh code.
     */
    public void onCodeError() {
        layoutCode.setError("Неверный код. Попробуйте еще раз");
        editCode.setText("");
        editCode.setSelected(true);
        startRequest();
    }

    /**
     * Finishes without a result intent, unlike exit.
     */
    public void onFatalError() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void exit(boolean success) {
        // Both outcomes carry a main-screen intent built from this screen's type and subtype, with
        // 0L as the last argument.
        setResult(success ?
                        RESULT_OK :
                        RESULT_CANCELED,
                MainActivity.getStartIntent(this, mType, mSubType, null, 0L));
        finish();
    }
}
