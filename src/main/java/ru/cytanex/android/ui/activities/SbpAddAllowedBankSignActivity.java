/*
 * Variant of SbpSignActivity for adding an allowed bank: a successful payment calls exit(true),
 * and the toolbar gets its own title.
 */
package ru.cytanex.android.ui.activities;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;

public class SbpAddAllowedBankSignActivity extends SbpSignActivity {

    @Override
    public void onPaymentSuccess(final Document data) {
        exit(true);
    }

    @Override
    protected void onUpdateToolbar(Toolbar toolbar) {
        // Leaves the title unset when no toolbar is given.
        if (toolbar != null) {
            toolbar.setTitle(R.string.me2me_pull_add_allowed_title);
        }
    }
}
