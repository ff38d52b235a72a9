/*
 * Shows a paged list of payments for one account within a date range, handles tap and
 * swipe-removal on its items, and gets its data through an injected OperationsPresenter. onAttach
 * injects the presenter only if the field is empty and attaches this view to it; onDetach detaches
 * it and drops the host callbacks. Choosing a date range clears the list and reloads from page 0,
 * and loadData asks for 20 items per page. Removing an item either asks the presenter to delete
 * it, with the result coming back through onReceiveDelete, or passes a non-deletable item to the
 * host as a revoke request.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.OperationModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.AbstractOperationsAdapter;
import ru.cytanex.android.ui.adapters.OperationsAdapter;
import ru.cytanex.android.ui.presenters.OperationsPresenter;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;

public class OperationsFragment extends AbstractOperationsListFilterableFragment<AbstractOperationsAdapter.OperationsViewHolder, OperationModelView> {

    @Inject
    public OperationsPresenter _presenter;

    /**
     * The account number goes into the fragment arguments, which Android keeps when it re-creates
     * the fragment.
     */
    public static OperationsFragment newInstance(String accountNumber) {

        Bundle args = new Bundle();

        args.putString("EXTRA_ACCOUNT_NUMBER", accountNumber);

        OperationsFragment fragment = new OperationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection is skipped when a presenter was already set, for example through
        // OperationsFragment_MembersInjector, so an existing instance is not replaced.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public String getTitle() {
        // isTab is switched on by setTab, which OperationsHistoryFragments calls, so inside the
        // history pager this tab shows the payments-history title rather than the operations
        // title.
        return isTab ? App.getBaseComponent().getContext().getString(R.string.payments_history_title) : App.getBaseComponent().getContext().getString(R.string.title_operations);
    }

    @Override
    protected Presenter getPresenter() {
        return _presenter;
    }

    @Override
    public void onDatePicked(Date mStartDate, Date cEndDate, int filter) {
        // The end date is moved one calendar day later before it is stored; an end date of the
        // 31st of a month becomes the 1st of the next, because Calendar.add rolls the month over.
        this.mStartDate = mStartDate;
        Calendar c = Calendar.getInstance();
        c.setTime(cEndDate);
        c.add(Calendar.DATE, 1);
        this.mEndDate = c.getTime();
        // The old items are cleared and mDone reset before page 0 is requested, so the new range
        // starts from an empty list that can be paged again.
        clearDataSet();
        mDone = false;
        showProgress();
        loadData(0, filter);
    }

    @Override
    protected void loadData(int page, int filter) {
        empty.setText("");
        empty.setVisibility(View.GONE);
        if (page == 0) {
            _presenter.loadPaymentsProgress(20, page, mAccountNumber, DateUtils.sServer.format(mStartDate), DateUtils.sServer.format(mEndDate), filter);
        } else {
            _presenter.loadPayments(20, page, mAccountNumber, DateUtils.sServer.format(mStartDate), DateUtils.sServer.format(mEndDate), filter);
        }
        mLoading = true;
    }

    @Override
    protected AbstractListAdapter<AbstractOperationsAdapter.OperationsViewHolder, OperationModelView> getAdapter() {
        // Each call builds a new adapter over a fresh empty list.
        return new OperationsAdapter(getContext(), new ArrayList<>());
    }

    @Override
    public void onItemRemove(int position) {
        // Positions outside the current dataset, such as -1 from a gesture that hit no row, are
        // ignored.
        if (position < 0 || position >= mAdapter.getDatasetSize())
            return;
        OperationModelView operation = mAdapter.getDataset().get(position);
        if (operation.isDeletable())
            _presenter.removePayment(operation, position);
        else {
            // For a non-deletable item the host stored in mCallbacks must implement
            // RevokeCallback, because it is cast to that interface here.
            superGestureDetector.confirmDeletion();
            ((RevokeCallback) mCallbacks).onOperationRevoke(operation.getModel());
        }
    }

    @Override
    public void onItemTouched(int position) {
        if (position < 0 || position >= mAdapter.getDatasetSize())
            return;
        mCallbacks.onOperationItemClick(mAdapter.getDataset().get(position));
    }

    public void onReceiveDelete(OperationModelView model, int position) {
        // The model is removed by identity, but the adapter is told the given position, so that
        // position must still be the model's index when this result arrives.
        mAdapter.getDataset().remove(model);
        list.getAdapter().notifyItemRemoved(position);
        superGestureDetector.confirmDeletion();
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        //remove confirmation mode if error
        super.onReceiveError(errors);
        superGestureDetector.confirmDeletion();
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.statement_empty;
    }

    public interface Callbacks {
        void onOperationItemClick(Payment item);
    }

    public interface RevokeCallback {
        void onOperationRevoke(Payment item);
    }
}
