/*
 * Shows a label and a value inflated from post_signed_field and bound by ButterKnife. The label is
 * set directly or from the first part of a Triplet, and the value from its second part or from an
 * amount formatted with its currency.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.Triplet;

public class PostSignedFieldView extends LinearLayout {

    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.label)
    TextView name;
    private Triplet<String, String, String> data;

    public PostSignedFieldView(Context context) {
        this(context, null);
    }

    public PostSignedFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostSignedFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.post_signed_field, this, true);
        ButterKnife.bind(this);
    }

    public void setLabel(String label) {
        this.name.setText(label);
    }

    /**
     * data must not be null: first becomes the label with a colon appended, so "Sum" shows as
     * "Sum:", and second becomes the value. The triplet is stored in data.
     */
    public void setInfo(Triplet<String, String, String> data) {
        this.data = data;
        this.name.setText(this.data.first + ":");
        this.value.setText(this.data.second);
    }

    public void setLabel(CharSequence label) {
        this.name.setText(label);
    }

    /**
     * FormatUtils combines the amount and currency into a Spannable, which replaces the value
     * text; the label is not changed.
     */
    public void setAmountText(String s, String accountCurrency) {
        Spannable amountWithCurrency = FormatUtils.formatAmountWithCurrValue(s, accountCurrency);
        value.setText(amountWithCurrency);
    }
}
