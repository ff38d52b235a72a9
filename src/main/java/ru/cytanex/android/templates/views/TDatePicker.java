/*
 * Shows a template date field as tappable text and lets the user pick a date in a
 * DatePickerDialog. One Calendar holds the chosen date. It starts at the current time and is
 * overwritten by parsing the field's default value, by a value passed to setValue, or by the
 * dialog callback. The Calendar is formatted with the server formatter for getValue and with a
 * day-month-year pattern in the default locale for the visible text. Only the dialog path tells
 * the template model about a change, through the updater.
 */
package ru.cytanex.android.templates.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.TemplateField;

public class TDatePicker extends TAbstractView {

    /**
     * Starts at the moment of creation, so an absent or unparsable default leaves the current date
     * selected.
     */
    private Calendar mCalendar = Calendar.getInstance();

    private SimpleDateFormat mFormatter = DateUtils.sServer;
    /**
     * Display pattern: day without a leading zero (day 5 reads '5', not '05'), the full month name
     * and a four-digit year.
     */
    private SimpleDateFormat mFormatterUser = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    private TemplateModel.Updater mUpdater;

    private DatePickerDialog.OnDateSetListener mDatePickerDialogCallback;

    @BindView(R.id.date_text) TextView mDateText;
    @BindView(R.id.label) TextView mLabel;

    public TDatePicker(Context context, TemplateModel templateModel, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, templateModel, viewBlock, field);

        LayoutInflater.from(context).inflate(R.layout.template_date, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // The dialog reports a zero-based month, the same base Calendar.MONTH uses, so the month
        // is stored without adjustment.
        mDatePickerDialogCallback = (view, year, month, dayOfMonth) -> {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateText();
            mUpdater.update();
        };

        mDateText.setOnClickListener(view -> onDateTextClick());
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String val) {

    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        if (mField.defaultValue != null) {
            try {
                parseSetDate(mField.defaultValue);
            } catch (ParseException ignore) {/* ignore */}
        }
        updateDateText();
        mLabel.setTag(mField.label);
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mDateText.setEnabled(enabled);
        mDateText.setFocusable(enabled);
        mDateText.setFocusableInTouchMode(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mDateText.isEnabled();
    }

    @Override
    public String getValue() {
        return mFormatter.format(mCalendar.getTime());
    }

    private void updateDateText() {
        mDateText.setText(mFormatterUser.format(mCalendar.getTime()));
    }

    @Override
    public boolean setValue(String value) {
        if (value == null) {
            return false;
        }
        try {
            parseSetDate(value);
            updateDateText();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private void onDateTextClick() {
        // Opens on the date currently held, so reopening the dialog shows the last choice.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getContext(),
                mDatePickerDialogCallback,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void parseSetDate(String date) throws ParseException {
        Date newDate = mFormatter.parse(date);
        mCalendar.setTime(newDate);
    }
}
