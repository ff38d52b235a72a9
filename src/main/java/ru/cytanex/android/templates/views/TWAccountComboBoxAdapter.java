/*
 * Draws account rows for TWAccountComboBox, with list position 0 reserved for a placeholder that
 * shows the field label. The state set through notifyDataSetChanged(int) picks the text color of
 * the closed spinner's view: error, highlighted stroke, or the default black_70. Drop-down rows
 * keep the layout's own colors.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.api.model.Account;

class TWAccountComboBoxAdapter extends AccountComboBoxAdapter {

    private final String placeholder;
    /**
     * Holds one of the STATE_ constants. It is read each time a view is drawn, so a change takes
     * effect on the next refresh.
     */
    private int state = STATE_DEFAULT;

    protected static final int STATE_ERROR = -1;
    protected static final int STATE_DEFAULT = 0;
    protected static final int STATE_HIGHLIGHTED = 1;

    public TWAccountComboBoxAdapter(Context context, String placeholder) {
        super(context);
        this.placeholder = placeholder;
    }

    public void notifyDataSetChanged(int state) {
        this.state = state;
        // The state is stored before the refresh, so the redrawn views already use it.
        super.notifyDataSetChanged();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.tw_combo_placeholder, parent, false);
        TFTextView textView = view.findViewById(R.id.text);
        textView.setText(placeholder);
        textView.setTypeface(ResourcesCompat.getFont(parent.getContext(), (R.font.open_sans)), Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // For example, after showError the placeholder turns text_field_error, and after
        // performSpinnerClick it turns text_field_stroke.
        if (state == STATE_ERROR) {
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_field_error));
        }
        else if (state == STATE_HIGHLIGHTED) {
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_field_stroke));
        }
        else {
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black_70));
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 never reads an account. A new view is inflated on every call, and convertView
        // is not reused.
        if (position == 0) {
            return createEmptyView(parent);
        }
        // For positions above 0, the item's account must be non-null, since its balance, currency
        // and number are read from it.
        return getAccountView(getItem(position).getAccount(), parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getEmptyDropDownView(parent);
        } else {
            return getAccountView(getItem(position).getAccount(), parent, true);
        }
    }

    private View getAccountView(Account account, ViewGroup parent, boolean isDropDown) {

        View view = mInflater.inflate(R.layout.tw_account_dropdown_item, parent, false);
        CurrencyTextView balance = view.findViewById(R.id.acc_balance);
        balance.setText(account.availableBalance, account.currency);
        TextView accNumber = view.findViewById(R.id.acc_number);

        // Both branches set the same number text. Only the closed view takes the state color, on
        // both the balance and the number.
        if (isDropDown) {
            accNumber.setText(parent.getContext().getResources().getString(R.string.tw_account_combo_number, account.number));
        } else {
            accNumber.setText(parent.getContext().getResources().getString(R.string.tw_account_combo_number, account.number));
            int color;
            if (state == STATE_ERROR) {
                color = ContextCompat.getColor(parent.getContext(), R.color.text_field_error);
            }
            else if (state == STATE_HIGHLIGHTED) {
                color = ContextCompat.getColor(parent.getContext(), R.color.text_field_stroke);
            } else {
                color = ContextCompat.getColor(parent.getContext(), R.color.black_70);
            }
            balance.setTextColor(color);
            accNumber.setTextColor(color);
        }

        return view;
    }
}
