/*
 * Serves as the shared base for the app's screens. When content is set, it binds views and the
 * toolbar. It tracks one progress window and one error dialog, routes permission and activity
 * results to listeners given per request, and holds Rx subscriptions until the screen is
 * destroyed. onCreate must run before setContentView, because setContentView pings the session
 * manager that onCreate fetches. Listener-based requests take a code in [1,255], shift it left by
 * 8 bits and store the listener under the shifted code. The result callback looks the listener up
 * by that shifted code, removes it and hands back the original code. The login code 25 is handled
 * directly: on success startRequest is retried, otherwise the landing screen opens.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.ProgressView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ActivityUtils;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.model.IsFrontApiError;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements Presentable, RequestPermissions, ActivityResult {

    protected final void log(String message, boolean debug) {
    }

    protected final void log(String message) {
        log(message, false);
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected final void log(String message, Object... args) {
        log(String.format(message, args), false);
    }

    /**
     * Handled directly in onActivityResult. Being below 256, it can never equal a shifted code,
     * which is always a multiple of 256.
     */
    private static final int REQUEST_CODE_LOGIN = 25;

    /**
     * Codes passed to the listener-based request methods move up by this many bits, e.g. 3 becomes
     * 3 << 8 = 768.
     */
    public static final int REQUEST_CODE_SHIFT = 8;
    /**
     * Allowed bits of an unshifted code. checkRequestCode rejects any bit outside them, so codes
     * run 1..255 and shifted codes run 256..65280, which fits in 16 bits.
     */
    public static final int REQUEST_CODE_MASK = 0xFF;

    /**
     * Only one progress window is tracked; showing a new one dismisses the visible one first.
     */
    private ProgressView mProgress;
    /**
     * Last dialog shown by onReceiveError, kept so onPause can dismiss it when the activity
     * finishes.
     */
    private ExtendedDialogView mDialog;

    private Toolbar mToolbar;
    private SessionManager mSessionManager;

    /**
     * Keyed by shifted request code. Each entry is removed when its result arrives, and reusing a
     * code before then replaces the earlier listener.
     */
    private final Map<Integer, RequestPermissions.Listener> mRequestPermissionsListeners
            = new HashMap<>();
    private final Map<Integer, ActivityResult.Listener> mActivityResultListeners
            = new HashMap<>();
    /**
     * Created lazily by addSubscription, so it stays null on screens that never subscribe.
     */
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before setContentView runs, since that method calls ping on it.
        mSessionManager = App.getBaseComponent().getSessionManager();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Binds the subclass's annotated views against the layout just inflated.
        ButterKnife.bind(this);
        // The toolbar is optional: a layout without R.id.toolbar leaves mToolbar null and
        // setupToolbar is skipped.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        if (mToolbar != null)
            setupToolbar(mToolbar);

        mSessionManager.ping();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses only when the activity is finishing, so an ordinary pause keeps the progress
        // window and dialog on screen.
        if(isFinishing()) {
            hideProgress();

            if (mDialog != null)
                mDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REQUEST_CODE_LOGIN result never reaches the listener map; every other code goes
        // through deliverActivityResult.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Login succeeded, so the interrupted request is retried through the subclass's
                // startRequest.
                startRequest();
            } else {
                ActivityUtils.startLandingActivity(getApplicationContext(), null);
                finish();
            }
        } else {
            deliverActivityResult(requestCode, resultCode, data);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setupToolbar(Toolbar savedToolbar) {
        savedToolbar.bind(this);
    }

    private boolean openDeveloperActivity(View v) {
        startActivity(new Intent(this, DeveloperActivity.class));
        finish();
        return true;
    }

    public void logout() {
        App.getBaseComponent().getSessionManager().logout(false);
        ActivityUtils.startLandingActivity(getApplicationContext(), null);
        finish();
    }

    protected SessionManager getSessionManager() {
        return mSessionManager;
    }

    public void setToolbarTitle(int id) {
        mToolbar.setTitle(id);
    }

    public void setToolbarTitle(String title) {
        if (mToolbar != null)
            mToolbar.setTitle(title);
    }

    /**
     * The default only logs; screens that need a retry after login override it.
     */
    public void startRequest()  {
        log("%s: вызов непереопределенного метода startRequest()", getClass().getSimpleName());
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Only the first error's text is shown, so the list must hold at least one entry.
        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(errors.get(0).text)
                .setSingleButton(R.string.ok, null)
                .setCancelable(true)
                .setErrorDialog()
                .Build();
        mDialog = dialog;
        dialog.show();
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * With cancelable true, cancelling by back or an outside touch finishes the whole activity;
     * with false the window can't be cancelled. Either way, this overrides the isCancelable()
     * setting that getProgressWindow applied.
     */
    public void showProgress(boolean cancelable) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }

        mProgress = getProgressWindow();

        if (cancelable) {
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(true);
            mProgress.setOnCancelListener(di -> finish());
        } else {
            mProgress.setCancelable(false);
            mProgress.setCanceledOnTouchOutside(false);
        }

        mProgress.show();
    }

    /**
     * Unlike showProgress, cancelling runs the given listener instead of finishing. Whether
     * cancelling is possible comes only from isCancelable().
     */
    public void showOperationProgress(DialogInterface.OnCancelListener cancelListener) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }

        mProgress = getProgressWindow();

        // слушатель отмены ставится, только если отмена разрешена
        if (isCancelable())
            mProgress.setOnCancelListener(cancelListener);
        mProgress.show();
    }

    /**
     * Subclasses return false to make progress windows uncancellable.
     */
    protected boolean isCancelable() {
        return true;
    }

    @Override
    public void hideProgress() {
        // Dismisses but keeps the reference; the next show call replaces it.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Also stores the new window in mProgress, so the returned object and the field are the same.
     */
    protected ProgressView getProgressWindow() {
        mProgress = new ProgressView(this);
        mProgress.setCancelable(isCancelable());
        return mProgress;
    }

    // коды запросов сдвигаются, чтобы отличать их от обычных запросов
    @Override
    public void requestPermissions(
            final int requestCode,
            final String[] permissions,
            RequestPermissions.Listener listener) {
        // Throws IllegalArgumentException before anything is stored, so a bad code leaves no
        // listener behind.
        checkRequestCode(requestCode);

        int shiftedCode = requestCode << REQUEST_CODE_SHIFT;
        mRequestPermissionsListeners.put(shiftedCode, listener);
        ActivityCompat.requestPermissions(this, permissions, shiftedCode);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (mRequestPermissionsListeners.containsKey(requestCode)) {
            int deliverCode = requestCode >> REQUEST_CODE_SHIFT;
            // Removed before the call, so each listener fires at most once; 768 >> 8 = 3 restores
            // the caller's code.
            RequestPermissions.Listener listener = mRequestPermissionsListeners.remove(requestCode);
            listener.onRequestPermissionsResult(deliverCode, permissions, grantResults);
        } else {
            // Codes not in the map, such as ones requested without a listener, go to the framework
            // unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void startActivityForResult(
            Intent intent,
            final int requestCode,
            ActivityResult.Listener listener) {
        checkRequestCode(requestCode);

        int shiftedCode = requestCode << REQUEST_CODE_SHIFT;
        mActivityResultListeners.put(shiftedCode, listener);
        // Calls the two-argument framework overload; the result returns through onActivityResult
        // and then deliverActivityResult.
        startActivityForResult(intent, shiftedCode);
    }

    private void deliverActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        if (mActivityResultListeners.containsKey(requestCode)) {
            int deliverCode = requestCode >> REQUEST_CODE_SHIFT;
            ActivityResult.Listener listener = mActivityResultListeners.remove(requestCode);
            listener.onActivityResult(deliverCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkRequestCode(int requestCode) {
        // Rejects zero, negatives and any bit above the low eight: 256 & ~0xFF = 256 fails, while
        // 255 passes.
        if ((requestCode <= 0) || ((requestCode & ~REQUEST_CODE_MASK) != 0)) {
            throw new IllegalArgumentException("requestCode должен быть в пределах [1,255]: "
                    + requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and unsubscribes everything added through addSubscription.
        clearSubscriptions();
    }

    public final void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public final void clearSubscriptions() {
        if (subscriptions != null) {
            // In RxJava 1, clear unsubscribes the held subscriptions but leaves the composite
            // usable for later additions.
            subscriptions.clear();
        }
    }
}
