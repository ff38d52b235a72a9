/*
 * Account picker that starts with no account selected and reports each choice to an optional
 * callback. After the inherited setData fills the list, the selection is reset to index -1. The
 * listener then mirrors each pick into the adapter, clears any error, notifies the template
 * model's updater and passes the account number to the callback. The overridden factory methods
 * swap in the empty-selectable adapter and layout in place of the parent's.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.LayoutRes;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TEmptySelectableAccountComboBox extends TAccountComboBox {
    private SelectionCallback callback;

    public TEmptySelectableAccountComboBox(Context context) {
        // The shorter constructors pass null attributes and a default style of 0 to the parent.
        super(context, null);
    }

    public TEmptySelectableAccountComboBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TEmptySelectableAccountComboBox(Context context, TemplateModel templateModel, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, templateModel, viewBlock, field);
    }

    public TEmptySelectableAccountComboBox(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setData(List<PaymentSource> accounts) {
        super.setData(accounts);
        // Reset after the list is filled, so no row is chosen until the user picks one.
        this.setSelectedIndex(-1);
    }

    @Override
    protected AccountComboBoxAdapter getAccountComboBoxAdapter(Context context, boolean showcardNumber) {
        return new EmptySelectableAccountComboBoxAdapter(context);
    }

    @Override
    protected AdapterView.OnItemSelectedListener getListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mAdapter.setSelectedPos(i);
                clearError();
                mUpdater.update();
                PaymentSource account = mAdapter.getItem(i);
                // A null item from the adapter becomes a null account number, so the callback must
                // accept null.
                String accountNumber = account == null ? null : account.getAccountNumber();
                // The callback is optional; with none set, a pick still updates the adapter and
                // the model.
                if(callback != null) {
                    callback.selectedValue(accountNumber);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    public void setSelectionCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void setTitle(int templateRes) {
        // Takes a string resource id, not text.
        mLabel.setText(templateRes);
    }

    @Override
    protected @LayoutRes int getLayout() {
        return R.layout.template_combo_empty_selectable_account;
    }
}
