/*
 * Full-screen dialog with a translucent theme and the progress layout; its content fades in on
 * each show and fades out before the dialog really closes. dismiss starts a 300 ms fade and calls
 * Dialog.dismiss only from the animation's end callback, so the window stays until the fade has
 * finished.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class ProgressView extends Dialog {
    private View content;
    /**
     * Read only in onCreate, so setOnCancelListener makes the dialog cancelable only if it is
     * called before the dialog is first created.
     */
    private boolean mCancellable = false;

    public ProgressView(Context context) {
        super(context, R.style.AppTheme_Translucent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.progress);
        setCancelable(mCancellable);
        ButterKnife.bind(this);

        // The window's content frame holding the progress layout; its alpha is what both fades
        // animate.
        content = findViewById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fades in over 300 ms on every show, since onCreate runs only once.
        content.setAlpha(0);
        // Clearing the listener matters because ViewPropertyAnimator keeps a listener across
        // animations; an earlier fade-out listener would otherwise close the dialog at the end of
        // this fade-in.
        content.animate().alpha(1).setDuration(300).setListener(null).start();
    }

    @Override
    public void dismiss() {
        // Nothing happens if the dialog is not showing, so no fade starts on a hidden dialog.
        if (!isShowing())
            return;

        content.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ProgressView.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a running fade once the window is detached.
        content.animate().cancel();
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        // Setting any cancel listener marks the dialog as cancelable for onCreate.
        mCancellable = true;
    }
}
