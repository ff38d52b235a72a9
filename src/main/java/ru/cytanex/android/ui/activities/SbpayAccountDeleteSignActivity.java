/*
 * Sends the SBPay account removal through its own presenter. The code request carries the document
 * id and subtype, and signing sends the entered code. The presenter is attached in initPresenter
 * and detached once the base onDestroy has run.
 */
package ru.cytanex.android.ui.activities;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.SbpayAccountDeleteSignPresenter;

/**
 * Signs the removal of an SBPay account through the JSON API.
 */
public class SbpayAccountDeleteSignActivity extends SbpSignActivity {

    @Inject
    SbpayAccountDeleteSignPresenter presenter;

    @Override
    protected void initPresenter() {
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        presenter.requestCode(mId, mSubType);
    }

    @Override
    protected void doSign() {
        presenter.sign(editCode.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
