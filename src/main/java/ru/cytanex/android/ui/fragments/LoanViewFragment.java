package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Loan;

public class LoanViewFragment extends BaseFragment {
    @BindView(R.id.loan_name)
    public TextView tvName;
    @BindView(R.id.loan_next_amount)
    public CurrencyTextView tvNextAmount;
    @BindView(R.id.loan_next_date)
    public TextView tvNextDate;
    @BindView(R.id.loan_contract_number)
    public TextView tvContractNumber;
    @BindView(R.id.loan_contract_date_open)
    public TextView tvContractDateOpen;
    @BindView(R.id.loan_contract_date_close)
    public TextView tvContractDateClose;
    @BindView(R.id.loan_rate)
    public TextView tvRate;
    @BindView(R.id.loan_penalty)
    public TextView tvPenalty;
    @BindView(R.id.min_balance)
    public CurrencyTextView tvAmount;
    @BindView(R.id.loan_rest_amount)
    public CurrencyTextView tvRestAmount;
    @BindView(R.id.loan_partial_payment_panel)
    public View partialPanel;

    /**
     * Handed over by newInstance and consumed by onCreateView, not passed through fragment
     * arguments.
     */
    private static Loan sLoan;

    /**
     * Precondition: call this just before the view is created; onCreateView reads sLoan and then
     * clears it.
     */
    public static Fragment newInstance(Loan loan) {
        sLoan = loan;
        return new LoanViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_loan_view, container, false);

        ButterKnife.bind(this, view);

        tvName.setText(sLoan.name);
        if (sLoan.partialPayment != null) {
            // Next payment is the partial payment plus calculated interest, e.g. 1000.0 + 25.5
            // shows "1025.5".
            tvNextAmount.setText(
                    String.valueOf(sLoan.partialPayment.amount.doubleValue() + sLoan.calcInterestAmount.doubleValue()),
                    sLoan.currency);
            try {
                // If the server date can't be parsed, the raw server string is shown instead.
                tvNextDate.setText(DateUtils.serverToLocalExtended(sLoan.partialPayment.date));
            } catch (ParseException e) {
                tvNextDate.setText(sLoan.partialPayment.date);
            }
        } else {
            // With no partial payment, the whole next-payment panel is hidden.
            partialPanel.setVisibility(View.GONE);
        }


        tvContractNumber.setText(sLoan.contractNumber);
        try {
            tvContractDateOpen.setText(DateUtils.serverToLocalExtended(sLoan.contractDate));
        } catch (ParseException e) {
            tvContractDateOpen.setText(sLoan.contractDate);
        }
        try {
            tvContractDateClose.setText(DateUtils.serverToLocalExtended(sLoan.endDate));
        } catch (ParseException e) {
            tvContractDateClose.setText(sLoan.endDate);
        }
        tvRate.setText(ResourceUtils.convertRate(sLoan.rate));
        tvPenalty.setText(ResourceUtils.amountFormat(sLoan.penalty.doubleValue()));

        tvAmount.setText(sLoan.amount, sLoan.currency);
        tvRestAmount.setText(String.valueOf(sLoan.restAmount), sLoan.currency);

        // Clears the static loan after use, so a later onCreateView needs newInstance to be called
        // again first.
        sLoan = null;
        return view;
    }


    @Override
    public String getTitle() {
        return getString(R.string.title_loan);
    }

    @Override
    protected int getBorder() {
        return 1;
    }
}
