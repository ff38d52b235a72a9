/*
 * Drives the product menu: it loads the customers the user may act for and their products through
 * DataManager, builds a ProductListCollection of collapsible sections, and hands it to
 * MenuFragment with a rouble total. loadProducts makes the first load together with customers and
 * SBP numbers, and processProducts then starts refreshProducts, which loads again with different
 * flags and redraws. While attached, a local broadcast of ACTION_UPDATE_MENU_FRAGMENT also starts
 * refreshProducts. Product lists are kept in fields that the section builders read, so
 * keepProducts must run before createAdapterCollection. isFirstLoad decides whether section
 * expansion is reset to defaults or left as restored from the bitmask in SharedPrefs.
 */
package ru.cytanex.android.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.Total;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.adapters.ProductListCollection;
import ru.cytanex.android.ui.adapters.ProductListCollection.AccountItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.ActionItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.CardItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.DepositItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.EmptyItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.Header;
import ru.cytanex.android.ui.adapters.ProductListCollection.LoanItem;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.ProductsResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

import static ru.cytanex.android.ui.adapters.ProductListCollection.newAccountsHeader;
import static ru.cytanex.android.ui.adapters.ProductListCollection.newAddHeader;
import static ru.cytanex.android.ui.adapters.ProductListCollection.newCardsHeader;
import static ru.cytanex.android.ui.adapters.ProductListCollection.newDepositsHeader;
import static ru.cytanex.android.ui.adapters.ProductListCollection.newLoansHeader;

@ActivityScope
public class MenuPresenter
        extends Presenter<MenuFragment> {

    /**
     * Other components send this action through LocalBroadcastManager to make an attached
     * presenter reload products; the receiver registered in attach listens for it.
     */
    public static final String ACTION_UPDATE_MENU_FRAGMENT = "action_update_menu_fragment";
    /**
     * Only accounts in this currency count toward the total in calcTotal; accounts in other
     * currencies are skipped, not converted.
     */
    private static final String currency = "RUB";
    private final IsFrontApi mClient;

    private final Context context;
    private final DataManager mDataManager;
    private final JsonApi jsonApi;
    private final SharedPrefs mPrefs;
    /**
     * The product fields are null until the first processProducts, keepProducts or
     * setCachedProducts call; the section builders iterate them.
     */
    private List<Card> mCards;
    private List<Account> mAccounts;
    private List<Deposit> mDeposits;
    private List<Loan> mLoans;
    private List<String> mActions;
    /**
     * Id of the selected customer; setCurrentCustomer compares against it to skip a switch to the
     * same customer.
     */
    private long mCurrent;
    /**
     * Stays null until a load succeeds; loadCustomers uses null to decide whether to make a
     * request.
     */
    private List<Customer> mCustomers;
    /**
     * True after attach and after a customer switch, and cleared once refreshProducts delivers.
     * While true, createAdapterCollection resets expansion to defaults and processProducts calls
     * onLoadProductsSuccess.
     */
    private boolean isFirstLoad;

    private LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastReceiver mUpdateReceiver;

    @Inject
    public MenuPresenter(Context context,
                         IsFrontApi client,
                         JsonApi jsonApi,
                         SharedPrefs prefs,
                         DataManager dataManager) {
        this.context = context;
        this.mClient = client;
        this.mPrefs = prefs;
        this.jsonApi = jsonApi;
        this.mDataManager = dataManager;
    }

    @Override
    public void attach(MenuFragment menuFragment) {
        super.attach(menuFragment);
        // Each attach starts a new first-load cycle, so default section expansion applies again.
        isFirstLoad = true;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(menuFragment.getContext());
        mUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // With no view there is nothing to redraw, so the broadcast is ignored.
                if (getView() != null)
                    refreshProducts();
            }
        };
        IntentFilter intentFilter = new IntentFilter(ACTION_UPDATE_MENU_FRAGMENT);
        mLocalBroadcastManager.registerReceiver(mUpdateReceiver, intentFilter);
    }

    @Override
    public void detach() {
        super.detach();
        // detach expects a prior attach, because it unregisters the receiver that attach created.
        mLocalBroadcastManager.unregisterReceiver(mUpdateReceiver);
        mUpdateReceiver = null;
    }


    /**
     * combineLatest emits only after customers, products and SBP numbers have each emitted. A
     * product error becomes null so customers still reach the view and processProducts reports the
     * product error; SBP errors become an empty list; customer errors go to the error handler.
     */
    public void loadProducts(boolean useCache) {

        addSubscription(
                Observable.combineLatest(
                        mDataManager.getOrLoadCustomers(),
                        mDataManager.loadProducts(useCache, false).onErrorReturn(throwable -> null),
                        mDataManager.loadSbpAccountNumbers().onErrorReturn(throwable -> Collections.emptyList()),
                        (list, productsResponse, resp) -> {

                            // Customers with relation NO_ACCESS are dropped. If none remain, the
                            // exception thrown inside the combiner ends the stream and reaches
                            // getErrorHandler with the NO_CUSTOMER_ACCESS type.
                            mCustomers = I.of(list)
                                    .filter(customer -> !"NO_ACCESS".equals(customer.relationType))
                                    .toList();
                            if (mCustomers.size() == 0)
                                throw new CommonException(
                                        "Нет доступа",
                                        CommonException.ErrorType.NO_CUSTOMER_ACCESS.toString());

                            // The stored current customer is kept if it is still accessible;
                            // otherwise the first accessible one is used. Example: current id 7
                            // was filtered out and the list holds ids 3 and 5, so mCurrent becomes
                            // 3. Only the local id changes here.
                            if (mCustomers.contains(mDataManager.getCurrentCustomer()))
                                mCurrent = mDataManager.getCurrentCustomer().id;
                            else
                                mCurrent = mCustomers.get(0).id;

                            return productsResponse;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productsResponse -> {

                                    MenuFragment view = getView();

                                    if (view != null) {

                                        view.onReceiveCustomers(mCustomers, mCurrent, isCorporate());
                                        processProducts(view, productsResponse);
                                    }
                                },
                                getErrorHandler()
                        ));
    }

    /**
     * Corporate customers are skipped. For others the pull data is fetched on the io scheduler,
     * and a non-empty response is packed into a Bundle of strings for the view's confirmation.
     */
    public void checkConfirmMe2me()
    {
        if (isCorporate())
            return;

        jsonApi
                .getPullData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // An empty response means there is nothing to confirm, so the view is not
                    // notified.
                    if (resp.isEmpty())
                        return;

                    Bundle data = new Bundle();
                    data.putString("bankId", resp.counterpartyBankSbpId);
                    data.putString("counterpartyName", resp.counterpartyName);
                    data.putString("currency", resp.currency);
                    data.putString("message", resp.message);
                    data.putString("fee", resp.fee);

                    // The amount is converted to double and formatted, so the Bundle carries
                    // display text rather than a number.
                    String amountDouble = ResourceUtils.amountFormat(resp.amount.doubleValue());
                    data.putString("amount",amountDouble);

                    MenuFragment view = getView();
                    if (view != null)
                        view.onMe2meConfirmFire(data);

                }, getErrorHandler());
    }

    /**
     * A null response means the product load failed. On success the lists are completed, kept and
     * shown; on failure the fields become empty lists and the view gets an error callback. The
     * first-load success callback fires in both cases.
     */
    private void processProducts(MenuFragment menuFragment, ProductsResponse productsResponse) {

        if (productsResponse != null) {
            fillMissing(productsResponse);
            keepProducts(productsResponse);
        } else {
            // Empty, non-null lists let later builders and setCachedProducts read the fields
            // without a null check on the lists.
            mCards = Collections.emptyList();
            mAccounts = Collections.emptyList();
            mDeposits = Collections.emptyList();
            mLoans = Collections.emptyList();
            mActions = Collections.emptyList();
        }

        // The third argument is true for network loads and false in setCachedProducts.
        if (productsResponse != null)
            menuFragment.onReceiveProducts(createAdapterCollection(productsResponse), calcTotal(productsResponse.accounts), true);

        // onLoadProductsSuccess comes before onReceiveProductsError when the products failed.
        if (isFirstLoad)
            menuFragment.onLoadProductsSuccess();

        // A successful first pass is followed by refreshProducts, whose result redraws the same
        // sections.
        if (productsResponse != null)
            refreshProducts();
        else
            menuFragment.onReceiveProductsError();
    }

    /**
     * Cached customers are delivered without a request when both the view and the list exist.
     * Otherwise availableCustomers is asked and its list and current id are stored as given,
     * without the NO_ACCESS filter that loadProducts applies.
     */
    public void loadCustomers() {
        MenuFragment view = getView();

        if (view != null && mCustomers != null) {
            view.onReceiveCustomers(mCustomers, mCurrent, isCorporate());
            return;
        }

        addSubscription(
                mClient.availableCustomers().map(response -> {
                    mCustomers = response.list;
                    mCurrent = response.current;
                    // The mapped value is unused; the subscriber reads the fields set just above.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            MenuFragment vw = getView();
                            if (vw != null)
                                vw.onReceiveCustomers(mCustomers, mCurrent, isCorporate());

                        }
                        , getErrorHandler()
                ));
    }

    /**
     * False when DataManager has no current customer.
     */
    private boolean isCorporate() {
        Customer customer = mDataManager.getCurrentCustomer();
        return customer != null && "corporate".equals(customer.type);
    }

    /**
     * Missing lists become empty. Missing actions become a single default "add credit" entry for
     * a physical customer, and an empty list for other customer types.
     */
    private void fillMissing(ProductsResponse response) {
        if (response.cards == null)
            response.cards = Collections.emptyList();
        if (response.accounts == null)
            response.accounts = Collections.emptyList();
        if (response.deposits == null)
            response.deposits = Collections.emptyList();
        if (response.loans == null)
            response.loans = Collections.emptyList();
        // The default action title is read through App's base component context, and the list is a
        // mutable ArrayList.
        if (response.actions == null)
            response.actions = isPhysical()
                    ? new ArrayList<>(Collections.singletonList(App.getBaseComponent().getContext().getString(R.string.title_add_credit)))
                    : new ArrayList<>();
    }

    /**
     * Keeps the response's lists in the fields that createAdapterCollection and the node builders
     * read.
     */
    private void keepProducts(ProductsResponse response) {
        mCards = response.cards;
        mAccounts = response.accounts;
        mDeposits = response.deposits;
        mLoans = response.loans;
        mActions = response.actions;
    }

    /**
     * False when there is no current customer; a type that is neither physical nor corporate gets
     * no actions section and the non-corporate deposit title.
     */
    private boolean isPhysical() {
        Customer customer = mDataManager.getCurrentCustomer();
        return customer != null && "physical".equals(customer.type);
    }

    /**
     * Missing lists are filled in as fillMissing says, so the node builders and calcTotal can
     * iterate them. SBP numbers are awaited but their result is dropped, and their errors become
     * an empty list so products still come through.
     */
    private void refreshProducts() {
        // Unlike loadProducts, a product error here goes to getErrorHandler instead of becoming
        // null. On success the lists are kept and, if a view is attached, the sections are
        // rebuilt.
        addSubscription(
                Observable.combineLatest(
                        mDataManager
                                .loadProducts(true, true)
                                .map(responseObj -> {
                                    fillMissing(responseObj);
                                    return responseObj;
                                }),
                        mDataManager
                                .loadSbpAccountNumbers()
                                .onErrorReturn(throwable -> new ArrayList<>()),
                        (resp1, resp) -> resp1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productsResponse -> {
                                    keepProducts(productsResponse);
                                    MenuFragment view = getView();

                                    if (view != null) {
                                        view.onReceiveProducts(createAdapterCollection(productsResponse), calcTotal(productsResponse.accounts), true);
                                    }

                                    // Cleared even when no view is attached, so later rebuilds
                                    // keep the expansion restored from preferences.
                                    isFirstLoad = false;
                                },
                                getErrorHandler()
                        )
        );
    }

    /**
     * Sums balance and available balance over accounts in the fixed currency. Example: RUB 100/80,
     * USD 50/50 and RUB 20/20 give Total(120, 100, "RUB"); an empty list gives zeros.
     */
    private Total calcTotal(List<Account> list) {
        Double sum = 0.0;
        Double available = 0.0;
        for (Account c : list) {

            if (c.currency.equals(currency)) {
                sum += c.balance;
                available += c.availableBalance;
            }
        }
        return new Total(sum, available, currency);
    }


    /**
     * Nothing happens when the id equals mCurrent. Otherwise DataManager switches the customer,
     * the menu role is refreshed, and on the main thread the fragment is told and the unread bank
     * message count is passed to MainActivity's presenter.
     */
    public void setCurrentCustomer(Customer customer) {

        if (customer.id == mCurrent)
            return;

        // Pending loads for the previous customer are cancelled so their results cannot reach the
        // view after the switch.
        clearSubscriptions();
        showProgress();

        addSubscription(
                mDataManager
                        .updateCurrentCustomer(customer.id)
                        .flatMap(this::getMenuRole)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    MenuFragment menuFragment = getView();

                                    if (menuFragment != null) {
                                        hideProgress();
                                        // The next product load for the new customer is treated as
                                        // a first load, with default expansion.
                                        isFirstLoad = true;
                                        menuFragment.onCustomerChangeComplete(customer);

                                        mClient
                                                .unreadMessagesAndQuestionariesCount()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(a -> {
                                                            MenuFragment vw = getView();
                                                            // The cast requires the fragment to be hosted by
                                                            // MainActivity.
                                                            if (vw != null && vw.getActivity() != null)
                                                                ((MainActivity) vw.getActivity())
                                                                        ._presenter.updateCount( a.unreadBankMessagesCount );
                                                        },
                                                        getErrorHandler());
                                    }
                                },
                                getErrorHandler()
                        ));
    }

    /**
     * When the config flag PARAMS_LIMITED_ROLES_AVAILABLE is set, the role comes from userInfo,
     * and an error becomes null; otherwise it is null. The role is stored in DataManager and the
     * customer passes through unchanged. A null role is not "manager", so the full menu is built.
     */
    private Observable<Customer> getMenuRole(Customer customer) {

        Observable<UserInfoResponse> obs = App.getConfig().PARAMS_LIMITED_ROLES_AVAILABLE
                ? jsonApi.userInfo()
                .toObservable()
                .onErrorReturn(throwable -> null)
                : Observable.just(null);

        return obs.map(response -> response == null ? null : response.menuRole)
                .map(resp -> {
                    mDataManager.setMenuRole(resp);
                    return customer;
                });
    }

    public long getCurrentCustomer() {
        return mCurrent;
    }

    /**
     * Each header id is a bit in one stored int: expanding sets the bit and collapsing clears it.
     * Example: state 0b0101 and an expanded header with id 0b0010 give 0b0111. Ids must not share
     * bits, or one header's state would change another's.
     */
    public void saveHeaderState(ProductListCollection.Header header) {

        int prefsState = mPrefs.getMenuState();
        int newState = header.isExpanded() ? prefsState | header.getId() : prefsState & ~header.getId();
        mPrefs.putMenuState(newState);
    }

    /**
     * A header reads as expanded when its bit is set in the stored state.
     */
    public void restoreHeaderState(ProductListCollection.Header header) {

        int menuState = mPrefs.getMenuState();
        header.setExpanded((menuState & header.getId()) > 0);
    }


    /**
     * Only cards come from the argument. Accounts, deposits, loans and actions come from the
     * fields last set by processProducts, refreshProducts or setCachedProducts, so those fields
     * must be set before this runs. The "manager" role (case-insensitive) gets only the cards and
     * accounts sections. Deposits and loans follow, and the actions section is added only for
     * physical customers.
     */
    private ProductListCollection createAdapterCollection(ProductsResponse productsResponse) {

        // The role is the one getMenuRole stored for the current customer.
        String role = mDataManager.getMenuRole();
        boolean limited = "manager".equalsIgnoreCase(role);

        ProductListCollection collection = new ProductListCollection();

        Header cardsHeader = createCardsNode(productsResponse.cards);
        Header accountsHeader = createAccountsNode();


        // Restored states are overridden on a first load: cards open, accounts closed.
        if (isFirstLoad) {
            cardsHeader.setExpanded(true);
            accountsHeader.setExpanded(false);
        }

        collection.add(cardsHeader);
        collection.add(accountsHeader);

        // A manager sees only cards and accounts; deposits, loans and actions are not built.
        if (limited)
            return collection;

        Header depositsHeader = createDepositsNode();
        Header loansHeader = createLoansNode();

        if (isFirstLoad) {
            depositsHeader.setExpanded(false);
            loansHeader.setExpanded(false);
        }

        collection.add(depositsHeader);
        collection.add(loansHeader);

        if (isPhysical()) {
            Header actionsHeader = createActionsNode();

            if (isFirstLoad) {
                actionsHeader.setExpanded(false);
            }

            collection.add(actionsHeader);
        }

        return collection;
    }


    /**
     * Each section builder restores expansion from preferences, then adds one EmptyItem with a
     * message when its list is empty, or one item per entry otherwise.
     */
    private Header createCardsNode(List<Card> cards) {

        Header header = newCardsHeader();
        header.title = "Карты";

        restoreHeaderState(header);

        if (cards.isEmpty()) {
            String msg = context.getString(R.string.card_list_empty);
            EmptyItem di = new EmptyItem(msg);
            header.add(di);
        } else {
            for (Card c : cards) {
                CardItem ci = new CardItem(c);
                header.add(ci);
            }
        }


        return header;
    }

    private Header createAccountsNode() {

        Header header = newAccountsHeader();
        header.title = "Счета";
        restoreHeaderState(header);

        if (mAccounts.isEmpty()) {
            String msg = context.getString(R.string.account_list_empty);
            EmptyItem di = new EmptyItem(msg);
            header.add(di);
        } else {

            for (Account c : mAccounts) {
                AccountItem ci = new AccountItem(c);
                header.add(ci);
            }
        }


        return header;
    }

    private Header createDepositsNode() {

        Header header = newDepositsHeader();
        // The deposits title depends on whether the current customer is corporate.
        header.title = isCorporate() ? "Депозиты" : "Вклады";
        restoreHeaderState(header);

        if (mDeposits.isEmpty()) {
            String msg = context.getString(R.string.deposit_list_empty);
            EmptyItem di = new EmptyItem(msg);
            header.add(di);
        } else {

            for (Deposit c : mDeposits) {
                DepositItem ci = new DepositItem(c);
                header.add(ci);
            }
        }


        return header;
    }

    private Header createLoansNode() {

        Header header = newLoansHeader();
        header.title = "Кредиты";
        restoreHeaderState(header);

        if (mLoans.isEmpty()) {
            String msg = context.getString(R.string.loan_list_empty);
            EmptyItem di = new EmptyItem(msg);
            header.add(di);
        } else {

            for (Loan d : mLoans) {
                LoanItem li = new LoanItem(d);
                header.add(li);
            }
        }


        return header;
    }

    private Header createActionsNode() {
        // Unlike the other sections, the empty message is a literal rather than a string resource.
        String EMPTY_LIST_MSG = "Действия отсутствуют";

        Header header = newAddHeader();
        header.title = "Новый продукт";
        restoreHeaderState(header);

        if (mActions.isEmpty()) {
            EmptyItem di = new EmptyItem(EMPTY_LIST_MSG);
            header.add(di);
        } else {

            for (String o : mActions) {
                ActionItem di = new ActionItem(o);
                header.add(di);
            }
        }


        return header;
    }

    /**
     * Builds the menu from DataManager's cached lists, which must be non-null. An empty cached
     * account list counts as no cached data, and nothing is shown even if other lists have
     * entries.
     */
    public void setCachedProducts() {

        ProductsResponse resp = new ProductsResponse();
        resp.accounts = mDataManager.getAccounts();
        resp.cards = mDataManager.getCards();
        resp.deposits = mDataManager.getDeposits();
        resp.loans = mDataManager.getLoans();
        resp.actions = mDataManager.getActions();

        if (resp.accounts.isEmpty())
            return;

        MenuFragment view = getView();

        if (view != null) {

            // Empty cached actions may stand for missing ones, so the default entry a load set stays.
            if (resp.actions.isEmpty() && mActions != null)
                resp.actions = mActions;
            // The fields must be set before createAdapterCollection, because the section builders
            // read them.
            keepProducts(resp);
            ProductListCollection collection = createAdapterCollection(resp);
            view.onReceiveProducts(collection, calcTotal(resp.accounts), false);
        }

    }
}
