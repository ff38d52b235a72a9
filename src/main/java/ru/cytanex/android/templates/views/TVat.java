/*
 * Shows a VAT choice for a payment template as a spinner and keeps the purpose text in step with
 * it. The constructor maps each control item to a numeric API type: an item with a description is
 * a rate (type 1), and three fixed values map to types 2, 3 and 4. Selecting an item or changing
 * the amount calls renewPurpose. That either strips the VAT note from the purpose locally or asks
 * TVatPresenter for a new purpose, whose answer comes back through onPurposeUpdate.
 * setupInitialValues must run before the spinner is used, since it fills the adapter and picks the
 * default item.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TVat extends TAbstractComboBox<TemplateControl.Item> implements IComboBox, Presentable {

    @Inject
    public TVatPresenter presenter;

    @BindView(R.id.label)
    TextView mLabel;

    @BindView(R.id.spinner)
    public Spinner mSpinner;

    @BindView(R.id.error)
    TextView errorText;

    protected final ComboBoxNdsAdapter mAdapter;
    /**
     * Maps each item to its API type code. Items that match none of the constructor's cases have
     * no entry, so lookups for them return null. The keys are the objects from
     * mField.control.items, the same list that setupInitialValues hands to the adapter.
     */
    private HashMap<TemplateControl.Item, Integer> NDS_TO_API_CONVERSION;
    /**
     * Matches the VAT note in the purpose, with any newlines before it and the rest of its line
     * after it. It is either the rate phrase with a two-decimal percent and an amount, as in "в
     * т.ч. НДС 20,00% 16,67", or the untaxed phrase.
     */
    private static final Pattern PATTERN_VAT = Pattern.compile("\\n*(в т\\.ч\\. НДС \\d+[.,]\\d\\d% \\d*[.,]\\d\\d.*)|\\n*(НДС не облагается.*)");


    public TVat(Context context, TemplateModel model, TemplateViewBlock parent, TemplateField field) {

        super(context, model, parent, field);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        // Inflation must come before ButterKnife.bind, and bind must come before any use of
        // mSpinner below.
        LayoutInflater.from(context).inflate(R.layout.template_nds, this, true);
        ButterKnife.bind(this);
        mAdapter = createAdapter();
        NDS_TO_API_CONVERSION = new HashMap<>(3);
        // An item with a description is a rate item whatever its value. For example, a description
        // of "20" gives type 1, and an item valued "не указывать" with no description gives type
        // 3.
        for (TemplateControl.Item i : mField.control.items) {
            if (i.description != null) {
                NDS_TO_API_CONVERSION.put(i, 1);
                continue;
            }
            switch (i.value) {
                case "НДС не облагается":
                    NDS_TO_API_CONVERSION.put(i, 2);
                    break;
                case "не указывать":
                    NDS_TO_API_CONVERSION.put(i, 3);
                    break;
                case "не рассчитывать":
                    NDS_TO_API_CONVERSION.put(i, 4);
                    break;
            }
        }
        // The adapter's selected position is kept in step with the spinner before the purpose is
        // renewed.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedPos(position);
                renewPurpose();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The model must already hold the purpose view, and it must be a TEditText, or the lookup
        // or cast fails here. When that view loses focus, its updater is enabled again and run,
        // which undoes the disable done in onPurposeUpdate.
        getPurposeField().getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                getPurposeField().mUpdater.setEnabled(true);
                getPurposeField().mUpdater.update();
            }
        });
    }

    @Override
    protected Spinner getSpinner() {
        return mSpinner;
    }

    @Override
    protected void performSpinnerClick() {
        mSpinner.performClick();
    }

    private void renewPurpose() {
        // There is nothing to rewrite when the purpose is empty. The negated test below also skips
        // a zero, negative or NaN amount.
        if (getPurposeValue().isEmpty()) return;
        double amount = getAmountValue();
        if (!(amount > 0)) return;
        // A rate item's description is parsed as the percent, so "20" gives 20.0; every other item
        // sends 0.
        Double percent = getSelected().description != null ? Double.parseDouble(getSelected().description) : 0d;
        Integer value = NDS_TO_API_CONVERSION.get(getSelected());
        if (value == null) return;
        // Type 4 leaves the purpose as it is, and type 3 removes the VAT note locally. Types 1 and
        // 2 go to the presenter, e.g. (purpose, 1, 20.0, amount).
        switch (value) {
            case 4:
                return;
            case 3:
                Matcher matcher = PATTERN_VAT.matcher(getPurposeValue());
                if (matcher.find()) {
                    setPurposeValue(matcher.replaceAll(""));
                }
                break;
            default:
                presenter.updatePurpose(getPurposeValue(), value, percent, getAmountValue());
        }
    }

    @Override
    public void setData(List<TemplateControl.Item> items) {
        mAdapter.setData(items);
    }

    @Override
    public void setSelectedIndex(int pos) {
        // A position of -1, which indexOf returns for an absent item, falls back to the first
        // entry.
        if (pos != -1) {
            mSpinner.setSelection(pos);
            mAdapter.setSelectedPos(pos);
        } else {
            mSpinner.setSelection(0);
            mAdapter.setSelectedPos(0);
        }
    }

    private void setSelectedItem(TemplateControl.Item item) {
        setSelectedIndex(mAdapter.getData().indexOf(item));
    }

    @Override
    public TemplateControl.Item getSelected() {
        return (TemplateControl.Item) mSpinner.getSelectedItem();
    }

    @Override
    public TextView getErrorLayout() {
        return errorText;
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        mAdapter.setData(mField.control.items);
        // The adapter gets its data before it is attached to the spinner, and the default is
        // chosen last, because selection looks up positions in the adapter's data.
        mSpinner.setAdapter(mAdapter);
        setDefaultValue();
    }

    @Override
    public String getValue() {
        // Returns the API type as text, e.g. "1" for a rate item; an unmapped item gives the text
        // "null".
        return String.valueOf(NDS_TO_API_CONVERSION.get(getSelected()));
    }

    public String getPercent() {
        // Uses the selected rate, or the highest rate when the selection is not a rate item.
        // Returns null when the list holds no rate items.
        TemplateControl.Item i = getSelected().description != null ? getSelected() : getMaxPercentItem();
        return i != null ? i.description : null;
    }

    @Override
    public boolean setValue(String value) {
        // Matches on item.value, not on the API type code. When nothing matches, it returns false
        // and keeps the current selection.
        for (TemplateControl.Item i : mAdapter.getData()) {
            if (i.value.equals(value)) {
                setSelectedIndex(mAdapter.getData().indexOf(i));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
        if ("amount".equals(field.name)) {
            renewPurpose();
        }
        // A purpose change renews the purpose only while the purpose editor is unfocused, so text
        // being typed is not rewritten. The focus listener set in the constructor covers the
        // moment editing ends.
        if ("purpose".equals(field.name) && !getPurposeField().getEditText().isFocused()) {
            renewPurpose();
        }
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mSpinner.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    private ComboBoxNdsAdapter createAdapter() {
        return new ComboBoxNdsAdapter(getContext());
    }

    /**
     * defaultValue is "type;;percent". "1;;20" selects the 20 percent item. "2;;" keeps its empty
     * percent, so it selects the type 2 item.
     */
    private void setDefaultValue() {
        if (mField.defaultValue != null) {
            // The -1 limit keeps the trailing empty string, which the length check below relies
            // on. A default with no ";;", or a null default, falls through to the highest rate.
            String[] values = mField.defaultValue.split(";;", -1);
            if (values.length > 1) {
                fillFromFieldDefaults(values[0], values[1]);
                return;
            }
        }
        setSelectedMaxPercent();
    }

    private void fillFromFieldDefaults(String type, String percent) {
        switch (type) {
            // The percent is matched as exact text against the descriptions, so "20" does not find
            // an item described as "20.0". When nothing matches, the highest rate is chosen
            // instead.
            case "1":
                TemplateControl.Item item = getItemWithPercent(percent);
                if (item != null) {
                    setSelectedItem(item);
                } else {
                    setSelectedMaxPercent();
                }
                break;
            default:
                setSelectedWithType(type);
                break;
        }
    }

    private void setSelectedWithType(String type) {
        // A non-numeric type throws NumberFormatException. Each item of the type is selected in
        // turn, so the last one in the list stays selected.
        int nds = Integer.parseInt(type);
        for (TemplateControl.Item item : mAdapter.getData()) {
            if (Integer.valueOf(nds).equals(NDS_TO_API_CONVERSION.get(item))) {
                setSelectedItem(item);
            }
        }
    }

    private void setSelectedMaxPercent() {
        TemplateControl.Item item = getMaxPercentItem();
        if (item != null) {
            setSelectedItem(item);
        }
    }

    private TemplateControl.Item getMaxPercentItem() {
        TemplateControl.Item maxItem = null;
        for (TemplateControl.Item i : mAdapter.getData()) {
            if (i.description != null && NDS_TO_API_CONVERSION.get(i) == 1) {
                // Rates are compared as numbers: with "10" and "20", the "20" item wins. On equal
                // rates the earlier item is kept.
                if (maxItem == null || Double.parseDouble(i.description) > Double.parseDouble(maxItem.description)) {
                    maxItem = i;
                }
            }
        }
        return maxItem;
    }

    private TemplateControl.Item getItemWithPercent(String percent) {
        for (TemplateControl.Item item : mAdapter.getData()) {
            if (percent.equals(item.description) && NDS_TO_API_CONVERSION.get(item) == 1) {
                return item;
            }
        }
        return null;
    }

    private String getPurposeValue() {
        return mModel.getViewByFieldName("purpose").getValue();
    }

    private TEditText getPurposeField() {
        return (TEditText) getModel().getViewByFieldName("purpose");
    }

    private void setPurposeValue(String value) {
        mModel.getViewByFieldName("purpose").setValue(value);
    }

    private Double getAmountValue() {
        return mModel.getAmountNumeric();
    }

    public void onPurposeUpdate(String value) {
        // The purpose updater is disabled before the returned purpose is written. It stays
        // disabled until the purpose editor loses focus.
        getPurposeField().mUpdater.setEnabled(false);
        setPurposeValue(value);
        getPurposeField().mUpdater.setEnabled(false);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

}
