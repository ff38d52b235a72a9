package ru.cytanex.android.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.ui.utils.dictionaty.CountryDictionary;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.ProductsResponse;
import ru.cytanex.api.http.UnreadMessagesAndQuestionariesCountResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Branch;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.country.dto.CountryPhoneCodes;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Session cache of what the screens share: the user's customers and the current one, the menu
 * role, the current customer's products and SBP accounts, the bank's branches, the country phone
 * codes and the unread message count. Loaded through IsFrontApi and JsonApi; clearData() drops it
 * all at logout.
 */
public class DataManager {

    private final IsFrontApi mClient;
    private final JsonApi mJsonApi;

    private List<Customer> mCustomers;
    private Long mCurrentCustomerId;
    private String mMenuRole;

    private List<Account> mAccounts;
    private List<Card> mCards;
    private List<Deposit> mDeposits;
    private List<Loan> mLoans;
    private List<String> mActions;
    private List<String> mSbpAccountNumbers;

    private List<Branch> mBranches;
    private List<CountryDictionary> mCountries;

    private final BehaviorSubject<Integer> mUnreadMessagesCount = BehaviorSubject.create();

    public DataManager(IsFrontApi client, JsonApi jsonApi) {
        mClient = client;
        mJsonApi = jsonApi;
    }

    public void setCustomers(List<Customer> customers, Long current) {
        mCustomers = customers;
        mCurrentCustomerId = current;
    }

    public Observable<List<Customer>> getOrLoadCustomers() {
        if (mCustomers != null) {
            return Observable.just(mCustomers);
        }
        return mClient.availableCustomers().map(customers -> {
            setCustomers(customers.list, customers.current);
            return customers.list;
        });
    }

    /**
     * Null until the customers are known.
     */
    public Customer getCurrentCustomer() {
        if (mCustomers == null || mCurrentCustomerId == null) {
            return null;
        }
        for (Customer customer : mCustomers) {
            if (mCurrentCustomerId.equals(customer.id)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * Makes the customer current on the server and emits it. What was cached for the previous
     * customer's products is dropped.
     */
    public Observable<Customer> updateCurrentCustomer(long customerId) {
        return mClient.setCurrentCustomer(customerId, null).map(response -> {
            mCurrentCustomerId = customerId;
            clearProducts();
            return getCurrentCustomer();
        });
    }

    public String getMenuRole() {
        return mMenuRole;
    }

    public void setMenuRole(String menuRole) {
        mMenuRole = menuRole;
    }

    /**
     * With useCache and without update the cached products are emitted when there are any;
     * otherwise they are loaded from the server and cached.
     */
    public Observable<ProductsResponse> loadProducts(boolean useCache, boolean update) {
        if (useCache && !update && mAccounts != null) {
            final ProductsResponse cached = new ProductsResponse();
            cached.accounts = mAccounts;
            cached.cards = mCards;
            cached.deposits = mDeposits;
            cached.loans = mLoans;
            cached.actions = mActions;
            return Observable.just(cached);
        }
        return mClient.products(false, true, true, true).map(response -> {
            mAccounts = response.accounts;
            mCards = response.cards;
            mDeposits = response.deposits;
            mLoans = response.loans;
            mActions = response.actions;
            return response;
        });
    }

    public Observable<List<Account>> getOrLoadAccounts() {
        return loadProducts(true, false).map(response -> response.accounts);
    }

    public List<Account> getAccounts() {
        return orEmpty(mAccounts);
    }

    public List<Card> getCards() {
        return orEmpty(mCards);
    }

    public List<Deposit> getDeposits() {
        return orEmpty(mDeposits);
    }

    public List<Loan> getLoans() {
        return orEmpty(mLoans);
    }

    public List<String> getActions() {
        return orEmpty(mActions);
    }

    /**
     * Numbers of the accounts that can receive an SBP me2me pull.
     */
    public Observable<List<String>> loadSbpAccountNumbers() {
        return mJsonApi.sbpAccountsListV2(Collections.singletonList(SbpScenario.Me2MePull), null, SbpRole.Receiver)
                .toObservable()
                .map(numbers -> mSbpAccountNumbers = numbers);
    }

    public List<String> getSbpAccountNumbers() {
        return orEmpty(mSbpAccountNumbers);
    }

    public Observable<List<Branch>> getOrLoadBranches() {
        if (mBranches != null) {
            return Observable.just(mBranches);
        }
        return mClient.branches().map(branches -> mBranches = branches);
    }

    /**
     * Loads the counters and passes the unread bank messages count to unreadMessagesCountStream().
     */
    public Observable<UnreadMessagesAndQuestionariesCountResponse> loadMessagesCount() {
        return mClient.unreadMessagesAndQuestionariesCount().map(response -> {
            mUnreadMessagesCount.onNext(response.unreadBankMessagesCount);
            return response;
        });
    }

    /**
     * The last loaded unread count, then every later one.
     */
    public Observable<Integer> unreadMessagesCountStream() {
        return mUnreadMessagesCount.asObservable();
    }

    /**
     * Countries with their phone codes; area codes are joined as regex alternatives.
     */
    public Observable<List<CountryDictionary>> loadCountries() {
        if (mCountries != null) {
            return Observable.just(mCountries);
        }
        return mJsonApi.countryPhoneCodes().toObservable().map(codes -> {
            final List<CountryDictionary> countries = new ArrayList<>(codes.size());
            for (CountryPhoneCodes code : codes) {
                final String areaCodes = code.areaCodes == null ? null : TextUtils.join("|", code.areaCodes);
                countries.add(new CountryDictionary(code.iso2, code.name, code.dialCode, areaCodes, code.priority));
            }
            return mCountries = countries;
        });
    }

    public void clearCountries() {
        mCountries = null;
    }

    public void clearData() {
        mCustomers = null;
        mCurrentCustomerId = null;
        mMenuRole = null;
        clearProducts();
        mBranches = null;
        mCountries = null;
        mUnreadMessagesCount.onNext(0);
    }

    private void clearProducts() {
        mAccounts = null;
        mCards = null;
        mDeposits = null;
        mLoans = null;
        mActions = null;
        mSbpAccountNumbers = null;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
