/*
 * Keypad screen that collects a 4-digit PIN, either twice to enroll it or once to log in. Digits
 * from the on-screen buttons go to a PinHelper, which setMode creates and wires. Each digit lights
 * one point in either the enroll row or the confirm row, as chosen by mPinIndex. When the helper
 * moves on to the second entry, confirmPin switches the title, moves to the confirm row and
 * animates the rows' scales, and the outcome reaches the host through Callback. setMode must run
 * after the view exists and before any input, since the click handlers and reset use the helper.
 */
package ru.cytanex.android.ui.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CompoundTextView;
import ru.cytanex.android.utils.PinHelper;

/**
 * PIN code input UI.
 */
public class PinFragment extends Fragment implements View.OnClickListener {

    /**
     * Enroll PIN code mode
     */
    public static final int MODE_ENROLL = 0;

    /**
     * Auth mode
     */
    public static final int MODE_AUTH = 1;

    /**
     * Restricts setMode arguments to the two mode constants at lint time.
     */
    @IntDef({MODE_ENROLL, MODE_AUTH})
    private @interface Mode {
    }

    @BindView(R.id.pin_fragment_title)
    TextView title;

    @BindView(R.id.pin_layout_buttons)
    ViewGroup layoutButtons;

    @BindView(R.id.pin_layout_points_enroll)
    LinearLayout layoutPointsEnroll;

    @BindView(R.id.pin_layout_points_confirm)
    LinearLayout layoutPointsConfirm;

    /**
     * Number of digits in each entry and of points in each row.
     */
    private static final int PIN_LENGTH = 4;

    private PinHelper mPinHelper;

    private ImageView mPointsEnroll[];
    private ImageView mPointsConfirm[];

    private Callback mCallback;

    /**
     * Held so a new scale animation can cancel one that is still running.
     */
    private AnimatorSet mScaleAnim;
    private TimeInterpolator mScaleInterpolator = new DecelerateInterpolator(2.5f);

    private static final long ANIM_SCALE_DURATION = 350;

    /**
     * Stays -1 until setMode is called; with that value reset changes neither the title nor the
     * animation.
     */
    private int mMode = -1;
    /**
     * Selects which points row reflects input: 0 for the first entry and 1 for the confirmation.
     * At any other value append and deleteLast touch no point.
     */
    private int mPinIndex = 0;

    private static final float PIN_BUTTONS_SCALE_MIN = 0.6f;
    private static final float PIN_BUTTONS_SCALE_MAX = 1.0f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin, container, false);

        ButterKnife.bind(this, v);

        // Every child of the buttons layout is treated as a key and must be a CompoundTextView,
        // since both onClick and the layout listener cast it.
        int numButtons = layoutButtons.getChildCount();

        for (int i = 0; i < numButtons; i++)
            layoutButtons.getChildAt(i).setOnClickListener(this);

        layoutButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on the first pass, so sizing runs once, after the
                // buttons have real heights.
                layoutButtons.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int numButtons = layoutButtons.getChildCount();

                for (int i = 0; i < numButtons; i++) {
                    CompoundTextView button = (CompoundTextView) layoutButtons.getChildAt(i);
                    // Text size is a third of the button height in pixels, using integer division:
                    // a 130px button gets 43px text.
                    button.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getMeasuredHeight() / 3);
                }
            }
        });

        mPointsEnroll = new ImageView[PIN_LENGTH];
        mPointsConfirm = new ImageView[PIN_LENGTH];

        Context context = getContext();
        int size = getResources().getDimensionPixelSize(R.dimen.pin_point_size);
        for (int i = 0; i < PIN_LENGTH; i++) {

            ImageView point = new ImageView(context);
            point.setBackgroundResource(R.drawable.pin_point);
            // A disabled point marks an empty slot; append enables one point per digit.
            point.setEnabled(false);

            layoutPointsEnroll.addView(point, new ViewGroup.LayoutParams(size, size));
            mPointsEnroll[i] = point;

            point = new ImageView(context);
            point.setBackgroundResource(R.drawable.pin_point);
            point.setEnabled(false);

            layoutPointsConfirm.addView(point, new ViewGroup.LayoutParams(size, size));
            mPointsConfirm[i] = point;
        }

        layoutPointsEnroll.setScaleX(PIN_BUTTONS_SCALE_MAX);
        layoutPointsEnroll.setScaleY(PIN_BUTTONS_SCALE_MAX);

        // The confirm row starts at 0.6 scale next to the full-size enroll row, and confirmPin
        // swaps these.
        layoutPointsConfirm.setScaleX(PIN_BUTTONS_SCALE_MIN);
        layoutPointsConfirm.setScaleY(PIN_BUTTONS_SCALE_MIN);

        return v;
    }

    public interface Callback {
        void onPinCompleted(String pin);

        void onPinError();
    }

    /**
     * Sets callback.
     *
     * @param callback Callback.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Creates the PinHelper for the chosen mode and decides how its results reach mCallback. An
     * unknown mode is stored but leaves the helper as it was.
     */
    public void setMode(@Mode int mode) {
        mMode = mode;

        switch (mMode) {
            case MODE_ENROLL:
                // enrolling takes the PIN and its confirmation
                mPinHelper = new PinHelper(2, PIN_LENGTH);
                mPinHelper.setCallback(new PinHelper.Callback() {
                    @Override
                    public void onNext(String pin, int state) {
                        // The helper asking for the next entry means the first PIN is in, so the
                        // UI moves to the confirmation row.
                        confirmPin();
                    }

                    @Override
                    public void onCompleted(boolean confirmed) {
                        // A failed confirmation reports onPinError; on success the first entry,
                        // read with getInput(0), is handed to the host.
                        if (!confirmed) {
                            if (mCallback != null)
                                mCallback.onPinError();
                        } else if (mCallback != null)
                            mCallback.onPinCompleted(mPinHelper.getInput(0));
                    }
                });

                // Only enroll mode makes the confirm row visible; auth mode leaves its visibility
                // as the layout set it.
                layoutPointsConfirm.setVisibility(View.VISIBLE);
                break;

            case MODE_AUTH:
                // Takes a single entry, so onNext has no work here and the result depends only on
                // whether the helper reports it confirmed.
                mPinHelper = new PinHelper(1, PIN_LENGTH);
                mPinHelper.setCallback(new PinHelper.Callback() {
                    @Override
                    public void onNext(String pin, int state) {

                    }

                    @Override
                    public void onCompleted(boolean confirmed) {
                        if (mCallback != null) {
                            if (confirmed)
                                mCallback.onPinCompleted(mPinHelper.getInput(0));
                            else
                                mCallback.onPinError();
                        }
                    }
                });
                title.setText(R.string.login_pin);
                break;

            default:
                return;
        }
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public void onClick(View v) {

        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        CompoundTextView b = (CompoundTextView) v;
        // C clears all input, X removes the last digit, and any other key appends its text as a
        // digit.
        switch (b.getId()) {

            case R.id.pin_fragment_button_c:
                reset();
                break;

            case R.id.pin_fragment_button_x:
                deleteLast();
                break;

            default:
                append(b.getText());
                break;
        }
    }

    private void append(String digit) {

        // The index is read before appending, so the first digit lights point 0, the second lights
        // point 1, and so on.
        int currIndex = mPinHelper.getCurrentIndex();

        switch (mPinIndex) {
            case 0:
                mPointsEnroll[currIndex].setEnabled(true);
                break;

            case 1:
                mPointsConfirm[currIndex].setEnabled(true);
                break;
        }

        mPinHelper.append(digit);
    }

    private void deleteLast() {

        // Returns without touching any point when the helper reports that nothing was deleted.
        if (!mPinHelper.deleteLast())
            return;

        // The point cleared is the one at the helper's index, read after the deletion.
        int currIndex = mPinHelper.getCurrentIndex();

        switch (mPinIndex) {
            case 0:
                mPointsEnroll[currIndex].setEnabled(false);
                break;

            case 1:
                mPointsConfirm[currIndex].setEnabled(false);
                break;
        }
    }

    private void confirmPin() {

        title.setText(R.string.pin_repeat);

        // From now on, digits light the confirm row.
        mPinIndex++;

        // Shrinks the enroll row to 0.6 and grows the confirm row to 1.0 over 350 ms.
        runPointsAnimation(PIN_BUTTONS_SCALE_MIN, PIN_BUTTONS_SCALE_MAX);
    }

    private void runPointsAnimation(float scaleMin, float scaleMax) {
        // A call made while the animation runs cancels it, and the new animation takes over from
        // the current scale.
        if (mScaleAnim != null && mScaleAnim.isRunning())
            mScaleAnim.cancel();

        // The enroll row always moves toward scaleMin and the confirm row toward scaleMax, so
        // callers swap the arguments to reverse the direction.
        ObjectAnimator scaleMinX = ObjectAnimator.ofFloat(layoutPointsEnroll, "scaleX", layoutPointsEnroll.getScaleX(), scaleMin);
        ObjectAnimator scaleMinY = ObjectAnimator.ofFloat(layoutPointsEnroll, "scaleY", layoutPointsEnroll.getScaleY(), scaleMin);

        ObjectAnimator scaleMaxX = ObjectAnimator.ofFloat(layoutPointsConfirm, "scaleX", layoutPointsConfirm.getScaleX(), scaleMax);
        ObjectAnimator scaleMaxY = ObjectAnimator.ofFloat(layoutPointsConfirm, "scaleY", layoutPointsConfirm.getScaleY(), scaleMax);

        mScaleAnim = new AnimatorSet();

        mScaleAnim.playTogether(scaleMinX, scaleMinY, scaleMaxX, scaleMaxY);
        mScaleAnim.setDuration(ANIM_SCALE_DURATION);
        mScaleAnim.setInterpolator(mScaleInterpolator);
        mScaleAnim.start();
    }

    /**
     * Clears the helper and both rows and returns to the first entry; it is called by the C key
     * and is public for the host.
     */
    public void reset() {

        mPinHelper.reset();
        mPinIndex = 0;

        int size = mPointsEnroll.length;

        for (int i = 0; i < size; i++) {
            mPointsEnroll[i].setEnabled(false);
            mPointsConfirm[i].setEnabled(false);
        }

        switch (mMode) {
            case MODE_ENROLL:
                title.setText(R.string.pin_assign);
                // Passing MAX then MIN brings the enroll row back to full size and shrinks the
                // confirm row, undoing confirmPin.
                runPointsAnimation(PIN_BUTTONS_SCALE_MAX, PIN_BUTTONS_SCALE_MIN);
                break;

            case MODE_AUTH:
                title.setText(R.string.login_pin);
                break;
        }
    }
}
