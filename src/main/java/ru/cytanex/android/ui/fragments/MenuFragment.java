/*
 * Shows the customer's product list with total balances and passes product clicks to the host
 * activity. Loading goes through an injected presenter. startRequest shows progress, asks for
 * products and the me2me check, and sets mLoading. The presenter then calls back
 * onReceiveProducts, onReceiveCustomers, onCustomerChangeComplete or the error hook. While
 * mLoading is set, toolbar updates skip loading customers. onAttach must run first to bind the
 * host and the presenter; onCreateView then builds the views that the receive methods write to.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.Total;
import ru.cytanex.android.ui.adapters.ProductListCollection;
import ru.cytanex.android.ui.adapters.ProductsAdapter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.widgets.AbstractToolbar;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.EventableSpinner;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.LoanCard;

public class MenuFragment extends BaseFragment implements
        ProductsAdapter.Listener,
        Refresher {
    @Inject
    public MenuPresenter _presenter;

    private RecyclerView mListView;
    private SwipeRefreshLayout mSwipeContainer;

    private CurrencyTextView textAvailableBalance;
    private CurrencyTextView textBalance;

    private View spinnerBlackMask;

    private ProductsAdapter mAdapter;
    private MenuClickListener mCallbacks;
    private Toolbar mToolbar;

    public MenuFragment() {

    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    /*UI construct*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes any views already in the container, so the menu is not stacked over earlier
        // content.
        if (container != null) {
            container.removeAllViews();
        }

        CoordinatorLayout rootView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_full_menu, container, false);

        mListView = rootView.findViewById(R.id.expandableListView);
        mSwipeContainer = rootView.findViewById(R.id.swipe_layout);

        // Pull-to-refresh passes true to the presenter, while the initial load in startRequest
        // passes false.
        mSwipeContainer.setOnRefreshListener(() -> _presenter.loadProducts(true));

        textAvailableBalance = rootView.findViewById(R.id.available_balance);
        textBalance = rootView.findViewById(R.id.balance);

        // The adapter reports header and product clicks back to this fragment through the
        // ProductsAdapter.Listener methods below.
        mAdapter = new ProductsAdapter(getActivity(), mListView);
        mAdapter.setListener(this);

        mListView.setAdapter(mAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));

        spinnerBlackMask = rootView.findViewById(R.id.spinnerBlackMask);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first product request starts once the activity exists, after onAttach has already
        // attached the presenter.
        startRequest();
    }


    /* toolbar logic */
    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        // A null toolbar keeps the one stored earlier; customers are still loaded unless a product
        // load is in progress.
        if (toolbar != null) {
            mToolbar = toolbar;
            mToolbar.setCustomerChangeListener(mListenerCustomerClick);
            mToolbar.setVisibilityFlags(Toolbar.SELECTOR);
        }
        if (!mLoading) {
            _presenter.loadCustomers();
        }
    }

    /**
     * Selecting a customer in the toolbar hands it to the presenter, which answers through
     * onCustomerChangeComplete.
     */
    private final AbstractToolbar.CustomerChangeListener mListenerCustomerClick =
            this::onCustomerClick;

    @Override
    public void startRequest() {
        // Progress is shown before the requests go out. mLoading is set after both are issued and
        // is cleared in onReceiveProducts only when showBalance is true.
        showProgress();

        _presenter.loadProducts(false);
        _presenter.checkConfirmMe2me();

        mLoading = true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MenuClickListener; any other host fails at once with
        // ClassCastException.
        if (context instanceof MenuClickListener) {
            mCallbacks = (MenuClickListener) context;
        } else {
            throw new ClassCastException("Activity must implement " + MenuClickListener.class);
        }

        // Injection happens only when no presenter is set yet, so a presenter assigned beforehand
        // is kept.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }


        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Progress is cleared before the presenter is detached, so no spinner stays active for a
        // fragment that is gone.
        hideProgress();

        _presenter.detach();
    }

    @Override
    public void showProgress() {
        super.showProgress();

        // mListView is null until onCreateView runs, so the list is disabled only once it exists;
        // disabling it blocks taps while loading.
        if (mListView != null) {
            mListView.setEnabled(false);
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();

        // A non-null view means onCreateView has run and mSwipeContainer is set; the refresh
        // indicator stops and the list is enabled again.
        if (getView() != null) {
            mSwipeContainer.setRefreshing(false);

            if (mListView != null) {
                mListView.setEnabled(true);
            }
        }
    }

    /* on receive data */

    public void onReceiveProducts(ProductListCollection productListCollection, Total total, Boolean showBalance) {
        // Both balance fields use the single currency of the totals. With showBalance false, the
        // spinner stays up and mLoading remains set.
        mAdapter.setDataset(productListCollection);

        String totalCurrency = total.getCurrency();

        textAvailableBalance.setValueText(total.getAvailableBalance());
        textAvailableBalance.setCurrencyText(totalCurrency);

        textBalance.setValueText(total.getBalance());
        textBalance.setCurrencyText(totalCurrency);

        if(showBalance){
            mLoading = false;
            hideProgress();
        }
    }

    public void onLoadProductsSuccess() {    }

    public void onReceiveProductsError() {
        // Wraps one fixed message in a single IsFrontApiError and hands it to the shared error
        // handler.
        onReceiveError(Collections.singletonList(new IsFrontApiError("При загрузке продуктов произошла ошибка")));
    }

    /* Customer */

    public void onReceiveCustomers(List<Customer> list, long defaultId, boolean spinnerEventsStatus) {
        hideProgress();

        if (mToolbar != null) {
            mToolbar.updateSpinnerCustomer(list, defaultId);

            // With no list or only one customer there is nothing to choose, so spinner open and
            // close events are not listened for and the mask never appears.
            if (list == null || list.size() == 1) {
                mToolbar.setCustomerEventListener(null);
            } else {
                mToolbar.setCustomerEventListener(mListenerEvent);
            }
        }
    }

    /**
     * Dims the content behind the customer spinner while it is open; INVISIBLE keeps the mask's
     * space in the layout.
     */
    private final EventableSpinner.SpinnerEvent mListenerEvent = new EventableSpinner.SpinnerEvent() {
        @Override
        public void onOpen() {
            spinnerBlackMask.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClose() {
            spinnerBlackMask.setVisibility(View.INVISIBLE);
        }
    };

    private boolean mLoading = false;

    private void onCustomerClick(Customer customer) {
        _presenter.setCurrentCustomer(customer);
    }

    public void onCustomerChangeComplete(Customer customer) {
        // Compares the id with what the presenter reports as current; on a difference everything
        // is reloaded, otherwise only progress is hidden.
        if (!customer.id.equals(_presenter.getCurrentCustomer())) {
            log("current customer type " + customer.type);
            startRequest();
        } else {
            hideProgress();
        }
    }

    /*action*/

    @Override
    public void onHeaderItemClick(ProductListCollection.Header item, int position) {
        // Lets the presenter remember a header's state after it is clicked.
        _presenter.saveHeaderState(item);
    }

    @Override
    public void onCardItemClick(Card item, int position) {
        mCallbacks.onCardClick(item);
    }

    @Override
    public void onAccountItemClick(Account item, int position) {
        mCallbacks.onAccountClick(item);
    }

    @Override
    public void onDepositItemClick(Deposit item, int position) {
        mCallbacks.onDepositClick(item);
    }

    @Override
    public void onLoanItemClick(Loan item, int position) {
        mCallbacks.onLoanClick(item);
    }

    @Override
    public void onCreditCreate() {
        mCallbacks.onCreditCreate();
    }

    @Override
    public void onLoanCardItemClick(LoanCard item, int position) {
        // LOAN
    }

    @Override
    public void refresh() {
        // Unlike startRequest, this shows no progress and sets no loading flag; the presenter is
        // only asked to set its cached products.
        _presenter.setCachedProducts();
    }

    public void onMe2meConfirmFire(Bundle bundle){
        // Passes the confirmation bundle from the presenter straight on to the host activity.
        mCallbacks.onMe2meConfirmFire(bundle);
    }

}
