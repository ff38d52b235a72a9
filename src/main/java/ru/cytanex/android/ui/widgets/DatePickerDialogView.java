/*
 * A full-screen date picker dialog that fades its content in on start and out before it closes. A
 * date passed to setDate goes into a Calendar and reaches the picker at once, or, if the picker is
 * not bound yet, when onCreate calls updateDate. onCreate also uses reflection to replace each
 * spinner's selection divider with the holo_divider drawable. The positive button reports year,
 * month and day to the listener and then starts the fade-out dismiss, while the negative button
 * only dismisses.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import ru.cytanex.android.R;

public class DatePickerDialogView extends Dialog {
    @BindView(R.id.date_picker)
    public DatePicker datePicker;
    @BindView(R.id.date_picker_button_negative)
    public Button btnNegative;
    @BindView(R.id.date_picker_button_positive)
    public Button btnPositive;

    private OnDatePickedListener mListener;
    private Calendar mCalendar = null;

    public DatePickerDialogView(Context context) {
        super(context, R.style.AppTheme_Translucent);
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Устанавливаем режим на fillparrent
        setContentView(R.layout.date_picker_dialog);
        ButterKnife.bind(this);

        // Relies on the spinner layout, where the picker's first child holds a row whose children
        // are all NumberPickers.
        LinearLayout pickerRow = (LinearLayout)((LinearLayout)datePicker.getChildAt(0)).getChildAt(0);
        Drawable selectionDivider = ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.holo_divider, getContext().getTheme());

        for (int i = 0; i < pickerRow.getChildCount(); i++) {
            NumberPicker numberPicker = (NumberPicker) pickerRow.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Sets the private divider field directly; if setting it throws, that spinner
                // keeps its own divider. The break ends the scan once the field is found.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(numberPicker, selectionDivider);
                    }catch (Exception e){ /* too bad */ }
                    break;
                }
            }
        }

        updateDate();

        btnNegative.setOnClickListener(v -> dismiss());
        btnPositive.setOnClickListener(v -> {
            if (mListener != null) {
                // Month is zero-based as in Calendar, so January arrives as 0.
                mListener.onDatePicked(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        View root = findViewById(android.R.id.content);
        root.setAlpha(0);
        // animate() reuses the view's animator, so setListener(null) removes the listener that
        // dismiss left there; without it, the end of this fade-in on a reshown dialog would call
        // super.dismiss.
        root.animate()
                .alpha(1)
                .setDuration(300)
                .setListener(null)
                .start();
    }

    private void updateDate() {
        // datePicker is null before onCreate binds it; the date then stays in mCalendar until
        // onCreate calls this method.
        if (datePicker != null)
            datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Date date) {
        mCalendar.setTime(date);
        updateDate();
    }

    @Override
    public void dismiss() {
        // The real dismissal waits for the 300 ms fade-out to end, and the positive listener has
        // already run by then.
        findViewById(android.R.id.content).animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DatePickerDialogView.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }
}
