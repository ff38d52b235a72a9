/*
 * Binds DateRangePickerView's fields and click handlers by looking up each id under a source view,
 * following the layout of ButterKnife's generated binders, which ButterKnife.bind finds by the
 * _ViewBinding class name. The constructor assigns the target's public fields and installs one
 * debouncing listener per clickable id, keeping each view so unbind can detach it. unbind reverses
 * both steps and may run only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class DateRangePickerView_ViewBinding implements Unbinder {
    private DateRangePickerView target;

    private View foldView;
    private View clearView;
    private View endView;
    private View startView;

    private View button1View;
    private View button2View;
    private View button3View;
    private View okView;

    /**
     * The target serves as its own source, since setUp inflates the layout directly into it.
     */
    public DateRangePickerView_ViewBinding(DateRangePickerView target) {
        this(target, target);
    }

    /**
     * If an id is missing under source, findRequiredView throws an IllegalStateException whose
     * message includes the description string. castView throws if the view is not the declared
     * type. Binding stops at the first failure, and fields set before it stay assigned.
     */
    public DateRangePickerView_ViewBinding(final DateRangePickerView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.date_picker_fold, "field 'fold' and method 'onFoldClick'");
        target.fold = view;
        foldView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread after handling one, so a quick double tap cannot start two fold animations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFoldClick();
            }
        });
        target.container = Utils.findRequiredView(source, R.id.date_picker_container, "field 'container'");

        view = Utils.findRequiredView(source, R.id.date_picker_start, "field 'tvStart' and method 'onStartClick'");
        // The same view backs both a field and a click method, so it is looked up once and then
        // cast.
        target.tvStart = Utils.castView(view, R.id.date_picker_start, "field 'tvStart'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.date_picker_end, "field 'tvEnd' and method 'onEndClick'");
        target.tvEnd = Utils.castView(view, R.id.date_picker_end, "field 'tvEnd'", TextView.class);
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.date_picker_title, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.date_picker_clear, "field 'ibClear' and method 'onClearClick'");
        target.ibClear = Utils.castView(view, R.id.date_picker_clear, "field 'ibClear'", TFButton.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClick();
            }
        });
        target.vPencil = Utils.findRequiredView(source, R.id.date_picker_pencil, "field 'vPencil'");

        // These views exist only to receive clicks; no field of the target refers to them.
        button1View = Utils.findRequiredView(source, R.id.date_picker_button_1, "method 'onButton1Click'");
        button1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton1Click();
            }
        });

        button2View = Utils.findRequiredView(source, R.id.date_picker_button_2, "method 'onButton2Click'");
        button2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton2Click();
            }
        });

        button3View = Utils.findRequiredView(source, R.id.date_picker_button_3, "method 'onButton3Click'");
        button3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton3Click();
            }
        });

        okView = Utils.findRequiredView(source, R.id.date_picker_button_ok, "method 'onManualOkClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManualOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DateRangePickerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fold = null;
        target.container = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvTitle = null;
        target.ibClear = null;
        target.vPencil = null;

        // Each view's listener is removed before its reference is dropped, because every anonymous
        // listener holds the target.
        foldView.setOnClickListener(null);
        foldView = null;
        startView.setOnClickListener(null);
        startView = null;
        endView.setOnClickListener(null);
        endView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        button3View.setOnClickListener(null);
        button3View = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
