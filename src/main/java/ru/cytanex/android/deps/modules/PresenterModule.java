/*
 * Tells the Dagger graph how to build each screen presenter: every @Provides method gets its
 * dependencies as parameters, which Dagger fills from other bindings, and returns a new presenter.
 * The return type, not the method name, is the binding key, so each presenter type can be provided
 * once per component. Methods marked @ActivityScope are cached per instance of the scoped
 * component, so all injections in one such component share one presenter; the single unscoped
 * method yields a new presenter on each request. For each method Dagger generates a
 * PresenterModule_<method name>Factory that calls back into it.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.location.LocationManager;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.templates.views.TVatPresenter;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.presenters.AccountViewPresenter;
import ru.cytanex.android.ui.presenters.AddressPresenter;
import ru.cytanex.android.ui.presenters.BankMessageListPresenter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.ui.presenters.CreditCreatePresenter;
import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.presenters.MorePresenter;
import ru.cytanex.android.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.presenters.OperationsPresenter;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.ui.presenters.SearchAddressListPresenter;
import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;
import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;
import ru.cytanex.android.ui.presenters.StatementContentPresenter;
import ru.cytanex.android.ui.presenters.StatementsListPresenter;
import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

/**
 * The methods are instance methods and package-private, so the component must hold a
 * PresenterModule instance. The generated factories in this package call them through that
 * instance, which is why each factory stores a module field.
 */
@Module
public class PresenterModule {

    /**
     * MainPresenter is the only presenter here that takes IsFrontParams. A component using this
     * module must bind every parameter type of every method, or the graph fails to compile.
     */
    @Provides
    @ActivityScope
    MainPresenter provide_mainPresenter(IsFrontApi client, JsonApi jsonApi,
                                        SharedPrefs sharedPrefs,
                                        DataManager dataManager,
                                        FingerprintAuthHelper fingerprintAuthHelper,
                                        IsFrontParams isFrontParams
    ) {
        return new MainPresenter(client, jsonApi, sharedPrefs, dataManager, fingerprintAuthHelper, isFrontParams);
    }

    /**
     * The generated factory class takes its name from this method's name, as the
     * PresenterModule_Provide_... classes show, so renaming the method renames that class. Which
     * injection sites receive the presenter is still decided by the DeveloperPresenter return
     * type.
     */
    @Provides
    @ActivityScope
        // DEV
    DeveloperPresenter providesloginPresenter(IsFrontApi clientIsFront) {
        return new DeveloperPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    NewsPresenter provide_newsPresenter(IsFrontApi clientIsFront) {
        return new NewsPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    StatementsListPresenter provide_statementsListPresenter(IsFrontApi clientIsFront) {
        return new StatementsListPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    DetailNewsPresenter provide_detailNewsPresenter(IsFrontApi clientIsFront) {
        return new DetailNewsPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    RatesPresenter provide_ratesPresenter(IsFrontApi clientIsFront) {
        return new RatesPresenter(clientIsFront);
    }

    /**
     * The key is NavigatorPresenter, the return type, whatever the method is called. Like the
     * address presenter below, this method needs a LocationManager binding in the graph.
     */
    @Provides
    @ActivityScope
    NavigatorPresenter provide_terminalsPresenter(IsFrontApi clientIsFront, LocationManager locationManager) {
        return new NavigatorPresenter(clientIsFront, locationManager);
    }


    /**
     * Login needs both API clients plus GcmClient, so the component must bind GcmClient as well.
     * The parameter order here fixes the order in which the generated factory asks its providers.
     */
    @Provides
    @ActivityScope
        // Login
    LoginPresenter provide_loginPresenter(
            IsFrontApi clientIsFront,
            SharedPrefs sharedPrefs,
            DataManager dataManager,
            FingerprintAuthHelper fingerprintAuthHelper,
            GcmClient gcmClient,
            JsonApi jsonApi
    ) {
        return new LoginPresenter(clientIsFront, sharedPrefs, dataManager, fingerprintAuthHelper, gcmClient, jsonApi);
    }

    /**
     * This presenter takes CipherManager where LoginPresenter takes FingerprintAuthHelper. The
     * arguments are passed to the constructor by position, so reordering them must follow the
     * presenter's constructor.
     */
    @Provides
    @ActivityScope
    LoginPinPresenter provide_loginPinPresenter(
            IsFrontApi clientIsFront,
            SharedPrefs sharedPrefs,
            CipherManager cipherManager,
            DataManager dataManager,
            GcmClient gcmClient,
            JsonApi jsonApi
    ) {
        return new LoginPinPresenter(clientIsFront, sharedPrefs, cipherManager, dataManager, gcmClient, jsonApi);
    }


    @Provides
    @ActivityScope
    AddressPresenter provide_addressPresenter(IsFrontApi clientIsFront, LocationManager locationManager) {
        return new AddressPresenter(clientIsFront, locationManager);
    }

    @Provides
    @ActivityScope
    BankPaymentsPresenter provide_paymentsPresenter(IsFrontApi clientIsFront) {
        return new BankPaymentsPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    AccountStatementPresenter provide_accountStatementPresenter(IsFrontApi clientIsFront) {
        return new AccountStatementPresenter(clientIsFront);
    }

    /**
     * OperationsPresenter, OperationViewPresenter, AccountViewPresenter, CardViewPresenter and
     * SignLoginPresenter each take the same IsFrontApi, JsonApi and DataManager trio, passed
     * straight through in that order.
     */
    @Provides
    @ActivityScope
    OperationsPresenter provide_operationsPresenter(IsFrontApi clientIsFront, JsonApi jsonApi, DataManager dataManager) {
        return new OperationsPresenter(clientIsFront, jsonApi, dataManager);
    }

    @Provides
    @ActivityScope
    OperationViewPresenter provide_operationDetailPresenter(IsFrontApi clientIsFront, JsonApi jsonApi, DataManager dataManager) {
        return new OperationViewPresenter(clientIsFront, jsonApi, dataManager);
    }

    /**
     * PinPresenter gets CipherManager and SharedPrefs alongside the client; the same CipherManager
     * binding also feeds the login-PIN and More presenters.
     */
    @Provides
    @ActivityScope
    PinPresenter provide_pinPresenter(IsFrontApi clientIsFront, SharedPrefs sharedPrefs, CipherManager cipherManager) {
        return new PinPresenter(clientIsFront, sharedPrefs, cipherManager);
    }

    @Provides
    @ActivityScope
    UserPaymentsPresenter provide_userPaymentsPresenter(IsFrontApi clientIsFront, JsonApi jsonApi) {
        return new UserPaymentsPresenter(clientIsFront, jsonApi);
    }

    @Provides
    @ActivityScope
    AccountRequisitesPresenter provide_accountRequisitesPresenter(IsFrontApi clientIsFront) {
        return new AccountRequisitesPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    CardStatementPresenter provide_cardStatementPresenter(IsFrontApi clientIsFront) {
        return new CardStatementPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    SignPresenter provide_signPresenter(IsFrontApi clientIsFront) {
        return new SignPresenter(clientIsFront);
    }

    /**
     * MenuPresenter is the only presenter here that receives an Android Context, so its binding
     * needs a Context in the graph.
     */
    @Provides
    @ActivityScope
    MenuPresenter provide_fullMenuPresenter(Context context, IsFrontApi clientIsFront, JsonApi jsonApi, SharedPrefs sharedPrefs, DataManager dataManager) {
        return new MenuPresenter(context, clientIsFront, jsonApi, sharedPrefs, dataManager);
    }

    @Provides
    @ActivityScope
    AboutBankPresenter provide_aboutBankPresenter(IsFrontApi clientIsFront) {
        return new AboutBankPresenter(clientIsFront);
    }

    @Provides
    @ActivityScope
    AccountViewPresenter provide_accountViewPresenter(IsFrontApi clientIsFront, JsonApi jsonApi, DataManager dataManager) {
        return new AccountViewPresenter(clientIsFront, jsonApi, dataManager);
    }

    @Provides
    @ActivityScope
    CardViewPresenter provide_cardViewPresenter(IsFrontApi clientIsFront, JsonApi jsonApi, DataManager dataManager) {
        return new CardViewPresenter(clientIsFront, jsonApi, dataManager);
    }

    @Provides
    @ActivityScope
    SignLoginPresenter provide_signLoginPresenter(IsFrontApi clientIsFront, JsonApi jsonApi, DataManager dataManager) {
        return new SignLoginPresenter(clientIsFront, jsonApi, dataManager);
    }

    /**
     * This method takes JsonApi first and IsFrontApi last. Dagger fills parameters by type, so the
     * order only has to match the presenter's constructor.
     */
    @Provides
    @ActivityScope
    StandardPaymentTemplatePresenter provide_standardPaymentTemplatePresenter(JsonApi jsonApi, DataManager dataManager, IsFrontApi isFrontApi) {
        return new StandardPaymentTemplatePresenter(jsonApi, dataManager, isFrontApi);
    }

    /**
     * Each T-prefixed template and transfer presenter below takes IsFrontApi and then DataManager.
     */
    @Provides
    @ActivityScope
    TBankTemplatePresenter provide_testTemplatePresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TBankTemplatePresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    TSelfTransferPresenter provide_selfTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TSelfTransferPresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    TBankTransferPresenter provide_bankTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TBankTransferPresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    TInternalTransferPresenter provide_internalTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TInternalTransferPresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    TBudgetTransferPresenter provide_budgetTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TBudgetTransferPresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    TCurrencyTransferPresenter provide_currencyTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new TCurrencyTransferPresenter(isFrontApi, dataManager);
    }

    @Provides
    @ActivityScope
    ChangePasswordPresenter provide_changePasswordPresenter(IsFrontApi isFrontApi) {
        return new ChangePasswordPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    CurrencyExchangeViewPresenter provide_currencyExchangeViewPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new CurrencyExchangeViewPresenter(isFrontApi, dataManager);
    }


    @Provides
    @ActivityScope
    PhoneRequestPresenter provide_phoneRequestPresenter(IsFrontApi isFrontApi) {
        return new PhoneRequestPresenter(isFrontApi);
    }

    /**
     * The splash presenter takes SessionManager and the raw OkHttpClient. NetworkModule builds
     * SessionManager from a Context, an IsFrontApi and a DataManager, so resolving this presenter
     * resolves those as well.
     */
    @Provides
    @ActivityScope
    SplashScreenPresenter provide_splashScreenPresenter(IsFrontApi isFrontApi, SessionManager sessionManager, SharedPrefs sharedPrefs, OkHttpClient okHttpClient) {
        return new SplashScreenPresenter(isFrontApi, sessionManager, sharedPrefs, okHttpClient);
    }

    @Provides
    CurrencyCalcPresenter provide_currencyCalcPresenter(DataManager dataManager) {
        return new CurrencyCalcPresenter(dataManager);
    }

    @Provides
    @ActivityScope
    TVatPresenter provide_tVatPresenter(IsFrontApi isFrontApi) {
        return new TVatPresenter<>(isFrontApi);
    }

    @Provides
    @ActivityScope
    StatementContentPresenter provide_baseStatementContentPresenter(IsFrontApi isFrontApi) {
        return new StatementContentPresenter(isFrontApi);
    }


    @Provides
    @ActivityScope
    BankMessageListPresenter provide_bankMessageListPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new BankMessageListPresenter(isFrontApi, dataManager);
    }


    /**
     * CreditCreatePresenter is the only presenter here that needs BitrixApi, so this method alone
     * depends on a BitrixApi binding.
     */
    @Provides
    @ActivityScope
    CreditCreatePresenter provide_creditCreatePresenter(IsFrontApi isFrontApi, DataManager dataManager, JsonApi jsonApi, BitrixApi bitrixApi) {
        return new CreditCreatePresenter(isFrontApi, dataManager, jsonApi, bitrixApi);
    }

    /**
     * The order of the annotations has no effect; this binding is activity-scoped like the others.
     * It takes six dependencies, passed to the constructor in declared order.
     */
    @ActivityScope
    @Provides
    MorePresenter provider_morePresenter(IsFrontApi isFrontApi, SharedPrefs sharedPrefs, CipherManager cipherManager,
                                         SessionManager sessionManager, FingerprintAuthHelper fingerprintAuthHelper,
                                         DataManager dataManager
    ) {
        return new MorePresenter(isFrontApi, sharedPrefs, cipherManager,
                sessionManager, fingerprintAuthHelper,
                dataManager
        );
    }


    /**
     * Along with CurrencyCalcPresenter, this is one of the two presenters here that take no
     * IsFrontApi; it depends only on a DaDataApi binding.
     */
    @Provides
    @ActivityScope
    SearchAddressListPresenter provide_SearchAddressListPresenter(DaDataApi daDataApi) {
        return new SearchAddressListPresenter(daDataApi);
    }


}
