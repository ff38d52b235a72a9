/*
 * Shows one deposit, taken from the fragment arguments: its name, contract number, opening and
 * closing dates, term, opening and current balances, rate and account number. It also shows the
 * available balance of the linked account, looked up among the accounts held by the data manager.
 * onAttach injects dependencies and reads the deposit before onCreateView uses it. The title
 * changes depending on whether the current customer is corporate.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Deposit;
import spike.i.I;

public class DepositViewFragment extends BaseFragment {

    public static Fragment newInstance(Deposit deposit) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DEPOSIT, deposit);
        DepositViewFragment fragment = new DepositViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String EXTRA_DEPOSIT = "EXTRA_DEPOSIT";

    @Inject
    public DataManager _dataManager;

    @BindView(R.id.deposit_name)
    public TextView tvName;
    @BindView(R.id.deposit_number)
    public TextView tvNumber;
    @BindView(R.id.deposit_contract_date_open)
    public TextView tvContractDateOpen;
    @BindView(R.id.deposit_contract_date_close_title)
    public TextView tvContractDateCloseTitle;
    @BindView(R.id.deposit_contract_date_close)
    public TextView tvContractDateClose;
    @BindView(R.id.deposit_contract_period)
    public TextView tvPeriod;
    @BindView(R.id.deposit_opening_balance)
    public CurrencyTextView tvOpeningBalance;
    @BindView(R.id.deposit_balance)
    public CurrencyTextView tvBalance;
    @BindView(R.id.deposit_rest_amount)
    public CurrencyTextView tvRestAmount;
    @BindView(R.id.deposit_rate)
    public TextView tvRate;
    @BindView(R.id.deposit_account_number)
    public TextView tvAccountNumber;
    private Deposit mDeposit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects every time the fragment attaches, with no check for a value that is already set.
        App.getPresenterComponent().inject(this);
        // Needs the arguments created by newInstance. Without them getArguments() returns null and
        // this line throws.
        mDeposit = (Deposit) getArguments().getSerializable(EXTRA_DEPOSIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_deposit_view, container, false);
        ButterKnife.bind(this, root);
        tvName.setText(mDeposit.name);
        tvNumber.setText(mDeposit.contractNumber);
        try {
            // If the server date cannot be parsed, the raw string is shown instead of leaving the
            // field empty.
            String date = DateUtils.serverToLocalExtended(mDeposit.contractDate);
            tvContractDateOpen.setText(date);
        } catch (ParseException e) {
            tvContractDateOpen.setText(mDeposit.contractDate);
        }
        // A null or empty end date hides both the closing-date label and its value, instead of
        // showing a blank row.
        if (!TextUtils.isEmpty(mDeposit.endDate)) {
            try {
                String date = DateUtils.serverToLocalExtended(mDeposit.endDate);
                tvContractDateClose.setText(date);
            } catch (ParseException e) {
                tvContractDateClose.setText(mDeposit.endDate);
            }
        } else {
            tvContractDateCloseTitle.setVisibility(View.GONE);
            tvContractDateClose.setVisibility(View.GONE);
        }
        tvPeriod.setText(mDeposit.duration);
        tvOpeningBalance.setText(mDeposit.openingBalance, mDeposit.currency);
        // Filled from the account list rather than from the deposit itself.
        Double restAmount = getDepositRestAmount();
        tvRestAmount.setText(restAmount, mDeposit.currency);
        tvBalance.setText(mDeposit.balance, mDeposit.currency);
        tvRate.setText(ResourceUtils.convertRate(mDeposit.rate));
        tvAccountNumber.setText(mDeposit.account);
        return root;
    }

    @Override
    public String getTitle() {
        // The constant goes first, so a null customer type counts as non-corporate and selects
        // title_deposit_2.
        if (!"corporate".equals(_dataManager.getCurrentCustomer().type))
            return getString(R.string.title_deposit_2);
        else return getString(R.string.title_deposit);
    }

    private Double getDepositRestAmount() {
        // Keeps the accounts whose number equals the deposit's account and takes availableBalance
        // from the first one. When none match, 0.0 is what goes to orReturn, so an unmatched
        // account shows a zero amount.
        return I.of(_dataManager.getAccounts())
                .filter(a -> a.number.equals(mDeposit.account))
                .maybi()
                .mapFirst(a -> a.availableBalance)
                .orReturn(0.0);
    }

    @Override
    protected int getBorder() {
        return 1;
    }
}
