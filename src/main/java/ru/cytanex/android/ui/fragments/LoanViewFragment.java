/*
 * Shows one loan's details, read-only. The loan is passed in through the fragment arguments.
 * onCreateView binds the views with ButterKnife and then fills each field from that loan. Dates
 * are converted to a local format where possible. When parsing fails, the raw server string is
 * shown instead. The next-payment panel is hidden when the loan has no partial payment.
 */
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

    private static final String EXTRA_LOAN = "EXTRA_LOAN";

    /**
     * The loan is stored as a Serializable in the arguments, so it is restored together with the
     * fragment.
     */
    public static Fragment newInstance(Loan loan) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOAN, loan);
        LoanViewFragment fragment = new LoanViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_loan_view, container, false);

        ButterKnife.bind(this, view);

        // Requires that the fragment was created through newInstance, since the loan and its
        // fields are read here without a null check.
        Loan loan = (Loan) getArguments().getSerializable(EXTRA_LOAN);
        tvName.setText(loan.name);
        if (loan.partialPayment != null) {
            // The next payment shown is the partial payment amount plus the calculated interest,
            // summed as doubles; for example, 1000 and 25.5 display as "1025.5".
            tvNextAmount.setText(
                    String.valueOf(loan.partialPayment.amount.doubleValue() + loan.calcInterestAmount.doubleValue()),
                    loan.currency);
            // If the server date can't be parsed, the raw string is shown so the field is never
            // left blank.
            try {
                tvNextDate.setText(DateUtils.serverToLocalExtended(loan.partialPayment.date));
            } catch (ParseException e) {
                tvNextDate.setText(loan.partialPayment.date);
            }
        } else {
            // Without a partial payment there is no next amount or date to show, so the whole
            // panel is removed from the layout.
            partialPanel.setVisibility(View.GONE);
        }


        tvContractNumber.setText(loan.contractNumber);
        // Both contract dates use the same parse-or-fall-back pattern as the next payment date.
        try {
            tvContractDateOpen.setText(DateUtils.serverToLocalExtended(loan.contractDate));
        } catch (ParseException e) {
            tvContractDateOpen.setText(loan.contractDate);
        }
        try {
            tvContractDateClose.setText(DateUtils.serverToLocalExtended(loan.endDate));
        } catch (ParseException e) {
            tvContractDateClose.setText(loan.endDate);
        }
        tvRate.setText(ResourceUtils.convertRate(loan.rate));
        // The penalty is passed through the shared amount formatter, while the rate goes through
        // the separate rate converter.
        tvPenalty.setText(ResourceUtils.amountFormat(loan.penalty.doubleValue()));

        tvAmount.setText(loan.amount, loan.currency);
        tvRestAmount.setText(String.valueOf(loan.restAmount), loan.currency);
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
