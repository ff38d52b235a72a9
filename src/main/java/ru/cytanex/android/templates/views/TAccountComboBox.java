/*
 * Lets the user pick a payment source from a spinner whose adapter puts a placeholder at position
 * 0. setSelectedIndex maps a data index to a spinner position. indexOf finds a source by account
 * number for setData, setValue and setupInitialValues. A selection, whether it comes from the user
 * through the item listener or from code through setSelectedIndex, marks the adapter's selected
 * position and runs the model Updater. setData keeps the current account selected across data
 * changes.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

/**
 * Payer/payee account picker. Its value is the selected source's account number. Spinner
 * position 0 is the adapter's placeholder, so data index i sits at position i + 1.
 */
public class TAccountComboBox extends TAbstractComboBox<PaymentSource> implements IAccountComboBox {

    protected TextView mLabel;
    protected Spinner mSpinner;
    protected TextView mError;
    protected AccountComboBoxAdapter mAdapter;
    protected List<PaymentSource> mDataset;
    protected TemplateModel.Updater mUpdater;

    /**
     * When set, setupInitialValues selects the first source if the field has no matching default.
     */
    private boolean mSelectAnyAccount = false;

    public TAccountComboBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        // A combo bound to a model always uses the normal row sizing, never dialog mode.
        setup(context, false);
    }

    /**
     * Standalone combo (no model); dialogMode sizes the rows for a dialog.
     */
    public TAccountComboBox(Context context, boolean dialogMode) {
        super(context);
        // super(context) leaves model, block and field null, so setupInitialValues can select a
        // source only through the select-any fallback.
        setup(context, dialogMode);
    }

    public TAccountComboBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TAccountComboBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, false);
    }

    protected void setup(Context context, boolean dialogMode) {
        // Inflation must come first, because the findViewById calls below search the layout just
        // attached to this view. An overriding getLayout must provide the label, spinner and error
        // ids, or setAdapter below meets a null spinner.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        mLabel = findViewById(R.id.label);
        mSpinner = findViewById(R.id.spinner);
        mError = findViewById(R.id.error);

        mUpdater = new TemplateModel.Updater(this);
        // Overridable hook: a subclass can return another adapter, such as one whose placeholder
        // row can be picked in the dropdown.
        mAdapter = getAccountComboBoxAdapter(context, dialogMode);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(getListener());
    }

    protected AccountComboBoxAdapter getAccountComboBoxAdapter(Context context, boolean dialogMode) {
        return new AccountComboBoxAdapter(context, dialogMode);
    }

    protected AdapterView.OnItemSelectedListener getListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is a spinner position, so 0 is the placeholder. The adapter is told
                // this position so it can mark the chosen row.
                mAdapter.setSelectedPos(position);
                clearError();
                mUpdater.update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    protected @LayoutRes int getLayout() {
        return R.layout.template_combo_account;
    }

    @Override
    protected Spinner getSpinner() {
        return mSpinner;
    }

    @Override
    protected void performSpinnerClick() {
        // Reached from the base class's touch-up handler. performClick opens the spinner's own
        // dropdown.
        mSpinner.performClick();
    }

    @Override
    public TemplateModel.Updater getUpdater() {
        return mUpdater;
    }

    @Override
    public TextView getErrorLayout() {
        return mError;
    }

    /**
     * Replaces the sources; the selected source stays selected if its account is still listed.
     */
    @Override
    public void setData(List<PaymentSource> sources) {
        // The old selection is read before the data is swapped, because getSelected reads from the
        // spinner. Example: account "A" was data index 1 (position 2). In the new list it is index
        // 0, so it is reselected at position 1. If "A" is gone, indexOf gives -1 and the spinner
        // falls to placeholder position 0.
        PaymentSource selected = getSelected();
        mDataset = sources;
        mAdapter.setData(sources);
        mAdapter.notifyDataSetChanged();
        setSelectedIndex(selected == null ? -1 : indexOf(selected.getAccountNumber()));
    }

    @Override
    public PaymentSource getSelected() {
        return (PaymentSource) mSpinner.getSelectedItem();
    }

    @Override
    public void setSelectedIndex(int index) {
        // Any negative index maps to placeholder position 0; data index 2 maps to position 3.
        int position = index < 0 ? 0 : index + 1;
        mSpinner.setSelection(position);
        // The adapter is set directly as well, since Spinner.setSelection does not fire
        // onItemSelected when the position is unchanged.
        mAdapter.setSelectedPos(position);
        mUpdater.update();
    }

    public void setSelectAnyAccount(boolean selectAnyAccount) {
        mSelectAnyAccount = selectAnyAccount;
    }

    /**
     * Selects the source whose account number is the field's default value; without one, the
     * first source when setSelectAnyAccount(true) was called, else the selection is kept.
     */
    @Override
    public void setupInitialValues() {
        if (mField != null) {
            mLabel.setText(mField.label);
            mSpinner.setTag(mField.label);
        }
        // indexOf returns -1 for a null or empty default, so a field without a default goes on to
        // the fallback.
        int index = indexOf(mField == null ? null : mField.defaultValue);
        // The fallback needs a non-empty list, so that index 0 exists.
        if (index == -1 && mSelectAnyAccount && mDataset != null && !mDataset.isEmpty()) {
            index = 0;
        }
        // With no match and no fallback, the current selection is kept rather than cleared.
        if (index != -1) {
            setSelectedIndex(index);
        }
    }

    @Override
    public String getValue() {
        PaymentSource selected = getSelected();
        // No selection gives null. The base validate counts null as "", and
        // TAbstractComboBox.validate rejects it for a required field.
        return selected == null ? null : selected.getAccountNumber();
    }

    /**
     * Selects the source with this account number; an unknown number clears the selection and
     * returns false.
     */
    @Override
    public boolean setValue(String value) {
        int index = indexOf(value);
        // Unlike in setupInitialValues, a miss is applied: index -1 moves the spinner to the
        // placeholder.
        setSelectedIndex(index);
        return index != -1;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // A disabled spinner gets no calls to the touch listener set in TAbstractComboBox, so it
        // stays closed.
        mSpinner.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
    }

    public void setLabel(String label) {
        mLabel.setText(label);
    }

    /**
     * Lets the spinner span the given width, e.g. the screen's, without side margins.
     */
    public void removeMargin(int widthPixels) {
        ViewGroup.LayoutParams params = mSpinner.getLayoutParams();
        // Margins are cleared only when the layout params support them. The dropdown width is set
        // either way.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            mSpinner.setLayoutParams(params);
        }
        mSpinner.setDropDownWidth(widthPixels);
    }

    private int indexOf(String accountNumber) {
        // Null data, or a null or empty account number, never matches.
        if (mDataset == null || TextUtils.isEmpty(accountNumber)) {
            return -1;
        }
        for (int i = 0, n = mDataset.size(); i < n; i++) {
            // equals is called on the non-empty argument, so a source with a null account number
            // is skipped. When numbers repeat, the first match wins.
            if (accountNumber.equals(mDataset.get(i).getAccountNumber())) {
                return i;
            }
        }
        return -1;
    }
}
