/*
 * Payment screen on top of the scanner base: it takes the first code, either scanned or passed in
 * through the default values bundle, hands it to QrPaymentPresenter and reacts to the presenter's
 * callbacks. A success goes to the router, which returns the payment to the caller and closes the
 * screen; errors show a not-activated dialog that can retry the same text, an SBP error state, or
 * a blocking dialog that finishes the screen. The presenter is injected and attached in onCreate
 * and detached in onDestroy.
 */
package ru.cytanex.android.ui.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class QrPaymentActivity extends AbstractQrScanActivity {

    /**
     * Key inside the default values bundle carrying a code to process without the camera.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Key inside the default values bundle whose string replaces the toolbar title.
     */
    public static final String EXTRA_CUSTOM_TITLE = "custom_title";

    @Inject QrPaymentPresenter presenter;

    private final QrPaymentActivityRouter router = new QrPaymentActivityRouter(this);

    /**
     * Preset code from the defaults bundle; null or empty means the camera is used.
     */
    private String code;

    /**
     * Kept so onNotActivatedTcpError shows a dialog only while none is held and onErrorDialog can
     * dismiss it.
     */
    SbpTcpNotActivatedDialog sbpTcpNotActivatedDialog;

    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, null);
    }

    public static Intent getStartIntent(Context context, Bundle defaultValues) {
        return getStartIntent(context, defaultValues, QrPaymentActivity.class);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        Bundle defaults = getIntent().getBundleExtra(EXTRA_DEFAULT_VALUES);
        if (defaults != null && defaults.containsKey(EXTRA_CUSTOM_TITLE)) {
            toolbar.setTitle(defaults.getString(EXTRA_CUSTOM_TITLE));
        }
    }

    public void onErrorDialog(String errorMessage) {
        // Closes the not-activated dialog first when it is showing; getDialog is checked before
        // requireDialog, which throws when there is no dialog.
        if (sbpTcpNotActivatedDialog != null && sbpTcpNotActivatedDialog.getDialog() != null && sbpTcpNotActivatedDialog.requireDialog().isShowing()) {
            sbpTcpNotActivatedDialog.dismiss();
        }

        // Non-cancelable, so the only way out is the button, which finishes the screen; an empty
        // message falls back to the timeout text.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.sbp_transfer_not_allowed_title)
                .setMessage(TextUtils.isEmpty(errorMessage) ? getString(R.string.sbp_set_default_bank_error_timeout) : errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.qr_not_succes_button, (dialog, which) -> {
                    if (!isFinishing()) finish();
                });
        dialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the presenter is null during the base setup,
        // which does not use it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        Bundle defaults = getIntent().getBundleExtra(EXTRA_DEFAULT_VALUES);
        // An absent extra leaves code null and a bundle without the key gives an empty string;
        // both send prepareForScan down the camera path.
        if (defaults != null) code = defaults.getString(EXTRA_URL, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void prepareForScan() {
        if (TextUtils.isEmpty(code)) {
            super.prepareForScan();
        } else {
            // With a preset code the camera never starts: preview and flash are hidden, and the
            // subscription is made before the code is published, since the subject does not
            // replay.
            cameraSourcePreview.setVisibility(View.INVISIBLE);
            btnFlash.setVisibility(View.INVISIBLE);
            subscribeForCodes();
            scanResultSubject.onNext(code);
        }
    }

    public void onReceivePayment(Payment payment, SbpQrSubscription sbpQrSubscription, String debtorId) {
        router.createDocument(payment, sbpQrSubscription, debtorId);
        hideProgress();
    }

    @Override
    protected void subscribeForCodes() {
        if (codesSub != null && !codesSub.isUnsubscribed()) {
            codesSub.unsubscribe();
        }

        // first() takes a single code and then completes, so repeated detections start no further
        // loads; the camera stops before the request, and handling runs on the main thread because
        // it touches views.
        codesSub = scanResultSubject.first().observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            Timber.d("scanned code: %s", code);
            stopScan();
            showProgress();
            // The presenter reports back through onReceivePayment or one of the error callbacks.
            addSubscription(presenter.loadTemplate(code));
        });
    }

    public void onNotActivatedTcpError(String text) {
        // A dialog is created only while the field is null; the field is not reset in this class,
        // so later calls do nothing.
        if (sbpTcpNotActivatedDialog == null) {
            sbpTcpNotActivatedDialog = new SbpTcpNotActivatedDialog();
            // The update button retries loadTemplate with the same text.
            sbpTcpNotActivatedDialog.setOnUpdateClick(negativeButton -> {
                showProgress();
                addSubscription(presenter.loadTemplate(text));
            });

            sbpTcpNotActivatedDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Hides the loading layout and shows the SBP icon behind the error dialog.
     */
    public void onSbpQrError(String errorMessage) {
        stopScan();
        lce.setVisibility(View.GONE);
        sbpIcon.setVisibility(View.VISIBLE);
        onErrorDialog(errorMessage);
    }
}
