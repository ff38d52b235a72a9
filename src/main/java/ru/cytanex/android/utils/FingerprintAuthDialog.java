/*
 * Dialog that runs one fingerprint action through FingerprintAuthHelper and shows its progress.
 * The constructor injects the helper, hands it this dialog's cancellation signal and registers
 * callbacks that turn helper results into status text, then forwards them to the owner's
 * Callbacks. The dialog is opened only by login() or enroll(); show() throws. On success the
 * dialog dismisses after 500 ms. A non-fatal error restores the hint after 1600 ms, and a fatal
 * one cancels, reports and dismisses after 1600 ms.
 */
package ru.cytanex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.crypto.CipherBundle;

public class FingerprintAuthDialog extends Dialog {

    /**
     * Shown in place of one specific error text coming from the helper.
     */
    public static final String MANY_TRIES           = "Слишком много попыток. Отпечаток удален.";
    private static final long ERROR_TIMEOUT_MILLIS  = 1600;
    private static final long SUCCESS_DELAY_MILLIS  = 500;

    @BindView(R.id.fing_dialog_title) public TextView title;
    @BindView(R.id.fing_dialog_desc) public TextView description;
    @BindView(R.id.fing_dialog_icon) public ImageView icon;
    @BindView(R.id.fing_dialog_status) public TextView status;
    @BindView(R.id.fing_dialog_first_btn) public Button firstBtn;

    /**
     * Field-injected in the constructor when it is still unset; cleared on detach.
     */
    @Inject
    public FingerprintAuthHelper _authHelper;

    private Callbacks mCallbacks;
    /**
     * The helper receives this same signal object, and cancel, fatal errors and detach all cancel
     * it.
     */
    private CancellationSignal mCancellationSignal = new CancellationSignal();
    private View.OnClickListener mCancelClickListener = v -> cancel();

    public FingerprintAuthDialog(Context context, Callbacks callbacks) {
        super(context);

        // Injection happens here because the constructor uses _authHelper straight away.
        if (_authHelper == null)
            App.getBaseComponent().inject(this);

        _authHelper.setCancellationSignal(mCancellationSignal);
        setCallbacks(callbacks);
        setContentView(R.layout.fingerprint_dialog_container);
        // Binding must follow setContentView so that the annotated views exist. The reset runnable
        // below reads status and icon only when it runs.
        ButterKnife.bind(this);
        mResetStatusTextRunnable = () -> {
            status.setTextColor(ContextCompat.getColor(context, R.color.fing_hint_color));
            status.setText(context.getString(R.string.fing_hint));
            icon.setImageResource(R.drawable.ic_finger_normal);
        };

        FingerprintAuthHelper.Callbacks authCallbacks = new FingerprintAuthHelper.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cipherBundle) {
                showSuccess();

                if (mCallbacks != null)
                    mCallbacks.onSuccess(cipherBundle);
            }

            @Override
            public void onError(boolean fatal, String error) {
                // A case-insensitive match on this exact message is swapped for MANY_TRIES before
                // display.
                if ("Слишком много попыток. Повторите позже.".equalsIgnoreCase(error))
                    error = MANY_TRIES;

                showError(fatal, error);
            }
        };

        _authHelper.setCallbacks(authCallbacks);
        firstBtn.setOnClickListener(mCancelClickListener);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Throws if the dialog is already showing. It calls super.show() because this class's show()
     * throws. A setup exception is routed through the helper's own callbacks as a fatal error, so
     * it ends in the same delayed dismiss as other fatal errors.
     */
    public void login() {
        if (isShowing())
            throw new IllegalStateException("Можно выполнить только одно действие одновременно");

        super.show();
        try {
            _authHelper.performLogin();
        } catch (GeneralSecurityException | IOException e) {
            _authHelper.getCallbacks().onError(true, getContext().getString(R.string.msg_process_error));
        }

        firstBtn.setText(R.string.cancel_fing);
        // During login, the cancel button also shows a toast before it cancels.
        firstBtn.setOnClickListener(v -> {
            Toast.makeText(getContext(), R.string.fing_canceled, Toast.LENGTH_LONG).show();
            mCancelClickListener.onClick(v);
        });
    }

    public void enroll(byte[] keyHex) {
        if (isShowing())
            throw new IllegalStateException("Можно выполнить только одно действие одновременно");

        super.show();
        try {
            _authHelper.performCreate(keyHex);
        } catch (GeneralSecurityException | IOException e) {
            _authHelper.getCallbacks().onError(true, getContext().getString(R.string.msg_process_error));
        }

        // enroll keeps the constructor's plain cancel listener, with no toast.
        firstBtn.setText(R.string.cancel);
    }

    @Override
    public void show() {
        throw new UnsupportedOperationException("Необходимо использовать login() или enroll()");
    }

    @Override
    public void cancel() {
        // Order: signal first, then the owner's onCancel, then the Dialog's own cancel. The back
        // key also comes here because the dialog is cancelable.
        sendCancellationSignal();
        if (mCallbacks != null) mCallbacks.onCancel();
        super.cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        sendCancellationSignal();
        // With mCallbacks cleared, a fatal-error runnable that is still posted skips onError.
        _authHelper = null;
        mCallbacks = null;
        super.onDetachedFromWindow();
    }

    private void showSuccess() {
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        status.setTextColor(getContext().getResources().getColor(R.color.fing_success_color, null));
        status.setText(getContext().getResources().getString(R.string.fing_success));
        // Drops a pending hint reset from an earlier non-fatal error, so it cannot overwrite the
        // success text before the dismiss 500 ms later.
        status.removeCallbacks(mResetStatusTextRunnable);
        status.postDelayed(this::dismiss, SUCCESS_DELAY_MILLIS);
    }

    private Runnable mResetStatusTextRunnable;

    private void showError(boolean fatal, final String error) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        status.setText(error);
        status.setTextColor(getContext().getResources().getColor(R.color.fing_warning_color, null));

        // Fatal errors cancel the signal and reach the owner after the delay. Non-fatal ones only
        // restore the hint and normal icon, without cancelling.
        if (fatal) {
            status.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCancellationSignal();
                    if (mCallbacks != null)
                        mCallbacks.onError(true, error);

                    dismiss();
                }
            }, ERROR_TIMEOUT_MILLIS);
        } else {
            status.postDelayed(mResetStatusTextRunnable, ERROR_TIMEOUT_MILLIS);
        }
    }

    private void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    private void sendCancellationSignal() {
        // Cancel, fatal errors and detach can each reach here, so an already cancelled signal is
        // skipped.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled())
            mCancellationSignal.cancel();
    }

    /**
     * Empty defaults let an owner override only the events it handles. onError is called only for
     * fatal errors, after the delay.
     */
    public abstract static class Callbacks {
        public void onSuccess(CipherBundle cipherBundle) {}
        public void onError(boolean fatal, String error) {}
        public void onCancel() {}
    }
}
