/*
 * Fills a loan row: the parent bind first sets the separator margin, then the title, the remaining
 * amount, the base amount and a due-date description are shown.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class LoanViewHolder extends ItemViewHolder {

    TextView textTitle;
    TextView textLoanDesc;
    CurrencyTextView textRestAmount;
    CurrencyTextView textLoanBase;

    public LoanViewHolder(View itemView) {
        super(itemView);

        this.textTitle = (TextView) itemView.findViewById(R.id.item_loan_name);
        this.textLoanDesc = (TextView) itemView.findViewById(R.id.item_loans_desc);
        this.textRestAmount = (CurrencyTextView) itemView.findViewById(R.id.item_loan_amount);
        this.textLoanBase = (CurrencyTextView) itemView.findViewById(R.id.item_loan_base);
    }

    public void bind(ProductListCollection.LoanItem item) {
        super.bind(item);

        this.textTitle.setText(item.title);
        // Both amounts are shown in the same currency taken from the item.
        this.textRestAmount.setValueText(item.restAmount);
        this.textRestAmount.setCurrencyText(item.currency);
        this.textLoanBase.setValueText(item.loanBase);
        this.textLoanBase.setCurrencyText(item.currency);

        // The date is formatted into the loan_description string resource, read through the view's
        // own resources.
        this.textLoanDesc.setText(textLoanDesc.getResources().getString(R.string.loan_description, item.toDate));
    }


}
