/*
 * Lists customer messages on top of the shared messages list base, supplying the adapter, the
 * presenter and swipe-to-delete handling. Touching a row hands its message to the host, for
 * editing or for read-only display depending on the row's isEditable flag. A swipe asks the
 * presenter to delete the message by id and position. deleteLocal removes the row and settles the
 * gesture, and onReceiveError settles it when an error arrives. The host must implement Callbacks,
 * and the presenter is attached in onAttach and detached in onDetach.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.CustomerMessageListAdapter;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageListPresenter;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.IsFrontApiError;

public class CustomerMessageListFragment extends AbstractMessagesListFragment<CustomerMessageModelView> {

    public static CustomerMessageListFragment newInstance() {
        return new CustomerMessageListFragment();
    }

    @Inject
    CustomerMessageListPresenter _presenter;

    private CustomerMessageListFragment.Callbacks mCallbacks;

    public interface Callbacks {
        void editCustomerMessage(CustomerMessage message);
        void showCustomerMessage(CustomerMessage message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // Throws ClassCastException if the host does not implement Callbacks.
        mCallbacks = (CustomerMessageListFragment.Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        // Cleared so touches no longer reach a host that has been detached.
        mCallbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fixes the list to left-to-right in every locale, so the left border set in
        // setupDetectors stays on the same side.
        list.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        adapter.notifyDataSetChanged();
        setupDetectors();
    }

    @Override
    protected void setupDetectors() {
        super.setupDetectors();
        // 67 dp in pixels for the current screen, for example 134 px at a density of 2.0.
        superGestureDetector.setCustomLeftBorder(ResourceUtils.dpToPx(67, requireContext()));
    }

    /**
     * Expects the same position that onItemRemove passed to deleteMessage. It removes the row from
     * the adapter and then confirms the swipe.
     */
    public void deleteLocal(int position) {
        ((CustomerMessageListAdapter) list.getAdapter()).remove(position);
        superGestureDetector.confirmDeletion();
    }

    @Override
    protected boolean canUpdateToolbar() {
        // Returns false, so this list leaves the toolbar alone.
        return false;
    }

    @Override
    protected AbstractListAdapter<?, CustomerMessageModelView> createAdapter(Context context) {
        return new CustomerMessageListAdapter(context);
    }

    @Override
    protected AbstractListPresenter<?, CustomerMessageModelView> getPresenter() {
        return _presenter;
    }

    @Override
    public String getTitle() {
        // Reads the string through the base component's context instead of the fragment, so it
        // does not depend on the fragment being attached.
        return App.getBaseComponent().getContext().getString(R.string.title_messaging_out);
    }

    @Override
    public void onItemTouched(int position) {
        // Stale positions are ignored. With three rows, position 3 or -1 does nothing.
        if (position >= 0 && position < (adapter).getDatasetSize()) {
            CustomerMessageModelView model = ((CustomerMessageListAdapter) list.getAdapter()).getItem(position);
            if (model.isEditable) mCallbacks.editCustomerMessage(model.getModel());
            else mCallbacks.showCustomerMessage(model.getModel());
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
        // Any error also confirms the pending swipe, so the gesture detector is not left waiting.
        superGestureDetector.confirmDeletion();
    }

    @Override
    public void onItemRemove(int position) {
        // Same bounds check as onItemRemove's touch counterpart: an out-of-range position sends no
        // delete request.
        if (position >= 0 && position < (adapter).getDatasetSize())
            _presenter.deleteMessage(adapter.getDataset().get(position).messageId, position);
    }
}
