/*
 * Multi-select field in which a searchable combo box offers the items of the field's control, and
 * each new pick appends a SelectableSpinnerRow to rowsContainer. The value is the rows' item
 * values joined by ";", and the default value is split the same way to rebuild rows. Rows ask for
 * removal through the Callback, which shows a confirmation dialog first. The field is valid only
 * when every row validates, and interaction is shown or hidden through the combo box's visibility.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.SelectableSpinnerRow;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;

public class TSelectableSpinner extends TAbstractView implements SelectableSpinnerRow.Callback, TComboBox.OnComboBoxListener {
    final static public String TYPE = "selectable_spinner";

    //region --------------- Fields -------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    @BindView(R.id.container)
    ViewGroup rowsContainer;

    private final TComboBox spinner;

    //endregion

    public TSelectableSpinner(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_selectable_spinner_rows, this, true);
        ButterKnife.bind(this);

        // The combo box shares this view's model, block and field, so its items come from the same
        // control. It must be created after inflation because it is placed into R.id.layout from
        // the inflated tree.
        this.spinner = new TComboBoxNoKey(context, model, block, field);
        spinner.setSearchMode(true);
        ((ViewGroup) findViewById(R.id.layout)).addView(spinner);
    }

    //region --------------- TAbstractTemplateView impl ----------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean validate() {
        // The loop does not stop at the first failure, so every row's validate is called.
        boolean f = true;
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            if (!((SelectableSpinnerRow) rowsContainer.getChildAt(i)).validate()) {
                f = false;
            }
        }
        return f;
    }

    @Override
    public void setupInitialValues() {
        spinner.setupInitialValues();
        spinner.setListener(this);
        // An empty default leaves no rows and does not reset the combo selection.
        if (TextUtils.isEmpty(mField.defaultValue)) {
            return;
        }

        I<TemplateControl.Item> items = I.of(mField.control.items);

        // Example: default "a;c" with items a, b, c adds rows a then c. Unknown values are
        // skipped, and a value repeated in the default is added twice because there is no
        // duplicate check here.
        for (String value : mField.defaultValue.split(";")) {
            TemplateControl.Item item = items.first(it -> Objects.equals(it.value, value));
            if (item != null) {
                addRow(item);
            }
        }

        // After restoring rows, the combo is cleared so nothing shows as selected.
        spinner.setSelectedIndex(-1);
    }

    /**
     * Returns false only for a null item; current callers ignore the result.
     */
    private boolean addRow(TemplateControl.Item item) {
        if (item == null)
            return false;
        SelectableSpinnerRow row = new SelectableSpinnerRow(getContext());
        row.setCallback(this);
        row.setValue(item);
        rowsContainer.addView(row);
        return true;
    }

    @Override
    public String getValue() {
        List<TemplateControl.Item> rows = getRows();
        List<String> values = new ArrayList<>();
        for (TemplateControl.Item r : rows) {
            values.add(r.value);
        }
        // Example: rows with values "a" and "c" give "a;c", and no rows give "".
        return TextUtils.join(";", values);
    }

    public List<TemplateControl.Item> getRows() {
        List<TemplateControl.Item> result = new ArrayList<>();
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            result.add(((SelectableSpinnerRow) rowsContainer.getChildAt(i)).getValue());
        }
        return result;
    }

    @Override
    public void setUserInteractionEnabled(boolean enable) {
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            ((SelectableSpinnerRow) rowsContainer.getChildAt(i)).setUserInteractionEnabled(enable);
        }
        setSpinnerVisibility(enable);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        // This reports the combo box's visibility, which setUserInteractionEnabled sets, not the
        // state of the rows.
        return spinner.getVisibility() == VISIBLE;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    @Override
    public void removeRow(SelectableSpinnerRow row) {
        // The row is removed only when the user confirms. The message shows the row's description,
        // or an empty string when the row has no item.
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.selectable_spinner_delete_question_title)
                .setMessage(getContext().getString(
                        R.string.selectable_spinner_delete_question,
                        row.getValue() == null ? "" : row.getValue().description))
                .setPositiveButton(getContext().getString(R.string.ok), v -> {
                    if (rowsContainer.getChildCount() > 0) {
                        rowsContainer.removeView(row);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build().show();
    }

    //endregion

    @Override
    public void onComboBoxSelected(int index) {
        // -1 means no selection, which this class also sets after each pick.
        if (-1 == index) {
            return;
        }
        // index == 0 is hint
        if (!I.of(getRows()).contains(item -> Objects.equals(item.value, spinner.getItem(index + 1).value))){
            addRow(spinner.getItem(index + 1));
        }
        spinner.setSelectedIndex(-1);
    }

    public void setSpinnerVisibility(boolean visible) {
        spinner.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only rows that already exist get the new callback; rows added later by addRow still use this
     * view.
     */
    public void setRowsCallback(SelectableSpinnerRow.Callback callback) {
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            ((SelectableSpinnerRow) rowsContainer.getChildAt(i)).setCallback(callback);
        }
    }
}
