/*
 * A developer screen that injects its DeveloperPresenter, attaches it in onCreate before showing
 * activity_developer, and detaches it in onDestroy.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;

/**
 * Developer screen, started by BaseActivity.
 */
public class DeveloperActivity extends BaseActivity {

    @Inject
    public DeveloperPresenter _presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because _presenter stays null until then, and attach is called on
        // it.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        setContentView(R.layout.activity_developer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _presenter.detach();
    }
}
