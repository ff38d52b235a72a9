/*
 * Shows a statement for one account over a date range. The account number comes from the
 * arguments, the date picker supplies the range, and startRequest asks the presenter for the
 * statement. Results come back through onReceiveResult, which fills a header with the opening
 * balance, a footer with credit, debit and closing totals, and a fresh transaction adapter. A
 * tapped transaction row goes to the presenter to be mapped, and the payment it yields is passed
 * to the host activity through OperationsFragment.Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.StatementHolder;
import ru.cytanex.android.data.Transactions;
import ru.cytanex.android.ui.adapters.TransactionAdapter;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Statement;

public class AccountStatementFragment extends BaseFragment
        implements DateRangePickerView.Callback, AdapterView.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the account number that onCreateView reads back.
     */
    public static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @Inject
    public AccountStatementPresenter _presenter;

    @BindView(R.id.account_statement_date)
    public DateRangePickerView datePicker;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.empty)
    public TextView empty;

    private String mAccountNumber;

    /**
     * Server-formatted range bounds set in onDatePicked; until a range is picked, both are null
     * when startRequest runs.
     */
    private String mStartDate;
    private String mEndDate;

    private TransactionAdapter mAdapter;

    public TextView tvHeaderNumber;
    public CurrencyTextView ctvHeaderAmount;

    /**
     * Header and footer are inflated on the first result and reused for later ones, so each is
     * added to the list only once.
     */
    private View mHeader;

    private View mFooter;
    private CurrencyTextView ctvFooterIn;
    private CurrencyTextView ctvFooterOut;
    private CurrencyTextView ctvFooterRest;

    /**
     * The host activity, cast in onAttach; the context must implement this interface, or the cast
     * throws ClassCastException.
     */
    private OperationsFragment.Callbacks mCallbacks;

    public static AccountStatementFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);

        AccountStatementFragment fragment = new AccountStatementFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs only when no presenter is set yet, so attaching again keeps the existing
        // presenter.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        mCallbacks = (OperationsFragment.Callbacks) context;

        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_statement, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            mAccountNumber = args.getString(EXTRA_ACCOUNT_NUMBER);
        }

        // The picker starts on a month range, unfolded and unable to fold; onDatePicked enables
        // folding after the first range is picked.
        datePicker.setDate(DateRangePickerView.MONTH);
        datePicker.setFoldEnabled(false);
        datePicker.unfold(false);
        datePicker.setCallback(this);

        list.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void startRequest() {
        _presenter.accountStatement(mAccountNumber, mStartDate, mEndDate);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when the press was used to fold an open picker, and true otherwise.
        if (datePicker.isFoldEnabled() && !datePicker.isFolded()) {
            datePicker.fold(true);

            return false;
        }

        return true;
    }

    @Override
    public void onDatePicked(Date start, Date end) {
        datePicker.setFoldEnabled(true);

        // Both bounds go through the same server formatter before startRequest sends them.
        mStartDate = DateUtils.sServer.format(start);
        mEndDate = DateUtils.sServer.format(end);

        startRequest();
    }

    public void onReceiveResult(StatementHolder holder) {
        // A null holder becomes a single process-error message passed to onReceiveError, and
        // nothing is drawn.
        if (holder == null) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.msg_process_error)));

            onReceiveError(errors);

            return;
        }

        String currency = holder.statement.account.currency;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (mHeader == null) {
            mHeader = inflater.inflate(R.layout.partial_statement_header, list, false);
            tvHeaderNumber = mHeader.findViewById(R.id.account_stmt_number);
            ctvHeaderAmount = mHeader.findViewById(R.id.account_stmt_amount);

            list.addHeaderView(mHeader);
        }

        tvHeaderNumber.setText(mAccountNumber);
        ctvHeaderAmount.setText(holder.statement.balance.opening, currency);

        if (mFooter == null) {
            mFooter = inflater.inflate(R.layout.partial_statement_footer, list, false);

            ctvFooterIn = mFooter.findViewById(R.id.account_stmt_in);
            ctvFooterOut = mFooter.findViewById(R.id.account_stmt_out);
            ctvFooterRest = mFooter.findViewById(R.id.account_stmt_rest);

            list.addFooterView(mFooter);
        }

        ctvFooterIn.setText(holder.statement.total.credit, currency);
        ctvFooterOut.setText(holder.statement.total.debit, currency);
        ctvFooterRest.setText(holder.statement.balance.closing, currency);

        // A new adapter is built for every result, so earlier transactions are replaced rather
        // than appended.
        mAdapter = new TransactionAdapter(getContext(), holder.transactions, currency);
        list.setAdapter(mAdapter);

        // A null or empty transaction list shows the empty marker inside the header; any other
        // hides it again.
        mHeader.findViewById(R.id.account_stmt_empty).setVisibility(
                holder.transactions == null || holder.transactions.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view; later positions map to adapter index position minus one,
        // so tapped position 3 reads adapter item 2.
        if (position <= 0) {
            return;
        }

        // Skip the header view
        int realPosition = position - 1;

        // Only items of view type 1 that are also Transactions.Item entries are handed on; every
        // other tap is ignored.
        if (mAdapter.getItemViewType(realPosition) != 1) {
            return;
        }

        Transactions.TypedItem typedItem = mAdapter.getItem(realPosition);
        if (!(typedItem instanceof Transactions.Item)) {
            return;
        }

        Statement.Transaction transaction = (Statement.Transaction) ((Transactions.Item) typedItem).data();
        _presenter.mapTransactionToPayment(transaction);
    }

    /**
     * Forwards the payment for a tapped transaction to the host activity.
     */
    public void onReceiveSelectedPayment(Payment payment) {
        mCallbacks.onOperationItemClick(payment);
    }
}
