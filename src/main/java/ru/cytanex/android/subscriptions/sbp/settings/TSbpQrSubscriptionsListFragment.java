/*
 * Displays the user's QR subscriptions with a search field and an account picker, and hands edit
 * and delete requests to the host. Typing, or picking an account, asks the presenter for a
 * filtered list. Each result either rebuilds the adapter or shows an empty message. The first
 * result for each created view also triggers one account load, and accountsRequested and
 * emptyShown together decide when the progress indicator gives way to content. The presenter is
 * attached in onAttach and detached in onDetach, and the directAgreement flag from newInstance is
 * passed unchanged into every callback.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.subscriptions.sbp.utils.SbpQrSubscriptionModelView;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.views.SelectionCallback;
import ru.cytanex.android.templates.views.TEmptySelectableAccountComboBox;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.ui.widgets.TFEditText;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

public class TSbpQrSubscriptionsListFragment extends BaseFragment
        implements SelectionCallback, TextWatcher, SbpQrSubscriptionsAdapter.Listener {

    /**
     * Bundle key for the directAgreement flag. It is read with a default of false when a row is
     * tapped or deleted.
     */
    private static final String EXTRA_AGREEMENT = "agreement";

    @BindView(R.id.search_edit)
    TFEditText searchEdit;

    @BindView(R.id.account)
    TEmptySelectableAccountComboBox accountCombo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.lce)
    PmLceLayout lce;

    /**
     * Set only when the host context implements Callback, and cleared on detach. While it is null,
     * edit and delete taps do nothing.
     */
    private Callback callback;

    /**
     * Reset for each created view, so that the first subscription result of that view starts the
     * account load.
     */
    private boolean accountsRequested;

    /**
     * True when the latest subscription result was null or empty. onAccountsLoaded then leaves the
     * empty message in place.
     */
    private boolean emptyShown;

    @Inject
    TSbpQrSubscriptionsListPresenter presenter;

    public static TSbpQrSubscriptionsListFragment newInstance(boolean directAgreement) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_AGREEMENT, directAgreement);

        TSbpQrSubscriptionsListFragment fragment = new TSbpQrSubscriptionsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback)context;
        }
        // Injects only once, so a fragment that is attached again keeps the same presenter,
        // including its cached subscription list.
        if (presenter == null) App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sbp_qr_subscriptions_list, container, false);
        ButterKnife.bind(this, view);

        // The list stays in the progress state until the first subscription result and its account
        // load have both arrived.
        showProgress();
        accountsRequested = false;

        accountCombo.setTitle(R.string.sbp_subscription_list_account_title);
        accountCombo.setSelectionCallback(this);
        searchEdit.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.sbp_subscription_settings);
            toolbar.setVisibilityFlags(34);
            toolbar.setOnBackClickListener(
                    view ->  getActivity().onBackPressed());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        callback = null;
    }

    void onAccountsLoaded(List<PaymentSource> paymentSources) {
        accountCombo.setData(paymentSources);
        if (!emptyShown) hideProgress();

    }
    void onSubscriptionsReceived(List<SbpQrSubscriptionModelView> subscriptions) {
        // Accounts are loaded once per view, on the first result. Progress stays until
        // onAccountsLoaded, which keeps the empty message if the list is empty.
        if (!accountsRequested) {
            accountsRequested = true;
            presenter.getAccounts();
        } else {
            // Later results, such as those for a new search term, end the progress state here at
            // once. For example, a second result with zero items runs hideProgress, sets
            // emptyShown to true, and then shows the empty message below.
            hideProgress();
        }

        emptyShown = subscriptions == null || subscriptions.isEmpty();
        if (subscriptions != null && !subscriptions.isEmpty()) {
            // A fresh adapter is built for every non-empty result, so the old adapter and its list
            // are simply replaced.
            SbpQrSubscriptionsAdapter adapter = new SbpQrSubscriptionsAdapter(getContext(), subscriptions);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            lce.showEmpty(R.string.sbp_subscription_list_empty);
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
        lce.showError(errors.get(0).text);
    }

    @Override
    public void selectedValue(String value) {
        // Combines the newly picked account with whatever search text is already typed, so both
        // filters apply together.
        String query = searchEdit.getText() == null ? null : searchEdit.getText().toString();
        presenter.getSbpQrSubscriptionsList(query, value);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit sends the full current text together with the currently selected account. The
        // presenter cancels the previous pending query.
        presenter.getSbpQrSubscriptionsList(s.toString(), accountCombo.getValue());
    }

    @Override
    public void onItemClickListener(SbpQrSubscriptionModelView item, int position) {
        if (callback != null) {
            // The arguments are set by newInstance, and the flag defaults to false if the key is
            // absent.
            callback.onEditSubscription(item.getModel(), getArguments().getBoolean(EXTRA_AGREEMENT, false));
        }
    }

    @Override
    public void onDelete(SbpQrSubscriptionModelView subscription) {
        if (callback != null) {
            callback.onDeleteSubscription(subscription.getModel(), getArguments().getBoolean(EXTRA_AGREEMENT, false));
        }
    }

    @Override
    public void showProgress() {
        lce.showProgress();
    }

    @Override
    public void hideProgress() {
        lce.showContent();
    }

    public interface Callback {

        void onEditSubscription(SbpQrSubscription subscription, boolean directAgreement);

        void onDeleteSubscription(SbpQrSubscription subscription, boolean directAgreement);
    }

}
