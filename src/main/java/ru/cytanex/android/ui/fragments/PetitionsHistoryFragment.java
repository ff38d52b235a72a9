/*
 * Lists the petition history within a chosen date range, with loading done by an injected
 * PetitionsHistoryPresenter. onAttach injects the presenter and attaches this view to it, and
 * onDetach detaches it, so loading only works between those two calls. loadData hides the
 * empty-text view and asks the presenter for 20 items from the given offset. The range comes from
 * mStartDate and mEndDate, formatted with the server date format. onDatePicked stores a new range,
 * clears what is loaded and restarts from offset 0.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.PetitionModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.PetitionsAdapter;
import ru.cytanex.android.ui.presenters.PetitionsHistoryPresenter;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

/**
 * Shows the petitions history.
 */
public class PetitionsHistoryFragment extends AbstractOperationsListFilterableFragment<PetitionsAdapter.PetitionViewHolder, PetitionModelView> {

    public interface Callback {
        /**
         * Called when a petition item was clicked.
         *
         * @param op Petition.
         */
        void onPetitionItemClick(PetitionHistory op);
    }

    @Inject
    PetitionsHistoryPresenter presenter;

    /**
     * Returns a new instance of this fragment.
     */
    public static PetitionsHistoryFragment newInstance() {
        return new PetitionsHistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, because presenter stays null until the component
        // fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        mCallbacks = null;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void loadData(int offset, int page) {
        empty.setText("");
        empty.setVisibility(View.GONE);
        presenter.loadData(
                20,
                offset,
                DateUtils.sServer.format(mStartDate),
                DateUtils.sServer.format(mEndDate)
        );
        // Marks a request as in flight; it is set only after the request has been issued.
        mLoading = true;
    }

    @Override
    @StringRes
    protected int getEmptyTextRes() {
        return R.string.petition_empty_list;
    }

    @NonNull
    @Override
    protected AbstractListAdapter getAdapter() {
        return new PetitionsAdapter(requireContext());
    }

    @NonNull
    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.petitions_history_title);
    }


    @Override
    public void onItemTouched(int position) {

    }

    @Override
    public void onItemRemove(int position) {

    }

    @Override
    public void onDatePicked(Date start, Date end, int typeFilter) {
        mStartDate = start;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        // Moves the end one day forward, so picking the 10th as the last day sends the 11th and
        // items from the whole of the 10th fall inside the range.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mEndDate = calendar.getTime();

        // reset currently loaded data set and state
        clearDataSet();
        // Clearing mDone lets paging continue even if the old range had been read to its end.
        mDone = false;

        showProgress();
        loadData(0, typeFilter);
    }
}
