/*
 * Reuses the B2C SBP sign screen for an organisation registration petition. Its own injected
 * presenter requests the code with the document id and the petition code, then sends the entered
 * code. onReceiveResult shows the bank's answer in a dialog and finishes with the result code tied
 * to its button.
 */
package ru.cytanex.android.ui.activities;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.SbpOrgRegisterSignPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;

/**
 * Signs the organisation's SBP registration petition through the JSON API and reports whether the
 * bank accepted it.
 */
public class SbpOrgRegisterSignActivity extends SbpB2CSignActivity {

    /**
     * Injected in initPresenter together with SignActivity's own _presenter; it is attached there
     * and detached in onDestroy.
     */
    @Inject
    SbpOrgRegisterSignPresenter presenter;

    @Override
    protected void initPresenter() {
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        presenter.requestCode(mId, getPetitionCode());
    }

    @Override
    protected void doSign() {
        presenter.sign(editCode.getText().toString());
    }

    /**
     * The petition code travels in the subtype extra.
     */
    public String getPetitionCode() {
        return mSubType;
    }

    @Override
    protected void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.org_sbp_register_title);
        }
    }

    /**
     * Accepted: the caller goes on to the SBP transfer (SBP_B2C_MADE_TRANSFER). Rejected: the
     * message closes the form.
     */
    public void onReceiveResult(boolean success) {
        ExtendedDialogView.MessageDialogBuilder builder = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setCancelable(false);
        if (success) {
            builder.setMessage(getString(R.string.sbp_org_register_done))
                    .setPositiveButton(R.string.ok, d -> finishWith(SBP_B2C_MADE_TRANSFER));
        } else {
            builder.setMessage(getString(R.string.sbp_org_register_rejected))
                    .setPositiveButton(R.string.close, d -> finishWith(RESULT_CANCELED));
        }
        builder.Build().show();
    }

    private void finishWith(int resultCode) {
        // The result carries no data intent.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
