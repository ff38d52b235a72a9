/*
 * A collapsible date-range picker: a fold view that toggles a container holding start and end
 * fields, preset buttons and OK and clear buttons. The range lives in mStart and mEnd. Presets,
 * the per-field date dialogs and both setDate overloads write them, and updateViews copies them
 * into the title and the two fields. Tapping the fold view animates the container open or shut. OK
 * reorders the range, reports it through Callback and folds.
 */
package ru.cytanex.android.ui.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.android.R;

public class DateRangePickerView extends LinearLayout {

    @BindView(R.id.date_picker_fold)
    public View fold;

    @BindView(R.id.date_picker_container)
    public View container;

    @BindView(R.id.date_picker_start)
    public TextView tvStart;

    @BindView(R.id.date_picker_end)
    public TextView tvEnd;

    @BindView(R.id.date_picker_title)
    public TextView tvTitle;

    @BindView(R.id.date_picker_clear)
    public TFButton ibClear;

    @BindView(R.id.date_picker_pencil)
    public View vPencil;

    /**
     * Source-only marker on setDate(int) for the preset codes DAY through THREE_MONTHS (0 to 5);
     * it carries no checks of its own.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    private @interface DatePickerConstant {
    }

    /**
     * Preset codes for setDate(int); only DAY, YESTERDAY and WEEK are reachable from the built-in
     * buttons, the rest only through direct calls.
     */
    public static final int DAY = 0;

    public static final int YESTERDAY = 1;

    public static final int WEEK = 2;

    public static final int TWO_WEEKS = 3;

    public static final int MONTH = 4;

    public static final int THREE_MONTHS = 5;

    /**
     * Compact form used by getStartDate, getEndDate and the title; day and month are zero-padded,
     * so day 5 of month 3 prints as 05.03 followed by the four-digit year.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    /**
     * Long form with the full month name and no day padding, shown in the start and end fields.
     */
    protected SimpleDateFormat mFormatLocal = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    /**
     * Shared scratch calendar: the date dialogs set it to the current bound before opening, and
     * their listeners then overwrite only year, month and day, so that bound's time of day is
     * kept.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Both bounds start as the same instant, the moment of construction.
     */
    protected Date mStart = mCalendar.getTime();

    protected Date mEnd = mCalendar.getTime();

    /**
     * Updated only on the animated paths of fold and unfold; toggle decides by the container's
     * visibility instead.
     */
    private boolean mFolded = true;

    public DateRangePickerView(Context context) {
        super(context);
        setUp(context);
    }

    public DateRangePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    /**
     * Inflates the layout with this view as the attached parent, then binds; binding must come
     * before setText, since the text fields stay null until ButterKnife assigns them.
     */
    protected void setUp(Context context) {
        LayoutInflater.from(context).inflate(R.layout.date_range_picker, this, true);
        ButterKnife.bind(this);

        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));
    }

    @OnClick(R.id.date_picker_fold)
    public void onFoldClick() {
        toggle(true);
    }

    /**
     * The three preset buttons map in order to DAY, YESTERDAY and WEEK.
     */
    @OnClick(R.id.date_picker_button_1)
    public void onButton1Click() {
        setDate(DAY);
    }

    @OnClick(R.id.date_picker_button_2)
    public void onButton2Click() {
        setDate(YESTERDAY);
    }

    @OnClick(R.id.date_picker_button_3)
    public void onButton3Click() {
        setDate(WEEK);
    }

    @OnClick(R.id.date_picker_start)
    public void onStartClick() {
        // Below Lollipop a custom dialog view is used, otherwise the platform DatePickerDialog.
        // Both paths seed mCalendar from mStart before opening, so the dialog shows the current
        // start. The platform listener's month arrives zero-based, matching Calendar.set.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialogView dialog = new DatePickerDialogView(getContext());
            dialog.setOnDatePickedListener((year, month, day) -> {
                // Only year, month and day are replaced; hour and minute remain whatever mCalendar
                // holds when the pick arrives.
                mCalendar.set(year, month, day);
                mStart = mCalendar.getTime();
                DateRangePickerView.this.tvStart.setText(mFormatLocal.format(
                        DateRangePickerView.this.mCalendar.getTime()));
            });
            mCalendar.setTime(mStart);
            dialog.setDate(mCalendar.getTime());
            dialog.show();
        } else {
            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
                mCalendar.set(year, month, dayOfMonth);
                mStart = mCalendar.getTime();
                DateRangePickerView.this.tvStart.setText(mFormatLocal.format(
                        DateRangePickerView.this.mCalendar.getTime()));
            };
            mCalendar.setTime(mStart);
            DatePickerDialog dialog = new DatePickerDialog(
                    getContext(), listener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();

            // getButton returns the buttons only once show has built the dialog, so the
            // recolouring has to follow show.
            dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(
                    getContext().getResources().getColor(R.color.primary));
            dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(
                    getContext().getResources().getColor(R.color.primary));
        }
    }

    /**
     * Mirror of onStartClick for the end bound. The field is written without comparing it to
     * mStart, so start may lie after end until onDatePicked or setDate(Date, Date) reorders them.
     */
    @OnClick(R.id.date_picker_end)
    public void onEndClick() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialogView dialog = new DatePickerDialogView(getContext());
            dialog.setOnDatePickedListener((year, month, day) -> {
                mCalendar.set(year, month, day);
                mEnd = mCalendar.getTime();
                DateRangePickerView.this.tvEnd.setText(mFormatLocal.format(
                        DateRangePickerView.this.mCalendar.getTime()));
            });
            mCalendar.setTime(mEnd);
            dialog.setDate(mCalendar.getTime());
            dialog.show();
        } else {
            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
                mCalendar.set(year, month, dayOfMonth);
                mEnd = mCalendar.getTime();
                DateRangePickerView.this.tvEnd.setText(mFormatLocal.format(
                        DateRangePickerView.this.mCalendar.getTime()));
            };
            mCalendar.setTime(mEnd);
            DatePickerDialog dialog = new DatePickerDialog(
                    getContext(), listener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();

            dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(
                    getContext().getResources().getColor(R.color.primary));
            dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(
                    getContext().getResources().getColor(R.color.primary));
        }
    }

    /**
     * Reports the range first, then folds with animation, so the callback gets the reordered
     * bounds.
     */
    @OnClick(R.id.date_picker_button_ok)
    public void onManualOkClick() {
        onDatePicked();
        fold(true);
    }

    /**
     * Folds without calling back or resetting the range, so edits stay in mStart and mEnd but are
     * not reported.
     */
    @OnClick(R.id.date_picker_clear)
    public void onClearClick() {
        fold(true);
    }

    /**
     * Builds a preset range back from the current moment, time of day included. WEEK steps back 7
     * days through WEEK_OF_MONTH and TWO_WEEKS steps back 15 days. MONTH and THREE_MONTHS step
     * back calendar months, with Calendar clamping the day, so a 31st lands on the last day of a
     * shorter month. Values outside 0 to 5 leave both bounds unchanged but still refresh the
     * views.
     */
    public void setDate(@DatePickerConstant int day) {
        mCalendar.setTime(new Date());

        switch (day) {
            case DAY:
                // DAY and YESTERDAY give a start equal to the end.
                mStart = mCalendar.getTime();
                mEnd = mCalendar.getTime();
                break;
            case YESTERDAY:
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                mStart = mCalendar.getTime();
                mEnd = mCalendar.getTime();
                break;
            case WEEK:
                // End is captured before mCalendar moves; getTime returns a new Date, so the later
                // add does not change it.
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                mStart = mCalendar.getTime();
                break;
            case TWO_WEEKS:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.DAY_OF_MONTH, -15);
                mStart = mCalendar.getTime();
                break;
            case MONTH:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.MONTH, -1);
                mStart = mCalendar.getTime();
                break;
            case THREE_MONTHS:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.MONTH, -3);
                mStart = mCalendar.getTime();
        }
        updateViews();
    }

    /**
     * Accepts the bounds in either order and stores the earlier one as start. Equal dates take the
     * else branch and end up stored the same either way. No callback is fired.
     */
    public void setDate(Date end, Date start) {
        if (end.after(start)) {
            mStart = start;
            mEnd = end;
        } else {
            mStart = end;
            mEnd = start;
        }
        updateViews();
    }

    /**
     * Receives the ordered range from onDatePicked; only one listener is held, and setCallback
     * replaces it, null included.
     */
    public interface Callback {
        void onDatePicked(Date start, Date end);
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public boolean isFolded() {
        return mFolded;
    }

    /**
     * Disabling the fold view blocks taps that would toggle; an animated fold or unfold re-enables
     * it when its animation ends, overriding a disable made while it runs.
     */
    public void setFoldEnabled(boolean enable) {
        fold.setEnabled(enable);
    }

    public boolean isFoldEnabled() {
        return fold.isEnabled();
    }

    /**
     * GONE means folded.
     */
    public void toggle(boolean animate) {
        if (container.getVisibility() == GONE) {
            unfold(animate);
        } else {
            fold(animate);
        }
    }

    /**
     * Non-smooth folding hides the container at once. The animated path disables the fold view so
     * a tap cannot start a second animation. It then fades the pencil in and rotates it back to 0
     * over 500 ms while translate_up plays on the container.
     */
    public void fold(boolean smooth) {

        if (!smooth) {
            vPencil.setAlpha(1f);
            vPencil.setRotation(0);
            container.setVisibility(GONE);
            return;
        }
        fold.setEnabled(false);

        vPencil
                .animate()
                .alpha(1f)
                .rotation(0)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.LayoutParams params = DateRangePickerView.this.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                DateRangePickerView.this.setLayoutParams(params);
                container.setVisibility(GONE);
                DateRangePickerView.this.fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(animation);
        mFolded = true;
    }

    /**
     * Compact dd.MM.yyyy text of the bounds, used for the title as well.
     */
    public String getStartDate() {
        return mFormat.format(mStart);
    }

    public String getEndDate() {
        return mFormat.format(mEnd);
    }

    /**
     * Returns the stored Date objects themselves, so a caller mutating them changes this view's
     * range.
     */
    public Date getStartTime() {
        return mStart;
    }

    public Date getEndTime() {
        return mEnd;
    }

    /**
     * Shows the container with wrap-content height before any animation. The pencil ends faded out
     * and rotated to -45 degrees. The animated path locks the fold view until translate_down
     * finishes.
     */
    public void unfold(boolean smooth) {

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);

        container.setVisibility(VISIBLE);

        TransitionManager.beginDelayedTransition(this);

        if (!smooth) {
            vPencil.setAlpha(0f);
            vPencil.setRotation(-45);
            return;
        }
        fold.setEnabled(false);

        vPencil
                .animate()
                .alpha(0f)
                .rotation(-45)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DateRangePickerView.this.fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(animation);
        mFolded = false;
    }

    /**
     * Swaps the bounds when start is after end, so the callback always gets start no later than
     * end: a start on the 10th and an end on the 3rd are reported as the 3rd to the 10th. Without
     * a callback it only logs at verbose level. The views are refreshed either way.
     */
    public void onDatePicked() {
        if (mStart.after(mEnd)) {
            Date mTemp = mStart;
            mStart = mEnd;
            mEnd = mTemp;
        }
        if (mCallback != null) {
            mCallback.onDatePicked(mStart, mEnd);
        } else {
            Log.v("DatePickerView", "Callback не определен");
        }
        updateViews();
    }

    protected void updateViews() {
        // The title joins the compact forms with a spaced dash; the two fields get the long form.
        String sTitle = String.format("%s - %s", getStartDate(), getEndDate());
        tvTitle.setText(sTitle);
        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));
    }
}
