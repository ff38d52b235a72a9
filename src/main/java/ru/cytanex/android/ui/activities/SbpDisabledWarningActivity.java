/*
 * Shows a warning with proceed and cancel buttons. Proceed returns RESULT_OK and finishes; cancel
 * and toolbar back both go through onBackPressed. ButterKnife binds the click handlers in
 * onPostCreate, after onCreate has set the layout, and the toolbar is then configured.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

public class SbpDisabledWarningActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbp_disabled_warning);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ButterKnife.bind(this);

        onUpdateToolbar(getToolbar());
    }

    protected void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setVisibilityFlags(34);
            toolbar.setTitle(R.string.sbp_disabled_warning_activity_title);
            toolbar.setSelectorVisibility(View.GONE);
            toolbar.setOnBackClickListener(view -> onBackPressed());
        }
    }

    @OnClick(R.id.proceed)
    public void onProceedClick(final View v) {
        setResult(RESULT_OK, null);
        finish();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(final View v) {
        onBackPressed();
    }
}
