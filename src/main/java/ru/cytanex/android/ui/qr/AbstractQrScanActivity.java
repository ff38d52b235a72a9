/*
 * Scans barcodes with the device camera and pushes each decoded string into scanResultSubject for
 * a subclass to consume. onResume runs prepareForScan, which shows an error when there is no
 * camera, starts scanning when the camera permission is held, and otherwise asks for it or shows a
 * retry prompt; a granted permission result loops back into prepareForScan. startScan builds an ML
 * Kit scanner, wraps it in a tracker factory and a processor that feed a CameraSource, calls the
 * subclass hook subscribeForCodes, then starts the preview. onPause and onDestroy stop and release
 * the preview, and the flash button toggles torch mode on the current cameraSource.
 */
package ru.cytanex.android.ui.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.IOException;
import java.util.List;

import ru.weldavel.qr.BarcodeGraphic;
import ru.weldavel.qr.BarcodeGraphicTracker;
import ru.weldavel.qr.BarcodeProcessor;
import ru.weldavel.qr.BarcodeTrackerFactory;
import ru.weldavel.qr.SpimpliestCyrMapper;
import ru.weldavel.qr.camera.CameraSource;
import ru.weldavel.qr.camera.CameraSourcePreview;
import ru.weldavel.qr.camera.GraphicOverlay;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.IsFrontApiError;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public abstract class AbstractQrScanActivity extends BaseActivity {

    /**
     * Intent extra key for a Bundle of preset values; subclasses read it back with getBundleExtra.
     */
    protected static final String EXTRA_DEFAULT_VALUES = "default_values";

    private static final String PERMISSION = Manifest.permission.CAMERA;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only this
     * screen's camera request re-runs prepareForScan.
     */
    private static final int REQUEST_CODE = 231;

    @BindView(R.id.lce) PmLceLayout lce;
    @BindView(R.id.preview) CameraSourcePreview cameraSourcePreview;
    @BindView(R.id.cameraOverlay) GraphicOverlay<BarcodeGraphic> cameraOverlay;
    @BindView(R.id.btn_flash) View btnFlash;
    @BindView(R.id.sbp_icon) ImageView sbpIcon;

/**
 * Serialized so onNext may be called from the detector callback and from the UI thread without
 * overlapping; a PublishSubject delivers only to current subscribers, so subscribeForCodes must be
 * in place before any code is published.
 */
@NonNull protected final Subject<String, String> scanResultSubject = PublishSubject.<String>create().toSerialized();
    /**
     * Set by subclasses in subscribeForCodes and unsubscribed in onDestroy.
     */
    protected Subscription codesSub;
    /**
     * Replaced on each startScan and null until the first scan starts, which switchFlashlight
     * checks.
     */
    private CameraSource cameraSource;

    /**
     * Builds an intent for the given subclass; the defaults bundle is attached only when non-null,
     * so readers must handle a missing extra.
     */
    protected static <T extends AbstractQrScanActivity> Intent getStartIntent(Context context, Bundle defaultValues, Class<T> cls) {
        Intent intent = new Intent(context, cls);
        if (defaultValues != null) intent.putExtra(EXTRA_DEFAULT_VALUES, defaultValues);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Firebase is initialized before super.onCreate and before any ML Kit client is requested
        // in startScan.
        FirebaseApp.initializeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_payment);
        // Fills the @BindView fields; they stay null until this runs.
        ButterKnife.bind(this);
        setToolbarTitle(R.string.sbp_qr_detail_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts on every resume because onPause stops and releases the preview.
        prepareForScan();
    }

    /**
     * Takes one of three paths: with no camera it shows an error whose reload listener is cleared,
     * with the permission granted it starts scanning, otherwise it requests the permission
     * directly or, after an earlier denial, through a retry button. Subclasses override it to skip
     * the camera.
     */
    protected void prepareForScan() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            lce.showError(R.string.qr_scan_err_general);
            lce.setOnErrorReloadClickListener(null);
        } else if (ActivityCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            // User has previously denied the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION)) {
                // The listener is set so that tapping retry on the error view re-requests the
                // permission.
                lce.setOnErrorReloadClickListener(view -> requestCameraPermission());
                lce.showError(R.string.qr_scan_err_dlg_message);
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the preview here frees the camera while the screen is hidden.
        stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        // Drops the subclass's code subscription so it no longer reacts to detections.
        if (codesSub != null && !codesSub.isUnsubscribed()) {
            codesSub.unsubscribe();
        }
    }

    @OnClick(R.id.btn_flash)
    void onButtonFlashClick() {
        // The button's selected state mirrors the value switchFlashlight returns.
        btnFlash.setSelected(switchFlashlight());
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Only a full grant re-runs prepareForScan; a denial does nothing here.
                if (PermissionUtils.grantedAll(grantResults)) prepareForScan();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * After a server error the camera is restarted so the user can scan again, and progress is
     * hidden before the base handler runs.
     */
    @Override public void onReceiveError(List<IsFrontApiError> errors) {
        startScan();
        hideProgress();
        super.onReceiveError(errors);
    }

    private void startScan() {
        // The display size in pixels becomes the requested preview size, e.g. a 1080x2340 screen
        // requests 1080x2340.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Timber.d("startScan");
        // Formats come from getDesiredBarcodeFormats, which subclasses override.
        BarcodeScanner barcodeDetector = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(getDesiredBarcodeFormats())
                        .build());
        // Each detected barcode is mapped to a string by CYR_MAPPER and published to
        // scanResultSubject; subscribers decide how many codes to take.
        BarcodeTrackerFactory barcodeTrackerFactory = new BarcodeTrackerFactory(cameraOverlay, new BarcodeGraphicTracker.BarcodeUpdateListener() {
            @Override
            public void onBarcodeDetected(Barcode barcode) {
                scanResultSubject.onNext(SpimpliestCyrMapper.CYR_MAPPER.map(barcode));
            }
        });
        BarcodeProcessor barcodeProcessor = new BarcodeProcessor(barcodeDetector, barcodeTrackerFactory);
        // Requests 15 frames per second and continuous picture focus.
        cameraSource = new CameraSource.Builder(this, barcodeProcessor)
                .setFacing(0)
                .setRequestedPreviewSize(size.x, size.y)
                .setRequestedFps(15.0f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
        // Subscribes before the preview starts so the first detection already has a listener.
        subscribeForCodes();
        btnFlash.setVisibility(View.VISIBLE);
        btnFlash.setSelected(false);
        try {
            // On an IOException the error view is shown and showContent is skipped, while
            // cameraSource stays assigned.
            cameraSourcePreview.start(cameraSource, cameraOverlay);
        } catch (IOException e) {
            lce.showError(R.string.qr_payment_error_camera);
            return;
        }
        lce.showContent();
    }

    /**
     * Stops and releases the preview; lifecycle methods and subclasses after a detection call it.
     */
    protected void stopScan() {
        Timber.d("stopScan");
        cameraSourcePreview.stop();
        cameraSourcePreview.release();
    }

    /**
     * Returns true when it turned the torch on because the mode was off, and false when it turned
     * it off or there is no camera source yet; e.g. mode off gives torch and true, torch gives off
     * and false.
     */
    private boolean switchFlashlight() {
        boolean x;

        if (cameraSource != null) {
            x = Camera.Parameters.FLASH_MODE_OFF.equals(cameraSource.getFlashMode());
            if (x) {
                cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            return x;
        }

        return false;
    }

    /**
     * Hook for subclasses to choose the formats passed to the ML Kit scanner options.
     */
    protected int getDesiredBarcodeFormats() {
        return 0;
    }

    /**
     * Subclasses subscribe codesSub to scanResultSubject here; startScan calls it on each start.
     */
    protected abstract void subscribeForCodes();
}
