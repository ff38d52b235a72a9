/*
 * Screen that asks AboutBankPresenter for bank-info HTML sized to the screen and tinted with the
 * accent color, then shows it in a WebView. An error instead shows a dialog whose button closes
 * the screen.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.model.IsFrontApiError;

public class AboutBankActivity extends BaseActivity {

    @BindView(R.id.web_view) public WebView webView;

    @Inject public AboutBankPresenter _presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and attach come before the layout is bound, and startRequest comes last
        // because onReceiveResult needs webView to be bound.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        setContentView(R.layout.activity_about_bank);
        ButterKnife.bind(this);
        HtmlUtils.setupWebView(webView);
        startRequest();
    }

    @Override
    public void startRequest() {
        showProgress();
        int margin = getResources().getDimensionPixelSize(R.dimen.margin);
        // The HTML width is the screen width less a margin on each side; for example 1080 px with
        // a 48 px margin gives 984.
        int width = getResources().getDisplayMetrics().widthPixels - (2 * margin);
        // toHexString of an opaque ARGB color gives eight digits, and dropping the first two
        // removes alpha; for example 0xFF2196F3 becomes "ff2196f3" and then "2196f3".
        String baseColor = Integer.toHexString(ContextCompat.getColor(this, R.color.accent)).substring(2);
        _presenter.loadBankInfo(baseColor, width);
    }

    public void onReceiveResult(String html) {
        hideProgress();
        // The asset base URL lets relative references in the HTML resolve to files bundled in the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        hideProgress();
        // Only the first error's text is shown, so the list must not be empty. Pressing OK
        // finishes the activity.
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error).setMessage(errors.get(0).text)
                .setSingleButton(R.string.ok, this::finish).setErrorDialog()
                .Build().show();
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setOnBackClickListener(v -> onBackPressed());
    }
}
