/*
 * Shows a template field as a labelled spinner of TemplateControl.Item choices, and in search mode
 * offers a filterable dialog in its place. Spinner positions are one ahead of item indexes:
 * position 0 stands for no choice, item i sits at position i + 1, and listeners get position - 1.
 * Selections go through setSelectedIndex or performItemSelection, which keep the adapter's
 * highlighted position equal to the spinner's and call the Updater so the model sees the change.
 * setupInitialValues copies the item list into its own field, but setValue and the index lookups
 * read mField.control.items.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;

public class TComboBox extends TAbstractComboBox<TemplateControl.Item> implements IComboBox {

    @BindView(R.id.spinner)
    public Spinner mSpinner;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.error)
    TextView errorText;

    protected TemplateModel.Updater mUpdater;
    /**
     * Final and created in the constructor, but it gets its data only in setupInitialValues.
     */
    protected final ComboBoxAdapter mAdapter;

    protected boolean allowItemsDescComparing = false;
    protected boolean searchMode = false;
    List<TemplateControl.Item> items; //чтобы хранить отдельно и не вызывать mField.control.items, который может поменяться

    private OnComboBoxListener mListener;
    private boolean dynamicField;

    public TComboBox(final Context context, TemplateModel model, TemplateViewBlock block, final TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        ButterKnife.bind(this);
        mUpdater = new TemplateModel.Updater(this);

        mAdapter = createAdapter();
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                performItemSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Set once, at construction: true when the control came with a null or empty item list.
        dynamicField = mField.control.items == null || mField.control.items.size() == 0;
    }

    public void setListener(OnComboBoxListener listener) {
        this.mListener = listener;
    }

    @Override
    protected Spinner getSpinner() {
        return mSpinner;
    }

    /**
     * In search mode the dialog opens in place of the spinner's own dropdown.
     */
    @Override
    protected void performSpinnerClick() {
        if (!showPickerPopup()) {
            mSpinner.performClick();
        }
    }

    @Override
    public TemplateModel.Updater getUpdater() {
        return mUpdater;
    }

    /**
     * position is a spinner position, so the listener gets the item index, or -1 for the empty row
     * at position 0; the adapter takes its position from the spinner's current selection.
     */
    protected void performItemSelection(int position) {
        mAdapter.setViewColorify(false);
        mAdapter.setSelectedPos(mSpinner.getSelectedItemPosition());
        mUpdater.update();
        if (mListener != null) {
            mListener.onComboBoxSelected(position - 1);
        }
        clearError();
    }

    private void performItemSelection(TemplateControl.Item item) {
        int index = I.of(mField.control.items)
                .indexOf(hlp -> TextUtils.equals(hlp.value, item.value));
        // An index of -1 means no match and leaves the selection unchanged.
        if (index == -1) {
            return; //такого не нашли
        }
        // Moves from item index to spinner position past the empty row.
        index++;
        performItemSelection(index);
    }

    @Override
    public TextView getErrorLayout() {
        return errorText;
    }

    protected int getLayout() {
        return R.layout.template_combo;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public boolean showPickerPopup() {
        if (!searchMode) return false;
        showAlertSearchDialog();
        return true;
    }

    public void showAlertSearchDialog() {

        Context context = getContext();

        // A separate adapter, so filtering in the dialog does not change the spinner's list; it
        // copies the highlight text, value and selected position, and takes the stored items.
        ComboBoxAdapter dialogAdapter = createAdapter();
        dialogAdapter.selectionText = this.mAdapter.selectionText;
        dialogAdapter.selectionValue = this.mAdapter.selectionValue;
        dialogAdapter.setSelectedPos(this.mAdapter.getSelectedPos());
        dialogAdapter.setData(this.items);

        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.custom_search_dialog, null);

        // Создание AlertDialog
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(convertView)
                .create();

        // Настроить ListView
        ListView searchListView = convertView.findViewById(R.id.search_list_view);
        searchListView.setAdapter(dialogAdapter);

        // A null item passes null to setValue; otherwise the item is selected by value and also
        // passed to setValue.
        searchListView.setOnItemClickListener((adapterView, view, i, l) -> {
            TemplateControl.Item item = dialogAdapter.getItem(i);
            if (item == null) {
                setValue(null);
            } else {
                performItemSelection(item);
                setValue(item.value);
            }
            dialog.dismiss();
        });

        // Настроить EditText для фильтрации
        EditText searchEditText = convertView.findViewById(R.id.search_edit);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text to the adapter's delayed filter.
                dialogAdapter.filter.filterDelayed(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialogAdapter.setViewColorify(true);

        // Показать диалог
        dialog.show();

        //устанавливаем позицию списка на текущий выбранный
        searchListView.setSelection(dialogAdapter.getSelectedPos());


        // Ограничение высоты диалога
        int mDisplayHeight = getResources().getDisplayMetrics().heightPixels;
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog takes 70% of the display height, so a 2000 px display gives a 1400 px
            // dialog.
            int height = (int) (mDisplayHeight * 0.7);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        items = mField.control.items; //сохраняем список отдельно, т.к. в контроле он в дальнейшем может обнулиться
        mAdapter.setData(items);
        mSpinner.setAdapter(mAdapter);
        //устанавливаем начальные значения
        if (this.items != null) {
            int n = this.items.size();
            for (int i = 0; i < n; i++) {
                TemplateControl.Item item = this.items.get(i);
                if (TextUtils.equals(mField.defaultValue, item.value)) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
        mSpinner.setTag(mField.label);
    }

    public void allowItemsDescComparing() {
        this.allowItemsDescComparing = true;
    }

    @Override
    public void setSelectedIndex(int index) {
        // -1 selects the empty row at position 0; spinner and adapter are given the same position.
        if (index != -1) {
            mSpinner.setSelection(index + 1);
            mAdapter.setSelectedPos(index + 1);
        } else {
            mSpinner.setSelection(0);
            mAdapter.setSelectedPos(0);
        }
        mUpdater.update();
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mSpinner.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    @Override
    public void setData(List<TemplateControl.Item> list) {
        // Keeps the current item, clears to the empty row, swaps in the new list and rebuilds,
        // which also applies defaultValue.
        TemplateControl.Item item = getSelected();
        setSelectedIndex(-1);
        mField.control.items = list;
        setupInitialValues();
        mAdapter.notifyDataSetChanged();
        if (item != null) {
            // Restores the earlier choice by value: if "b" was selected and the new list is [a,
            // b], index 1 gives spinner position 2; a value missing from the new list gives -1 and
            // the empty row.
            setSelectedIndex(findComboIndex(item.value));
        }
    }

    public List<TemplateControl.Item> getData() {
        return this.items;
    }

    @Override
    public TemplateControl.Item getSelected() {
        return (TemplateControl.Item) mSpinner.getSelectedItem();
    }

    @Override
    public String getValue() {
        TemplateControl.Item item = getSelected();
        return item == null ? null : item.value;
    }

    @Override
    public boolean setValue(String value) {
        // Reads the control's list, not the stored copy; on the first match it only moves the
        // spinner and returns true, without calling setSelectedIndex or the Updater.
        List<TemplateControl.Item> items = mField.control.items;
        if (items != null) {
            int n = items.size();
            for (int i = 0; i < n; i++) {
                TemplateControl.Item item = items.get(i);
                if (!TextUtils.equals(item.value, value)) continue;
                mSpinner.setSelection(i + 1);
                return true;
            }
        }
        // No match resets to the empty row and refreshes the Updater.
        setSelectedIndex(-1);
        return false; //не нашли
    }

    public interface OnComboBoxListener {
        /**
         * value is an item index, or -1 when the empty row is chosen.
         */
        void onComboBoxSelected(int value);
    }


    protected ComboBoxAdapter createAdapter() {
        return new ComboBoxAdapter(getContext());
    }

    /**
     * Returns an item index, not a spinner position, and -1 when the list is null or holds no
     * equal value.
     */
    private int findComboIndex(String itemValue) {
        if (mField.control.items == null) {
            return -1;
        }
        for (int i = 0, size = mField.control.items.size(); i < size; i++) {
            TemplateControl.Item item = mField.control.items.get(i);
            if (TextUtils.equals(item.value, itemValue)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String fieldValue) {

    }

    /**
     * Stored only in the spinner's adapter; the dialog copies it when it opens.
     */
    public void setHighlightValue(String highlightValue) {
        this.mAdapter.selectionValue = highlightValue;
    }

    public void setHighlightText(String highlightText) {
        this.mAdapter.selectionText = highlightText;
    }

    //поле, в которое добавляются поля динамически
    public boolean isDynamicField() {
        return dynamicField;
    }

    //получает элемент по позиции с учетом хедера
    public TemplateControl.Item getItem(int position) {
        if (mAdapter == null) return null;
        return mAdapter.getItem(position);
    }
}
