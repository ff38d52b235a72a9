/*
 * Shows bank messages in the shared messages list: onAttach injects and attaches the presenter,
 * the adapter built by createAdapter sends each tap to onItemTouched, and that method marks an
 * unread message read and passes it to the host through Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.BankMessageListAdapter;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.BankMessageListPresenter;
import ru.cytanex.api.model.BankMessage;

/**
 * Messages from the bank. Opening one marks it as read; bank messages are not deleted here.
 */
public class BankMessageListFragment extends AbstractMessagesListFragment<BankMessageModelView> {

    public static BankMessageListFragment newInstance() {
        return new BankMessageListFragment();
    }

    @Inject
    BankMessageListPresenter _presenter;

    private Callbacks mCallbacks;

    public interface Callbacks {
        void showBankMessage(BankMessage message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only while the field is still null, so reattaching the same fragment keeps its
        // existing presenter.
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // The host activity must implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, mCallbacks is null, which makes onItemTouched return without touching the
        // presenter or the host.
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    protected boolean canUpdateToolbar() {
        return false;
    }

    @Override
    protected AbstractListAdapter<?, BankMessageModelView> createAdapter(Context context) {
        BankMessageListAdapter listAdapter = new BankMessageListAdapter(context);
        listAdapter.setListener((item, position) -> onItemTouched(position));
        return listAdapter;
    }

    @Override
    protected AbstractListPresenter<?, BankMessageModelView> getPresenter() {
        return _presenter;
    }

    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.title_messaging_in);
    }

    @Override
    public void onItemTouched(int position) {
        // Ignores stale positions, e.g. position 5 when the adapter holds 5 items, and taps that
        // arrive after onDetach.
        if (position < 0 || position >= adapter.getDatasetSize() || mCallbacks == null) {
            return;
        }
        BankMessageModelView item = adapter.getDataset().get(position);
        BankMessage message = item.getModel();
        if (message.unread) {
            // The model is changed and its row redrawn first, so the row stops showing as unread
            // at once; the markAsRead subscription is then registered through addSubscription.
            message.unread = false;
            adapter.notifyItemChanged(position);
            _presenter.addSubscription(_presenter.markAsRead(item));
        }
        mCallbacks.showBankMessage(message);
    }

    @Override
    public void onItemRemove(int position) {
    }
}
