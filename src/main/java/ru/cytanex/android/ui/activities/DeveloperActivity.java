package ru.cytanex.android.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.utils.ActivityUtils;

/**
 * Developer screen: shows the server addresses the app uses and checks that the server answers.
 * Leaving it opens the landing screen.
 */
public class DeveloperActivity extends BaseActivity {

    @Inject
    public DeveloperPresenter _presenter;

    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        setContentView(R.layout.activity_developer);
        ((TextView) findViewById(R.id.developer_server)).setText(
                getString(R.string.developer_server, App.getConfig().BASE_URL, App.getConfig().DEMO_ADDRESS));
        mStatus = findViewById(R.id.developer_status);
        findViewById(R.id.developer_check).setOnClickListener(v -> {
            mStatus.setText(null);
            _presenter.checkServer();
        });
    }

    public void onServerAnswered() {
        mStatus.setText(R.string.developer_server_ok);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.startLandingActivity(getApplicationContext(), null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _presenter.detach();
    }
}
