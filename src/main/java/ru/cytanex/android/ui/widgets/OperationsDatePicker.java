/*
 * Date range picker variant with two filter switches whose states are reported as a bit mask.
 * setUp inflates the layout, binds the views, shows the current start and end dates, and builds
 * the switch array that both the filter rule and getFilter read. When a date is picked, the range
 * is ordered so that start is not after end. The callback then receives both dates and the mask,
 * and the views are refreshed.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import java.util.Date;

import ru.cytanex.android.R;

public class OperationsDatePicker extends DateRangePickerView {

    private Callback mCallback;
    @BindView(R.id.date_picker_filter_2)
    public SwitchCompat cbFilter2;
    @BindView(R.id.date_picker_filter_3)
    public SwitchCompat cbFilter3;
    private SwitchCompat[] mFilters;

    public interface Callback {
        void onDatePicked(Date start, Date end, int filter);
    }

    public OperationsDatePicker(Context c) {
        super(c);
    }

    public OperationsDatePicker(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    protected void setUp(Context c) {
        LayoutInflater.from(c).inflate(R.layout.operations_date_range_picker, this, true);
        ButterKnife.bind(this);

        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));

        // Array order fixes the bit positions: cbFilter2 is bit 0 and cbFilter3 is bit 1.
        mFilters = new SwitchCompat[]{cbFilter2, cbFilter3};
    }

    // keeps at least one filter checked: if all are off, the first other one is turned back on
    @OnCheckedChanged({R.id.date_picker_filter_2, R.id.date_picker_filter_3})
    public void onFilterClick(SwitchCompat cb) {
        // For example, unchecking filter 3 while filter 2 is already off turns filter 2 back on.
        // That setChecked triggers this handler again, which then finds a checked switch and
        // returns.
        boolean checked = false;
        for (SwitchCompat item :
                mFilters) {
            checked = checked || item.isChecked();
        }
        if (checked) return;

        for (SwitchCompat item :
                mFilters) {
            if (item.getId() != cb.getId()) {
                item.setChecked(true);
                return;
            }
        }
    }

    /**
     * The Boolean is unboxed, so null must not be passed.
     */
    public void shouldShowFilters(Boolean show) {
        if (show) {
            cbFilter2.setVisibility(VISIBLE);
            cbFilter3.setVisibility(VISIBLE);
        } else {
            cbFilter3.setVisibility(GONE);
            cbFilter2.setVisibility(GONE);
        }
    }

    @Override
    public void onClearClick() {
        fold(true);
    }

    @Override
    public void onDatePicked() {
        // Swaps a reversed range; for example, a start of the 10th and an end of the 5th become
        // start 5th and end 10th before the callback runs.
        if (mStart.after(mEnd)) {
            Date d = mStart;
            mStart = mEnd;
            mEnd = d;
        }

        if (mCallback != null) {
            mCallback.onDatePicked(mStart, mEnd, getFilter());
        } else {
            // Without a callback the pick is only logged, but the range is still ordered and the
            // views are still updated.
            Log.v("DatePickerView", "Callback не определен");
        }

        updateViews();
    }

    // bit mask of checked filters, bit i for mFilters[i]
    public int getFilter() {
        int filter = 0;
        // Walks from the last switch to the first, shifting left before adding each bit. With
        // cbFilter2 checked and cbFilter3 unchecked: i=1 gives 0, then i=0 gives 1. With both
        // checked the result is 3.
        for (int i = mFilters.length - 1; i > -1; i--) {
            SwitchCompat item = mFilters[i];
            filter = filter << 1;
            if (item.isChecked()) {
                filter = filter | 1;
            }
        }

        return filter;
    }

    /**
     * The callback may be replaced or cleared at any time; with null, picks are only logged.
     */
    public void setOpCallback(Callback c) {
        mCallback = c;
    }
}
