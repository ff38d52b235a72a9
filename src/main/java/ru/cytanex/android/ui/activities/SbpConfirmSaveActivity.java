/*
 * Provides a code-confirmation screen for saving an SBP value. newInstance builds the intent and
 * also stores the launching fragment and the operation id in static fields. startRequest asks the
 * presenter for a code, and doSign sends the entered code for verification. On a paid exit, the
 * stored fragment's model gets a C2C subscription for the stored guid. The static fields are
 * shared by all instances: each newInstance call overwrites them, and they outlive the activity.
 */
package ru.cytanex.android.ui.activities;

import android.content.Intent;

import java.io.Serializable;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.ui.presenters.SbpConfirmSavePresenter;

public class SbpConfirmSaveActivity extends ConfirmSaveActivity {

    private static final String GUID_EXTRA = "guid_extra";
    private static final String ITEM_CODE_EXTRA = "item_code_extra";
    private static final String FIELD_NAME_EXTRA = "field_name_extra";

    @Inject
    SbpConfirmSavePresenter presenter;

    /**
     * Written only by newInstance and read in exit, so it belongs to the most recently built
     * intent.
     */
    private static String guid;
    private static TSbpTransferFragment fragment;

    private static void setGuid(final String guid) {
        SbpConfirmSaveActivity.guid = guid;
    }

    private static void setFragment(final TSbpTransferFragment fragment) {
        SbpConfirmSaveActivity.fragment = fragment;
    }

    /**
     * Returns the intent without starting it. "EXTRA_BUNDLE" is added only for a non-null
     * converter.
     */
    public static Intent newInstance(final TSbpTransferFragment sbpTransferFragment, final String collumnName,
                                     final String operationId, final String value, final Serializable operationConverter) {

        Intent signIntent = new Intent(sbpTransferFragment.getContext(), SbpConfirmSaveActivity.class);
        setFragment(sbpTransferFragment);
        setGuid(operationId);
        signIntent.putExtra(GUID_EXTRA, operationId);
        signIntent.putExtra(ITEM_CODE_EXTRA, value);
        signIntent.putExtra(FIELD_NAME_EXTRA, collumnName);
        if (operationConverter != null) {
            signIntent.putExtra("EXTRA_BUNDLE", operationConverter);
        }
        return signIntent;
    }

    @Override
    public void exit(boolean paid) {
        if (paid == true && fragment != null) {
            // While the launching fragment is held, the subscription is added before delegating to super.exit.
            fragment._presenter.getModel().addC2CSubscription(guid);
        }
        super.exit(paid);
    }

    @Override
    protected void additionalInit() {

    }

    @Override
    protected void initPresenter() {
        // Injects only when no presenter is set yet, so one already set by the injector is kept;
        // attach runs in both cases and is matched by detach in onDestroy.
        if (presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
    }

    @Override
    public void startRequest() {
        // The field name and operation id come from the extras that newInstance set.
        presenter.requestCode(getIntent().getStringExtra(FIELD_NAME_EXTRA), getIntent().getStringExtra(GUID_EXTRA));
    }

    @Override
    public void doSign() {
        // The entered code is read at the moment of signing.
        presenter.verify(getIntent().getStringExtra(FIELD_NAME_EXTRA),
                getIntent().getStringExtra(GUID_EXTRA), editCode.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
