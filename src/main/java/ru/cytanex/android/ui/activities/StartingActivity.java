/*
 * Landing screen shown before sign-in. It displays the app version, a background image matched to
 * screen density, and buttons that open login, news, rates, about and address screens or external
 * registration, policy and security pages. The injected ImageLoader follows the lifecycle: the
 * image is requested and the loader resumed in onResume, paused in onPause and stopped in onStop.
 * When no app can open an external link, the failure becomes a one-item error list passed to the
 * base activity's onReceiveError.
 */
package ru.cytanex.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.IsFrontApiError;

public class StartingActivity extends BaseActivity {

    @BindView(R.id.text_version)
    TextView mTextVersion;

    @BindView(R.id.button_register)
    TFButton registerButton;

    @BindView(R.id.button_login)
    TFButton loginButton;

    @BindView(R.id.button_policy)
    TFButton policyLinkView;

    @BindView(R.id.button_security)
    TFButton securityLinkView;

    @BindView(R.id.button_about)
    TFButton aboutButton;

    @BindView(R.id.button_news)
    TFButton newsButton;

    @BindView(R.id.button_rates)
    TFButton ratesButton;

    @BindView(R.id.button_address)
    TFButton addressButton;

    @BindView(R.id.image_start)
    ImageView startImage;

    /**
     * Set by injection in onCreate, before onResume first uses it.
     */
    @Inject
    ImageLoader imageLoader;

    /**
     * Background image URLs per screen density bucket.
     */
    private final String mdpiUrl = "https://bank-one.example/files/media/simple_blocks/252/welcome720.png";
    private final String hdpiUrl = "https://bank-one.example/files/media/simple_blocks/252/welcome720.png";
    private final String xhdpiUrl = "https://bank-one.example/files/media/simple_blocks/252/welcome720.png";
    private final String xxhdpiUrl = "https://bank-one.example/files/media/simple_blocks/252/welcome1080.png";
    private final String xxxhdpiUrl = "https://bank-one.example/files/media/simple_blocks/252/welcome1440.png";
    /**
     * Chosen once in prepareBackground during onCreate and reused on every onResume.
     */
    String backgroundUrl;


    public StartingActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, StartingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so imageLoader is ready, and the view fields are touched only
        // after setContentView inflates the layout.
        App.getPresenterComponent().inject(this);

        setContentView(R.layout.activity_starting);
        // The two main actions get the title typeface; the remaining links get the text typeface.
        registerButton.setTypeface(TypefacesImpl.TITLE);
        loginButton.setTypeface(TypefacesImpl.TITLE);
        policyLinkView.setTypeface(TypefacesImpl.TEXT);
        securityLinkView.setTypeface(TypefacesImpl.TEXT);
        aboutButton.setTypeface(TypefacesImpl.TEXT);
        newsButton.setTypeface(TypefacesImpl.TEXT);
        ratesButton.setTypeface(TypefacesImpl.TEXT);
        addressButton.setTypeface(TypefacesImpl.TEXT);
        displayVersionName();

        prepareBackground();
    }

    private void prepareBackground() {
        float density = getResources().getDisplayMetrics().density;
        // Densities fall into five ranges: below 1.5, exactly 1.5, above 1.5 up to 2.0, above 2.0
        // up to 3.0, and everything else. For example, 2.625 fails the first three tests and picks
        // the xxhdpi URL, while 3.5 falls through to the last branch.
        if (density < 1.5f) {
            backgroundUrl = mdpiUrl;
        } else if (density == 1.5f) {
            backgroundUrl = hdpiUrl;
        } else if (density > 1.5f && density <= 2.0f) {
            backgroundUrl = xhdpiUrl;
        } else if (density > 2.0f && density <= 3.0f) {
            backgroundUrl = xxhdpiUrl;
        } else {
            backgroundUrl = xxxhdpiUrl;
        }

        // Caps the image at the screen width in pixels.
        startImage.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any Error thrown while queuing the image, such as running out of memory, is swallowed,
        // so the loader is still resumed below.
        try {
            imageLoader.displayImage(backgroundUrl, startImage);
        } catch (Error e) {
        }
        imageLoader.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        imageLoader.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        imageLoader.stop();
    }

    private void displayVersionName() {
        mTextVersion.setText("2.16.0");
    }

    @OnClick(R.id.button_login)
    public void onLoginClick(View view) {
        startActivity(LoginActivity.getStartIntent(this));
    }

    @OnClick(R.id.button_news)
    public void onNewsClick(View view) {
        startActivity(new Intent(this, NewsActivity.class));
    }

    @OnClick(R.id.button_rates)
    public void onRatesClick(View view) {
        startActivity(RatesActivity.getStartIntent(
                this,
                "physical", null, null, false));
    }

    @OnClick(R.id.button_about)
    public void onAboutClick(View view) {
        startActivity(new Intent(this, AboutBankActivity.class));
    }

    @OnClick(R.id.button_address)
    public void onAddressClick(View view) {
        startActivity(AddressActivity.getStartIntent(this));
    }

    @OnClick(R.id.button_register)
    public void onRegisterClick(View view) {
        // Wrapped in a chooser so the user picks which app opens the registration site.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_site)));
        launch = Intent.createChooser(launch, getString(R.string.register));
        try {
            startActivity(launch);
        } catch (ActivityNotFoundException ignored) {
            List<IsFrontApiError> noActivityError = new ArrayList<>();
            noActivityError.add(
                    new IsFrontApiError(getString(R.string.error_no_available_apps)));
            onReceiveError(noActivityError);
        }
    }

    @OnClick(R.id.button_policy)
    public void onPolicyClick(View view) {
        Config config = App.getConfig();
        String policyUrl = config.PERSONAL_DATA_POLICY_URL;
        // TextUtils.isEmpty is true for both null and "", so a missing config value falls back to
        // the built-in document address.
        if (TextUtils.isEmpty(config.PERSONAL_DATA_POLICY_URL)) {
            policyUrl = "https://api.bank-one.example/storage/docs/Policy-of-processing-and-protection-of-personal-data.pdf";
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl)));
        } catch (final Exception ignored) {
            List<IsFrontApiError> noActivityError = new ArrayList<>();
            noActivityError.add(
                    new IsFrontApiError(getString(R.string.error_no_available_apps)));
            onReceiveError(noActivityError);
        }
    }

    @OnClick(R.id.button_security)
    public void onSecurityClick(View view) {
        Config config = App.getConfig();
        String securityUrl = config.SECURITY_MEASURES_URL;
        // Same fallback as the policy link, applied to the security measures value from config.
        if (TextUtils.isEmpty(config.SECURITY_MEASURES_URL)) {
            securityUrl = "https://isf.bank-two.example/assets/security_measures-a3dd887236876bcf39305efe58dc6c4a.pdf";
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(securityUrl)));
        } catch (final Exception ignored) {
            List<IsFrontApiError> noActivityError = new ArrayList<>();
            noActivityError.add(
                    new IsFrontApiError(getString(R.string.error_no_available_apps)));
            onReceiveError(noActivityError);
        }
    }
}
