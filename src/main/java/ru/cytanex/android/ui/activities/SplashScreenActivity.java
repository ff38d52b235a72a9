/*
 * Entry screen that routes the user onward. When the presenter reports an active state it forwards
 * at once; otherwise it shows the splash layout, asks the presenter to load config, and waits for
 * onLoadSuccess or onLoadError. Routing goes to the main screen when active and to the landing
 * screen otherwise, passing on the intent's data URI, and then the splash finishes itself.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.ActivityUtils;

public class SplashScreenActivity extends BaseActivity {

    @Inject
    public SplashScreenPresenter _presenter;

    public SplashScreenActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashScreenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getPresenterComponent().inject(this);
        // Attach must follow injection, since isActive is read right after it.
        _presenter.attach(this);

        if (_presenter.isActive()) {
            showNext(getIntent());
        } else {
            setContentView(R.layout.activity_splash);
            _presenter.loadConfig();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs routing with its own data URI instead of the one seen in onCreate.
        showNext(intent);
    }

    @Override
    public void onBackPressed() {
    }

    private void showNext(Intent intent) {
        if (_presenter.isActive()) {
            ActivityUtils.startMainActivity(SplashScreenActivity.this, false, false, intent.getData(), false);
        } else {
            ActivityUtils.startLandingActivity(SplashScreenActivity.this.getApplicationContext(), intent.getData());
        }
        finish();
    }

    public void onLoadError(String message) {
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(message)
                .setSingleButton(R.string.ok, this::recreate)
                .setCancelable(false)
                .setErrorDialog()
                .Build();
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning true consumes every key; only back has an effect, and it closes the
            // screen.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return true;
        });
        dialog.show();
    }

    public void onLoadSuccess() {
        showNext(getIntent());
    }
}
