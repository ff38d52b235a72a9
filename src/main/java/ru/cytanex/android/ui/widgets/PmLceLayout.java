/*
 * Extends LceLayout with one lazily added message view that serves both the error state and the
 * empty state. The view is inflated on the first showError or showEmpty call and reused after
 * that. errorShown records which of the two is on screen, so that setting or clearing the reload
 * listener later can show or hide the retry button without showing the message again.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;

/**
 * LceLayout with two more overlays over the content: an error message, with a reload button while
 * a reload listener is set, and an empty-list message.
 */
public class PmLceLayout extends LceLayout {

    private View messageView;
    private TextView textMessage;
    private View btnRetry;
    private OnClickListener reloadListener;
    private boolean errorShown;

    public PmLceLayout(Context context) {
        this(context, null);
    }

    public PmLceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        showLoading();
    }

    public void showError(int resId) {
        showError(getContext().getString(resId));
    }

    public void showError(CharSequence text) {
        showMessage(text, true);
    }

    public void showEmpty(int resId) {
        showMessage(getContext().getString(resId), false);
    }

    /** Null hides the reload button. */
    public void setOnErrorReloadClickListener(OnClickListener listener) {
        reloadListener = listener;
        // btnRetry is null until the first message is shown; the listener is then applied by
        // showMessage.
        if (btnRetry != null) btnRetry.setVisibility(errorShown && listener != null ? VISIBLE : GONE);
    }

    private void showMessage(CharSequence text, boolean error) {
        if (messageView == null) {
            messageView = addStateView(R.layout.widget_lce_message);
            textMessage = messageView.findViewById(R.id.lce_message);
            btnRetry = messageView.findViewById(R.id.lce_retry);
            // Reads the field at click time, so a listener replaced later is the one that gets
            // called.
            btnRetry.setOnClickListener(v -> {
                if (reloadListener != null) reloadListener.onClick(v);
            });
        }
        textMessage.setText(text);
        errorShown = error;
        // An empty-list message never gets a retry button, even when a listener is set.
        btnRetry.setVisibility(error && reloadListener != null ? VISIBLE : GONE);
        showState(messageView);
    }
}
