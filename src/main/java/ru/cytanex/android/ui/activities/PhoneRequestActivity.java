/*
 * Collects a phone number and passes it to PhoneRequestPresenter. The presenter reports success
 * through onOperationSuccess, which returns RESULT_OK to the caller and closes the screen.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;

public class PhoneRequestActivity extends BaseActivity {

    @Inject
    PhoneRequestPresenter _presenter;

    @BindView(R.id.phone_num)
    EditText phone;

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, PhoneRequestActivity.class);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // Defaults the result to canceled, so backing out reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_request_phone);
        // Binding must follow setContentView, so that phone_num and btn_ok exist in the view tree.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ok)
    public void send_phone() {
        // Sends the raw field text; no formatting or checking happens here.
        _presenter.sendPhone(phone.getText().toString());
    }

    public void onOperationSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
