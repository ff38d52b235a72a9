/*
 * Sets presenters and shared services into the app's activities, fragments, views and dialogs:
 * each public inject overload hands its target to a private helper, which sets fields through that
 * target's members injector. A presenter comes by one of two paths. Presenters built by
 * PresenterModule factories sit behind DoubleCheck providers, so the first one built is kept and
 * reused for every later target of that kind. The rest are built fresh on each injection by
 * private methods. Every outside object is read from BaseComponent, and a null read throws at
 * injection time, not when the component is built.
 */
package ru.cytanex.android.deps.components;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_SearchAddressListPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_aboutBankPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountRequisitesPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountStatementPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountViewPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_addressPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_bankMessageListPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_bankTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_baseStatementContentPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_budgetTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_cardStatementPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_cardViewPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_changePasswordPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_creditCreatePresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_currencyCalcPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_currencyExchangeViewPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_currencyTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_detailNewsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_fullMenuPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_internalTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_loginPinPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_loginPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_mainPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_newsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_operationDetailPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_operationsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_paymentsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_phoneRequestPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_pinPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_ratesPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_selfTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_signLoginPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_signPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_splashScreenPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_standardPaymentTemplatePresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_statementsListPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_tVatPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_terminalsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_testTemplatePresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_userPaymentsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provider_morePresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_ProvidesloginPresenterFactory;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionFragment_MembersInjector;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionPresenter;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment_MembersInjector;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionPresenter;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionFragment_MembersInjector;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionPresenter;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewFragment;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewFragment_MembersInjector;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewPresenter;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment_MembersInjector;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListPresenter;
import ru.cytanex.android.templates.models.SbpTransferModel;
import ru.cytanex.android.templates.models.SbpTransferModelPresenter_Factory;
import ru.cytanex.android.templates.models.SbpTransferModel_MembersInjector;
import ru.cytanex.android.templates.views.TVat;
import ru.cytanex.android.templates.views.TVatPresenter;
import ru.cytanex.android.templates.views.TVat_MembersInjector;
import ru.cytanex.android.templates.views.lights.LightsReportRequestDialog;
import ru.cytanex.android.templates.views.lights.LightsReportRequestDialog_MembersInjector;
import ru.cytanex.android.templates.views.lights.LightsReportRequestPresenter;
import ru.cytanex.android.templates.views.lights.TLightsInnEdit;
import ru.cytanex.android.templates.views.lights.TLightsInnEdit_MembersInjector;
import ru.cytanex.android.templates.views.lights.TLightsPresenter_Factory;
import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.ui.activities.AboutBankActivity_MembersInjector;
import ru.cytanex.android.ui.activities.BankMessageActivity;
import ru.cytanex.android.ui.activities.BankMessageActivity_MembersInjector;
import ru.cytanex.android.ui.activities.ChangePasswordActivity;
import ru.cytanex.android.ui.activities.ChangePasswordActivity_MembersInjector;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity_MembersInjector;
import ru.cytanex.android.ui.activities.CreateMessageActivity;
import ru.cytanex.android.ui.activities.CreateMessageActivity_MembersInjector;
import ru.cytanex.android.ui.activities.CustomerMessageActivity;
import ru.cytanex.android.ui.activities.CustomerMessageActivity_MembersInjector;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.ui.activities.DeveloperActivity_MembersInjector;
import ru.cytanex.android.ui.activities.JsonSignActivity;
import ru.cytanex.android.ui.activities.JsonSignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginActivity_MembersInjector;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity_MembersInjector;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.MainActivity_MembersInjector;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity_MembersInjector;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.PinActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SbpConfirmSaveActivity;
import ru.cytanex.android.ui.activities.SbpConfirmSaveActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SbpDefaultBankConfirmActivity;
import ru.cytanex.android.ui.activities.SbpDefaultBankConfirmActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SbpOrgRegisterSignActivity;
import ru.cytanex.android.ui.activities.SbpOrgRegisterSignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SbpayAccountDeleteSignActivity;
import ru.cytanex.android.ui.activities.SbpayAccountDeleteSignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity_MembersInjector;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.activities.StartingActivity_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AddressFragment;
import ru.cytanex.android.ui.fragments.AddressFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.BankMessageListFragment;
import ru.cytanex.android.ui.fragments.BankMessageListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CreditCreateFragment;
import ru.cytanex.android.ui.fragments.CreditCreateFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MenuFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.fragments.MoreFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.NavigatorFragment;
import ru.cytanex.android.ui.fragments.NavigatorFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.OperationViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.ui.fragments.OperationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.PetitionPostSignedViewFragment;
import ru.cytanex.android.ui.fragments.PetitionPostSignedViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.RatesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.RevokePaymentFragment;
import ru.cytanex.android.ui.fragments.RevokePaymentFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment;
import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.SearchAddressListFragment;
import ru.cytanex.android.ui.fragments.SearchAddressListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.StatementContentFragment;
import ru.cytanex.android.ui.fragments.StatementContentFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.StatementsListFragment;
import ru.cytanex.android.ui.fragments.StatementsListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TOrgSbpRegisterFragment;
import ru.cytanex.android.ui.fragments.TOrgSbpRegisterFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpB2CTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpB2CTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpPullFragment;
import ru.cytanex.android.ui.fragments.TSbpPullFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpQrTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpQrTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpQrTransferPresenter;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment_MembersInjector;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.presenters.AccountViewPresenter;
import ru.cytanex.android.ui.presenters.AddressPresenter;
import ru.cytanex.android.ui.presenters.BankMessageActivityPresenter;
import ru.cytanex.android.ui.presenters.BankMessageListPresenter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.ui.presenters.ConfirmSavePresenter;
import ru.cytanex.android.ui.presenters.CreateMessageActivityPresenter;
import ru.cytanex.android.ui.presenters.CreditCreatePresenter;
import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageActivityPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageListPresenter;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.ui.presenters.JsonSignPresenter;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.presenters.MorePresenter;
import ru.cytanex.android.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.presenters.OperationsPresenter;
import ru.cytanex.android.ui.presenters.PetitionPostSignedPresenter;
import ru.cytanex.android.ui.presenters.PetitionViewPresenter;
import ru.cytanex.android.ui.presenters.PetitionsHistoryPresenter;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.ui.presenters.RevokePaymentPresenter;
import ru.cytanex.android.ui.presenters.RevokePaymentPresenter_Factory;
import ru.cytanex.android.ui.presenters.SbpB2CPostSignedOperationViewPresenter;
import ru.cytanex.android.ui.presenters.SbpConfirmSavePresenter;
import ru.cytanex.android.ui.presenters.SbpDefaultBankConfirmPresenter;
import ru.cytanex.android.ui.presenters.SbpOrgRegisterSignPresenter;
import ru.cytanex.android.ui.presenters.SbpayAccountDeleteSignPresenter;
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
import ru.cytanex.android.ui.presenters.TOrgSbpRegisterPresenter;
import ru.cytanex.android.ui.presenters.TSbpB2CTransferPresenter;
import ru.cytanex.android.ui.presenters.TSbpPullAddAllowedBankPresenter;
import ru.cytanex.android.ui.presenters.TSbpPullConfirmPresenter;
import ru.cytanex.android.ui.presenters.TSbpPullPresenter;
import ru.cytanex.android.ui.presenters.TSbpSettingsPresenter;
import ru.cytanex.android.ui.presenters.TSbpTransferPresenter;
import ru.cytanex.android.ui.presenters.TSbpUpdatePullBankListPresenter;
import ru.cytanex.android.ui.presenters.TSbpayAccountDeletePresenter;
import ru.cytanex.android.ui.presenters.TSbpayAccountsListPresenter;
import ru.cytanex.android.ui.presenters.TSbpayConnectPresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashConfirmingPresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashDirectionsPresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashParamsPresenter;
import ru.cytanex.android.ui.presenters.getCash.TGetCashPayeeInfoPresenter;
import ru.cytanex.android.ui.qr.QrPaymentActivity;
import ru.cytanex.android.ui.qr.QrPaymentActivity_MembersInjector;
import ru.cytanex.android.ui.qr.QrPaymentPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

/**
 * Implements PresenterComponent over one BaseComponent and one PresenterModule, both fixed at
 * construction. Build it only through builder(). Cached presenters live as long as this component
 * object, so two components built from separate builders never share them.
 */
public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * Bridge provider that reads IsFrontApi from baseComponent on each get(). It is set first in
   * initialize because nearly every presenter factory there takes it.
   */
  private Provider<IsFrontApi> getIsFrontApiProvider;

  /**
   * Cached PhoneRequestPresenter. After its first get(), every PhoneRequestActivity injected by
   * this component receives that same instance.
   */
  private Provider<PhoneRequestPresenter> provide_phoneRequestPresenterProvider;

  /**
   * Cached DeveloperPresenter, built by PresenterModule_ProvidesloginPresenterFactory from the
   * IsFrontApi bridge. Its only consumer here is DeveloperActivity.
   */
  private Provider<DeveloperPresenter> providesloginPresenterProvider;

  /**
   * Bridge to baseComponent.getDataManager(). It is used by many factories, from the bank message
   * list to the credit and more presenters.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Cached NewsPresenter, shared by every NewsFragment this component injects. It is built from
   * IsFrontApi alone.
   */
  private Provider<NewsPresenter> provide_newsPresenterProvider;

  /**
   * Cached BankMessageListPresenter, built from the IsFrontApi and DataManager bridges and shared
   * by every BankMessageListFragment.
   */
  private Provider<BankMessageListPresenter> provide_bankMessageListPresenterProvider;

  /**
   * Cached DetailNewsPresenter, which goes to NewsViewFragment rather than a class named after it.
   */
  private Provider<DetailNewsPresenter> provide_detailNewsPresenterProvider;

  /**
   * Cached RatesPresenter for RatesFragment, built from IsFrontApi only.
   */
  private Provider<RatesPresenter> provide_ratesPresenterProvider;

  /**
   * Bridge to baseComponent.getSharedPrefs(). Seven factories take it: login, login pin, main,
   * pin, full menu, splash screen and more.
   */
  private Provider<SharedPrefs> getSharedPrefsProvider;

  /**
   * Bridge to the FingerprintAuthHelper. Only the login, main and more factories take it.
   */
  private Provider<FingerprintAuthHelper> getFingerprintAuthHelperProvider;

  /**
   * Bridge to GcmClient. Only the login and login pin factories take it.
   */
  private Provider<GcmClient> getGcmClientProvider;

  /**
   * Bridge to JsonApi. The private fresh-presenter methods do not use it; they call
   * baseComponent.getJsonApi() directly.
   */
  private Provider<JsonApi> getJsonApiProvider;

  /**
   * Cached LoginPresenter, built from six bridges. Its first get() reads all six base services at
   * once, so any one of them being null fails that injection.
   */
  private Provider<LoginPresenter> provide_loginPresenterProvider;

  /**
   * Bridge that reads baseComponent.getCipherSaver() and exposes it as a CipherManager. The login
   * pin, pin and more factories take it.
   */
  private Provider<CipherManager> getCipherSaverProvider;

  /**
   * Cached LoginPinPresenter, built from six bridges including the cipher and GCM ones.
   */
  private Provider<LoginPinPresenter> provide_loginPinPresenterProvider;

  /**
   * Cached SignPresenter. Eight activity types receive it through SignActivity_MembersInjector, so
   * all of them hold the same instance for the life of this component.
   */
  private Provider<SignPresenter> provide_signPresenterProvider;

  /**
   * Bridge to LocationManager. It is used by the terminals and address factories only.
   */
  private Provider<LocationManager> getLocationManagerProvider;

  /**
   * Cached NavigatorPresenter, produced by the terminals factory from IsFrontApi and
   * LocationManager and handed to NavigatorFragment.
   */
  private Provider<NavigatorPresenter> provide_terminalsPresenterProvider;

  /**
   * Cached AccountStatementPresenter for AccountStatementFragment, built from IsFrontApi only.
   */
  private Provider<AccountStatementPresenter> provide_accountStatementPresenterProvider;

  /**
   * Cached BankPaymentsPresenter, produced by the payments factory for BankPaymentsFragment.
   */
  private Provider<BankPaymentsPresenter> provide_paymentsPresenterProvider;

  /**
   * Bridge to IsFrontParams. The main presenter factory is its only user.
   */
  private Provider<IsFrontParams> getIsFrontParamsProvider;

  /**
   * Cached MainPresenter, built from six bridges, IsFrontParams among them.
   */
  private Provider<MainPresenter> provide_mainPresenterProvider;

  /**
   * Cached OperationsPresenter, built from IsFrontApi, JsonApi and DataManager, for
   * OperationsFragment.
   */
  private Provider<OperationsPresenter> provide_operationsPresenterProvider;

  /**
   * Cached OperationViewPresenter, produced by the operation detail factory and handed to
   * OperationViewFragment.
   */
  private Provider<OperationViewPresenter> provide_operationDetailPresenterProvider;

  /**
   * Cached PinPresenter, built from IsFrontApi, SharedPrefs and the cipher bridge.
   */
  private Provider<PinPresenter> provide_pinPresenterProvider;

  /**
   * Cached UserPaymentsPresenter, built from IsFrontApi and JsonApi.
   */
  private Provider<UserPaymentsPresenter> provide_userPaymentsPresenterProvider;

  /**
   * Cached AccountRequisitesPresenter for AccountRequisitesFragment. CardRequisitesFragment gets
   * no presenter from this component.
   */
  private Provider<AccountRequisitesPresenter> provide_accountRequisitesPresenterProvider;

  /**
   * Cached CardStatementPresenter, built from IsFrontApi only.
   */
  private Provider<CardStatementPresenter> provide_cardStatementPresenterProvider;

  /**
   * Cached CardViewPresenter. CardViewFragment also receives a DataManager read straight from
   * baseComponent.
   */
  private Provider<CardViewPresenter> provide_cardViewPresenterProvider;

  /**
   * Cached SignLoginPresenter. It is set into SignLoginActivity's signPresenter field, next to the
   * shared SignPresenter that the same activity also receives.
   */
  private Provider<SignLoginPresenter> provide_signLoginPresenterProvider;

  /**
   * Bridge to the Android Context. Only the full menu factory takes it; the message presenters
   * read the context directly instead.
   */
  private Provider<Context> getContextProvider;

  /**
   * Cached MenuPresenter from the full menu factory, which takes the Context first and then four
   * more bridges.
   */
  private Provider<MenuPresenter> provide_fullMenuPresenterProvider;

  /**
   * Cached AboutBankPresenter for AboutBankActivity.
   */
  private Provider<AboutBankPresenter> provide_aboutBankPresenterProvider;

  /**
   * Cached AccountViewPresenter, built from IsFrontApi, JsonApi and DataManager.
   */
  private Provider<AccountViewPresenter> provide_accountViewPresenterProvider;

  /**
   * Cached StandardPaymentTemplatePresenter. Its factory takes JsonApi, DataManager and then
   * IsFrontApi, which is a different order from its neighbours.
   */
  private Provider<StandardPaymentTemplatePresenter> provide_standardPaymentTemplatePresenterProvider;

  /**
   * Cached TBankTemplatePresenter, produced by the test template factory and handed to
   * TBankTemplateFragment.
   */
  private Provider<TBankTemplatePresenter> provide_testTemplatePresenterProvider;

  /**
   * Cached TSelfTransferPresenter. It and the four transfer presenters below are each built from
   * IsFrontApi and DataManager only.
   */
  private Provider<TSelfTransferPresenter> provide_selfTransferPresenterProvider;

  /**
   * Cached TBankTransferPresenter for TBankTransferFragment.
   */
  private Provider<TBankTransferPresenter> provide_bankTransferPresenterProvider;

  /**
   * Cached TInternalTransferPresenter for TInternalTransferFragment.
   */
  private Provider<TInternalTransferPresenter> provide_internalTransferPresenterProvider;

  /**
   * Cached TBudgetTransferPresenter for TBudgetTransferFragment.
   */
  private Provider<TBudgetTransferPresenter> provide_budgetTransferPresenterProvider;

  /**
   * Cached TCurrencyTransferPresenter for TCurrencyTransferFragment.
   */
  private Provider<TCurrencyTransferPresenter> provide_currencyTransferPresenterProvider;

  /**
   * Bridge to SessionManager. Only the splash screen and more factories take it; MainActivity
   * reads its session manager directly.
   */
  private Provider<SessionManager> getSessionManagerProvider;

  /**
   * Bridge to OkHttpClient. The splash screen factory is its only user.
   */
  private Provider<OkHttpClient> getOkHttpClientProvider;

  /**
   * Cached SplashScreenPresenter, built from IsFrontApi, SessionManager, SharedPrefs and
   * OkHttpClient.
   */
  private Provider<SplashScreenPresenter> provide_splashScreenPresenterProvider;

  /**
   * Cached ChangePasswordPresenter, built from IsFrontApi only.
   */
  private Provider<ChangePasswordPresenter> provide_changePasswordPresenterProvider;

  /**
   * Cached CurrencyExchangeViewPresenter, built from IsFrontApi and DataManager.
   */
  private Provider<CurrencyExchangeViewPresenter> provide_currencyExchangeViewPresenterProvider;

  /**
   * Cached TVatPresenter for the TVat view. Every TVat injected by this component shares it.
   */
  private Provider<TVatPresenter> provide_tVatPresenterProvider;

  /**
   * Cached StatementsListPresenter for StatementsListFragment.
   */
  private Provider<StatementsListPresenter> provide_statementsListPresenterProvider;

  /**
   * Cached StatementContentPresenter, produced by the base statement content factory for
   * StatementContentFragment.
   */
  private Provider<StatementContentPresenter> provide_baseStatementContentPresenterProvider;

  /**
   * Cached MorePresenter, built from six bridges. The field name starts with provider_, unlike the
   * provide_ fields around it.
   */
  private Provider<MorePresenter> provider_morePresenterProvider;

  /**
   * Cached AddressPresenter, built from IsFrontApi and LocationManager.
   */
  private Provider<AddressPresenter> provide_addressPresenterProvider;

  /**
   * Bridge to BitrixApi. The credit create factory is its only user.
   */
  private Provider<BitrixApi> getBitrixApiProvider;

  /**
   * Cached CreditCreatePresenter, built from IsFrontApi, DataManager, JsonApi and BitrixApi.
   */
  private Provider<CreditCreatePresenter> provide_creditCreatePresenterProvider;

  /**
   * Bridge to DaDataApi. The search address factory is its only user.
   */
  private Provider<DaDataApi> getDaDataApiProvider;

  /**
   * Cached SearchAddressListPresenter. It is the one cached presenter here built without the
   * IsFrontApi bridge.
   */
  private Provider<SearchAddressListPresenter> provide_SearchAddressListPresenterProvider;

  /**
   * Module handed to every factory in initialize. It is also used directly by
   * currencyCalcPresenter, so it must be set before any injection.
   */
  private final PresenterModule presenterModule;

  /**
   * Source of every outside dependency. Bridges and private methods read it on each call instead
   * of keeping copies.
   */
  private final BaseComponent baseComponent;

  /**
   * The constructor is private, so a component can only come from Builder.build(), which has
   * already checked that baseComponent is set.
   */
  private DaggerPresenterComponent(Builder builder) {
    // Both fields are final and assigned before initialize. The bridges read baseComponent only
    // when get() runs, so nothing is fetched from it during construction.
    this.baseComponent = builder.baseComponent;
    this.presenterModule = builder.presenterModule;
    // Only provider objects are created here; no presenter is built until the first matching
    // inject call.
    initialize(builder);
  }

  /**
   * Starts a new, empty Builder; callers must set baseComponent before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call; nothing is cached, so each BankMessageActivity gets its
   * own. AppStorage is read directly because no bridge exists for it. A null from any of the three
   * getters throws NullPointerException during injection.
   */
  private BankMessageActivityPresenter bankMessageActivityPresenter() {
    return new BankMessageActivityPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getContext()), Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getAppStorage()));
  }

  /**
   * Fresh CustomerMessageListPresenter per fragment, built from IsFrontApi and JsonApi.
   */
  private CustomerMessageListPresenter customerMessageListPresenter() {
    return new CustomerMessageListPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter built from IsFrontApi alone.
   */
  private CreateMessageActivityPresenter createMessageActivityPresenter() {
    return new CreateMessageActivityPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()));
  }

  /**
   * Same three dependencies as the bank message presenter, also rebuilt on each
   * CustomerMessageActivity injection.
   */
  private CustomerMessageActivityPresenter customerMessageActivityPresenter() {
    return new CustomerMessageActivityPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getContext()), Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getAppStorage()));
  }

  /**
   * Fresh presenter from JsonApi. SbpDefaultBankConfirmActivity gets it in addition to the shared
   * SignPresenter.
   */
  private SbpDefaultBankConfirmPresenter sbpDefaultBankConfirmPresenter() {
    return new SbpDefaultBankConfirmPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Called by the ConfirmSaveActivity and SbpConfirmSaveActivity helpers; each call returns a
   * separate instance.
   */
  private ConfirmSavePresenter confirmSavePresenter() {
    return new ConfirmSavePresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh JsonSignPresenter built from JsonApi only.
   */
  private JsonSignPresenter jsonSignPresenter() {
    return new JsonSignPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for the SBP confirm-save activity's own field, built from JsonApi.
   */
  private SbpConfirmSavePresenter sbpConfirmSavePresenter() {
    return new SbpConfirmSavePresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter built from JsonApi for SbpayAccountDeleteSignActivity.
   */
  private SbpayAccountDeleteSignPresenter sbpayAccountDeleteSignPresenter() {
    return new SbpayAccountDeleteSignPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Calls the module's provide method directly instead of through a DoubleCheck provider, so each
   * CurrencyCalcFragment injection runs it again with the stored module and the current
   * DataManager.
   */
  private CurrencyCalcPresenter currencyCalcPresenter() {
    return PresenterModule_Provide_currencyCalcPresenterFactory.provide_currencyCalcPresenter(presenterModule, Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh per injection. Arguments go in the order IsFrontApi, JsonApi, DataManager.
   */
  private TSbpSettingsPresenter tSbpSettingsPresenter() {
    return new TSbpSettingsPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh TSbpTransferPresenter with the same three dependencies in the same order.
   */
  private TSbpTransferPresenter tSbpTransferPresenter() {
    return new TSbpTransferPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Declared to return Object. The value from SbpTransferModelPresenter_Factory.newInstance is
   * passed unchanged to SbpTransferModel_MembersInjector.
   */
  private Object sbpTransferModelPresenter() {
    return SbpTransferModelPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh B2C transfer presenter, built from IsFrontApi, JsonApi and DataManager.
   */
  private TSbpB2CTransferPresenter tSbpB2CTransferPresenter() {
    return new TSbpB2CTransferPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Declared as Object. TLightsPresenter_Factory.newInstance builds it from IsFrontApi only, for
   * TLightsInnEdit.
   */
  private Object tLightsPresenter() {
    return TLightsPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()));
  }

  /**
   * Fresh presenter for LightsReportRequestDialog, built from IsFrontApi and JsonApi.
   */
  private LightsReportRequestPresenter lightsReportRequestPresenter() {
    return new LightsReportRequestPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * The four SBP pull presenters take IsFrontApi, JsonApi and DataManager in that order, each
   * built fresh.
   */
  private TSbpPullPresenter tSbpPullPresenter() {
    return new TSbpPullPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for TSbpPullConfirmFragment.
   */
  private TSbpPullConfirmPresenter tSbpPullConfirmPresenter() {
    return new TSbpPullConfirmPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for the fragment that updates the pull bank list.
   */
  private TSbpUpdatePullBankListPresenter tSbpUpdatePullBankListPresenter() {
    return new TSbpUpdatePullBankListPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for adding an allowed bank to the pull list.
   */
  private TSbpPullAddAllowedBankPresenter tSbpPullAddAllowedBankPresenter() {
    return new TSbpPullAddAllowedBankPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Built from IsFrontApi and DataManager only; no JsonApi is read.
   */
  private TSbpayAccountsListPresenter tSbpayAccountsListPresenter() {
    return new TSbpayAccountsListPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Argument order here is IsFrontApi, DataManager, JsonApi, which differs from the pull
   * presenters above.
   */
  private TSbpayAccountDeletePresenter tSbpayAccountDeletePresenter() {
    return new TSbpayAccountDeletePresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter with the IsFrontApi, DataManager, JsonApi order.
   */
  private TSbpayConnectPresenter tSbpayConnectPresenter() {
    return new TSbpayConnectPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for QrPaymentActivity, in the order IsFrontApi, JsonApi, DataManager.
   */
  private QrPaymentPresenter qrPaymentPresenter() {
    return new QrPaymentPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for TSbpQrTransferFragment, in the order IsFrontApi, DataManager, JsonApi.
   */
  private TSbpQrTransferPresenter tSbpQrTransferPresenter() {
    return new TSbpQrTransferPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for creating an SBP QR subscription.
   */
  private TCreateSbpQrSubscriptionPresenter tCreateSbpQrSubscriptionPresenter() {
    return new TCreateSbpQrSubscriptionPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Built from JsonApi and DataManager without IsFrontApi. It serves the subscription history
   * fragment.
   */
  private CreateSbpQrSubscriptionViewPresenter createSbpQrSubscriptionViewPresenter() {
    return new CreateSbpQrSubscriptionViewPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Same two dependencies as the view presenter above, for the subscriptions list.
   */
  private TSbpQrSubscriptionsListPresenter tSbpQrSubscriptionsListPresenter() {
    return new TSbpQrSubscriptionsListPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for editing a subscription, taking three dependencies.
   */
  private TEditSbpQrSubscriptionPresenter tEditSbpQrSubscriptionPresenter() {
    return new TEditSbpQrSubscriptionPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for deleting a subscription, taking the same three dependencies.
   */
  private TDeleteSbpQrSubscriptionPresenter tDeleteSbpQrSubscriptionPresenter() {
    return new TDeleteSbpQrSubscriptionPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for TOrgSbpRegisterFragment.
   */
  private TOrgSbpRegisterPresenter tOrgSbpRegisterPresenter() {
    return new TOrgSbpRegisterPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter built from JsonApi. SbpOrgRegisterSignActivity gets it next to the shared
   * SignPresenter.
   */
  private SbpOrgRegisterSignPresenter sbpOrgRegisterSignPresenter() {
    return new SbpOrgRegisterSignPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Called by two helpers, for SbpB2CPostSignedOperationViewFragment and
   * PetitionPostSignedViewFragment; each call makes a new instance.
   */
  private SbpB2CPostSignedOperationViewPresenter sbpB2CPostSignedOperationViewPresenter() {
    return new SbpB2CPostSignedOperationViewPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * The params and confirming cash presenters read JsonApi; payee info and directions do not.
   */
  private TGetCashParamsPresenter tGetCashParamsPresenter() {
    return new TGetCashParamsPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter built from IsFrontApi and DataManager.
   */
  private TGetCashPayeeInfoPresenter tGetCashPayeeInfoPresenter() {
    return new TGetCashPayeeInfoPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter built from IsFrontApi and DataManager.
   */
  private TGetCashDirectionsPresenter tGetCashDirectionsPresenter() {
    return new TGetCashDirectionsPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter built from all three common dependencies.
   */
  private TGetCashConfirmingPresenter tGetCashConfirmingPresenter() {
    return new TGetCashConfirmingPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter for the petition post-signed field, in the order IsFrontApi, JsonApi,
   * DataManager.
   */
  private PetitionPostSignedPresenter petitionPostSignedPresenter() {
    return new PetitionPostSignedPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter built from JsonApi alone.
   */
  private PetitionsHistoryPresenter petitionsHistoryPresenter() {
    return new PetitionsHistoryPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh presenter with three dependencies for PetitionViewFragment.
   */
  private PetitionViewPresenter petitionViewPresenter() {
    return new PetitionViewPresenter(Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()), Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()), Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Built by RevokePaymentPresenter_Factory.newInstance, with DataManager first and IsFrontApi
   * second.
   */
  private RevokePaymentPresenter revokePaymentPresenter() {
    return RevokePaymentPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()), Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()));
  }

  /**
   * Order matters here: each factory keeps the provider references passed to create, so every
   * bridge field must be assigned before the first factory that uses it. A bridge assigned later
   * would reach the factory as null.
   */
  private void initialize(final Builder builder) {
    // Assigned first because the phone request, developer and news factories right below need it.
    this.getIsFrontApiProvider = new Provider<IsFrontApi>() {
      @Override
      public IsFrontApi get() {
        // Asks baseComponent on each call; checkNotNullFromComponent throws NullPointerException
        // if the getter returns null. Behind DoubleCheck, this usually runs once per cached
        // presenter.
        return Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi());
      }
    };
    // DoubleCheck.provider keeps the first object the factory returns. For example, two
    // PhoneRequestActivity injections both receive presenter A, and the factory ran only once.
    this.provide_phoneRequestPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_phoneRequestPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // Feeds DeveloperActivity, despite the factory's name.
    this.providesloginPresenterProvider = DoubleCheck.provider(PresenterModule_ProvidesloginPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_newsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_newsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // Created just before the bank message list factory, its first user.
    this.getDataManagerProvider = new Provider<DataManager>() {
      @Override
      public DataManager get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getDataManager());
      }
    };
    // First factory here with two dependencies; both bridges already exist at this point.
    this.provide_bankMessageListPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_bankMessageListPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_detailNewsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_detailNewsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_ratesPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_ratesPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // SharedPrefs, fingerprint, GCM and JsonApi bridges are all set up before the login factory,
    // which needs all of them.
    this.getSharedPrefsProvider = new Provider<SharedPrefs>() {
      @Override
      public SharedPrefs get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs());
      }
    };
    // Its get() reads baseComponent.getFingerprintAuthHelper() on each call.
    this.getFingerprintAuthHelperProvider = new Provider<FingerprintAuthHelper>() {
      @Override
      public FingerprintAuthHelper get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getFingerprintAuthHelper());
      }
    };
    // Its get() reads baseComponent.getGcmClient() on each call.
    this.getGcmClientProvider = new Provider<GcmClient>() {
      @Override
      public GcmClient get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getGcmClient());
      }
    };
    // First JsonApi bridge user is the login factory; later many factories reuse this same bridge
    // object.
    this.getJsonApiProvider = new Provider<JsonApi>() {
      @Override
      public JsonApi get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi());
      }
    };
    // The six providers must match the factory's create parameter order. Swapping two of the same
    // generic type would compile only if the types matched.
    this.provide_loginPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_loginPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getSharedPrefsProvider, getDataManagerProvider, getFingerprintAuthHelperProvider, getGcmClientProvider, getJsonApiProvider));
    // The getter is named getCipherSaver, but the bridge exposes it as CipherManager.
    this.getCipherSaverProvider = new Provider<CipherManager>() {
      @Override
      public CipherManager get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getCipherSaver());
      }
    };
    // Login pin differs from login by taking the cipher bridge in place of the fingerprint helper.
    this.provide_loginPinPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_loginPinPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getSharedPrefsProvider, getCipherSaverProvider, getDataManagerProvider, getGcmClientProvider, getJsonApiProvider));
    this.provide_signPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_signPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // Set before the terminals factory, its first user; the address factory reuses it further
    // down.
    this.getLocationManagerProvider = new Provider<LocationManager>() {
      @Override
      public LocationManager get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getLocationManager());
      }
    };
    // Produces the NavigatorPresenter, using location and IsFrontApi.
    this.provide_terminalsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_terminalsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getLocationManagerProvider));
    this.provide_accountStatementPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountStatementPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_paymentsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_paymentsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // Only bridge whose sole user comes right after it: the main presenter factory.
    this.getIsFrontParamsProvider = new Provider<IsFrontParams>() {
      @Override
      public IsFrontParams get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontParams());
      }
    };
    // The main presenter needs six bridges. A null in any one only shows when MainActivity is
    // first injected.
    this.provide_mainPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_mainPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getSharedPrefsProvider, getDataManagerProvider, getFingerprintAuthHelperProvider, getIsFrontParamsProvider));
    this.provide_operationsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_operationsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getDataManagerProvider));
    this.provide_operationDetailPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_operationDetailPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getDataManagerProvider));
    // Pin presenter reuses the SharedPrefs and cipher bridges already made for login pin.
    this.provide_pinPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_pinPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getSharedPrefsProvider, getCipherSaverProvider));
    this.provide_userPaymentsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_userPaymentsPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider));
    this.provide_accountRequisitesPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountRequisitesPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_cardStatementPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_cardStatementPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_cardViewPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_cardViewPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getDataManagerProvider));
    this.provide_signLoginPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_signLoginPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getDataManagerProvider));
    // Context bridge, created just before the full menu factory that needs it.
    this.getContextProvider = new Provider<Context>() {
      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getContext());
      }
    };
    // Context goes first for this factory, then IsFrontApi, JsonApi, SharedPrefs and DataManager.
    this.provide_fullMenuPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_fullMenuPresenterFactory.create(builder.presenterModule, getContextProvider, getIsFrontApiProvider, getJsonApiProvider, getSharedPrefsProvider, getDataManagerProvider));
    this.provide_aboutBankPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_aboutBankPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_accountViewPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountViewPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getJsonApiProvider, getDataManagerProvider));
    // The standard template factory takes JsonApi, DataManager, IsFrontApi, in that order.
    this.provide_standardPaymentTemplatePresenterProvider = DoubleCheck.provider(PresenterModule_Provide_standardPaymentTemplatePresenterFactory.create(builder.presenterModule, getJsonApiProvider, getDataManagerProvider, getIsFrontApiProvider));
    // The test template factory yields TBankTemplatePresenter.
    this.provide_testTemplatePresenterProvider = DoubleCheck.provider(PresenterModule_Provide_testTemplatePresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    // The five transfer factories share the same two bridges; each one keeps its own cached
    // presenter.
    this.provide_selfTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_selfTransferPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_bankTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_bankTransferPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_internalTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_internalTransferPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_budgetTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_budgetTransferPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_currencyTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_currencyTransferPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    // SessionManager and OkHttpClient bridges are made just before the splash screen factory.
    this.getSessionManagerProvider = new Provider<SessionManager>() {
      @Override
      public SessionManager get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getSessionManager());
      }
    };
    this.getOkHttpClientProvider = new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getOkHttpClient());
      }
    };
    // Splash presenter is built from IsFrontApi, SessionManager, SharedPrefs and OkHttpClient.
    this.provide_splashScreenPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_splashScreenPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getSessionManagerProvider, getSharedPrefsProvider, getOkHttpClientProvider));
    this.provide_changePasswordPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_changePasswordPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_currencyExchangeViewPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_currencyExchangeViewPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider));
    this.provide_tVatPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_tVatPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_statementsListPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_statementsListPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    this.provide_baseStatementContentPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_baseStatementContentPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider));
    // More presenter takes six bridges, including SessionManager and the fingerprint helper.
    this.provider_morePresenterProvider = DoubleCheck.provider(PresenterModule_Provider_morePresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getSharedPrefsProvider, getCipherSaverProvider, getSessionManagerProvider, getFingerprintAuthHelperProvider, getDataManagerProvider));
    // Address factory reuses the LocationManager bridge made for terminals.
    this.provide_addressPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_addressPresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getLocationManagerProvider));
    // BitrixApi bridge, made just before the credit factory that needs it.
    this.getBitrixApiProvider = new Provider<BitrixApi>() {
      @Override
      public BitrixApi get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getBitrixApi());
      }
    };
    // Credit presenter takes the IsFrontApi, DataManager, JsonApi and BitrixApi bridges.
    this.provide_creditCreatePresenterProvider = DoubleCheck.provider(PresenterModule_Provide_creditCreatePresenterFactory.create(builder.presenterModule, getIsFrontApiProvider, getDataManagerProvider, getJsonApiProvider, getBitrixApiProvider));
    // DaDataApi bridge, set last along with its only consumer.
    this.getDaDataApiProvider = new Provider<DaDataApi>() {
      @Override
      public DaDataApi get() {
        return Preconditions.checkNotNullFromComponent(baseComponent.getDaDataApi());
      }
    };
    // Search address is the last factory; it needs only DaDataApi.
    this.provide_SearchAddressListPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_SearchAddressListPresenterFactory.create(builder.presenterModule, getDaDataApiProvider));
  }

  /**
   * Each public inject overload delegates to a same-named private helper and ignores the helper's
   * return value.
   */
  @Override
  public void inject(PhoneRequestActivity activity) {
    injectPhoneRequestActivity(activity);
  }

  @Override
  public void inject(DeveloperActivity activity) {
    // DeveloperActivity gets the DeveloperPresenter, cached after the first injection.
    injectDeveloperActivity(activity);
  }

  @Override
  public void inject(NewsFragment fragment) {
    injectNewsFragment(fragment);
  }

  @Override
  public void inject(BankMessageActivity activity) {
    // BankMessageActivity gets a fresh presenter on each call.
    injectBankMessageActivity(activity);
  }

  @Override
  public void inject(CustomerMessageListFragment fragment) {
    injectCustomerMessageListFragment(fragment);
  }

  @Override
  public void inject(CreateMessageActivity activity) {
    injectCreateMessageActivity(activity);
  }

  @Override
  public void inject(BankMessageListFragment fragment) {
    injectBankMessageListFragment(fragment);
  }

  @Override
  public void inject(CustomerMessageActivity activity) {
    injectCustomerMessageActivity(activity);
  }

  @Override
  public void inject(NewsViewFragment fragment) {
    injectNewsViewFragment(fragment);
  }

  @Override
  public void inject(RatesFragment fragment) {
    injectRatesFragment(fragment);
  }

  /**
   * LoginActivity gets both a cached presenter and a directly read SharedPrefs.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginPinActivity activity) {
    injectLoginPinActivity(activity);
  }

  /**
   * Sets the shared SignPresenter and a fresh confirm presenter.
   */
  @Override
  public void inject(SbpDefaultBankConfirmActivity activity) {
    injectSbpDefaultBankConfirmActivity(activity);
  }

  @Override
  public void inject(NavigatorFragment fragment) {
    injectNavigatorFragment(fragment);
  }

  @Override
  public void inject(AccountStatementFragment fragment) {
    injectAccountStatementFragment(fragment);
  }

  @Override
  public void inject(BankPaymentsFragment fragment) {
    injectBankPaymentsFragment(fragment);
  }

  /**
   * MainActivity receives a session manager as well as its presenter.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(OperationsFragment fragment) {
    injectOperationsFragment(fragment);
  }

  @Override
  public void inject(OperationViewFragment fragment) {
    injectOperationViewFragment(fragment);
  }

  @Override
  public void inject(PinActivity activity) {
    injectPinActivity(activity);
  }

  @Override
  public void inject(UserPaymentsFragment fragment) {
    injectUserPaymentsFragment(fragment);
  }

  @Override
  public void inject(AccountRequisitesFragment fragment) {
    injectAccountRequisitesFragment(fragment);
  }

  @Override
  public void inject(CardStatementFragment fragment) {
    injectCardStatementFragment(fragment);
  }

  @Override
  public void inject(CardViewFragment fragment) {
    injectCardViewFragment(fragment);
  }

  /**
   * SignActivity and seven other sign-style activities share one SignPresenter.
   */
  @Override
  public void inject(SignActivity activity) {
    injectSignActivity(activity);
  }

  @Override
  public void inject(JsonSignActivity activity) {
    injectJsonSignActivity(activity);
  }

  @Override
  public void inject(ConfirmSaveActivity activity) {
    injectConfirmSaveActivity(activity);
  }

  @Override
  public void inject(SbpConfirmSaveActivity activity) {
    injectSbpConfirmSaveActivity(activity);
  }

  @Override
  public void inject(SbpayAccountDeleteSignActivity activity) {
    injectSbpayAccountDeleteSignActivity(activity);
  }

  @Override
  public void inject(SignLoginActivity activity) {
    injectSignLoginActivity(activity);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment(fragment);
  }

  @Override
  public void inject(AboutBankActivity activity) {
    injectAboutBankActivity(activity);
  }

  @Override
  public void inject(AccountViewFragment fragment) {
    injectAccountViewFragment(fragment);
  }

  @Override
  public void inject(StandardPaymentTemplateFragment fragment) {
    injectStandardPaymentTemplateFragment(fragment);
  }

  @Override
  public void inject(TBankTemplateFragment fragment) {
    injectTBankTemplateFragment(fragment);
  }

  @Override
  public void inject(TSelfTransferFragment fragment) {
    injectTSelfTransferFragment(fragment);
  }

  @Override
  public void inject(TBankTransferFragment fragment) {
    injectTBankTransferFragment(fragment);
  }

  @Override
  public void inject(TInternalTransferFragment fragment) {
    injectTInternalTransferFragment(fragment);
  }

  @Override
  public void inject(TBudgetTransferFragment fragment) {
    injectTBudgetTransferFragment(fragment);
  }

  @Override
  public void inject(TCurrencyTransferFragment fragment) {
    injectTCurrencyTransferFragment(fragment);
  }

  @Override
  public void inject(SplashScreenActivity activity) {
    injectSplashScreenActivity(activity);
  }

  /**
   * CardRequisitesFragment receives only a DataManager, no presenter.
   */
  @Override
  public void inject(CardRequisitesFragment fragment) {
    injectCardRequisitesFragment(fragment);
  }

  @Override
  public void inject(DepositViewFragment fragment) {
    injectDepositViewFragment(fragment);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  @Override
  public void inject(CurrencyExchangeViewFragment fragment) {
    injectCurrencyExchangeViewFragment(fragment);
  }

  /**
   * CurrencyCalcFragment gets a newly built presenter on each call.
   */
  @Override
  public void inject(CurrencyCalcFragment fragment) {
    injectCurrencyCalcFragment(fragment);
  }

  @Override
  public void inject(TVat tVat) {
    injectTVat(tVat);
  }

  @Override
  public void inject(StatementsListFragment fragment) {
    injectStatementsListFragment(fragment);
  }

  @Override
  public void inject(StatementContentFragment fragment) {
    injectStatementContentFragment(fragment);
  }

  @Override
  public void inject(TSbpSettingsFragment fragment) {
    injectTSbpSettingsFragment(fragment);
  }

  @Override
  public void inject(TSbpTransferFragment fragment) {
    injectTSbpTransferFragment(fragment);
  }

  /**
   * SbpTransferModel is not a UI class, but it is injected the same way.
   */
  @Override
  public void inject(SbpTransferModel sbpTransferModel) {
    injectSbpTransferModel(sbpTransferModel);
  }

  @Override
  public void inject(TSbpB2CTransferFragment fragment) {
    injectTSbpB2CTransferFragment(fragment);
  }

  @Override
  public void inject(TLightsInnEdit tLightsInnEdit) {
    injectTLightsInnEdit(tLightsInnEdit);
  }

  @Override
  public void inject(LightsReportRequestDialog lightsReportRequestDialog) {
    injectLightsReportRequestDialog(lightsReportRequestDialog);
  }

  @Override
  public void inject(TSbpPullFragment fragment) {
    injectTSbpPullFragment(fragment);
  }

  @Override
  public void inject(TSbpPullConfirmFragment fragment) {
    injectTSbpPullConfirmFragment(fragment);
  }

  @Override
  public void inject(TSbpUpdatePullBankListFragment fragment) {
    injectTSbpUpdatePullBankListFragment(fragment);
  }

  @Override
  public void inject(TSbpPullAddAllowedBankFragment fragment) {
    injectTSbpPullAddAllowedBankFragment(fragment);
  }

  @Override
  public void inject(TSbpayAccountsListFragment fragment) {
    injectTSbpayAccountsListFragment(fragment);
  }

  @Override
  public void inject(TSbpayAccountDeleteFragment fragment) {
    injectTSbpayAccountDeleteFragment(fragment);
  }

  @Override
  public void inject(TSbpayConnectFragment fragment) {
    injectTSbpayConnectFragment(fragment);
  }

  /**
   * StartingActivity gets an image loader, not a presenter.
   */
  @Override
  public void inject(StartingActivity activity) {
    injectStartingActivity(activity);
  }

  @Override
  public void inject(QrPaymentActivity activity) {
    injectQrPaymentActivity(activity);
  }

  @Override
  public void inject(TSbpQrTransferFragment fragment) {
    injectTSbpQrTransferFragment(fragment);
  }

  @Override
  public void inject(MoreFragment fragment) {
    injectMoreFragment(fragment);
  }

  @Override
  public void inject(AddressFragment fragment) {
    injectAddressFragment(fragment);
  }

  @Override
  public void inject(TCreateSbpQrSubscriptionFragment fragment) {
    injectTCreateSbpQrSubscriptionFragment(fragment);
  }

  @Override
  public void inject(CreateSbpQrSubscriptionViewFragment fragment) {
    injectCreateSbpQrSubscriptionViewFragment(fragment);
  }

  @Override
  public void inject(TSbpQrSubscriptionsListFragment fragment) {
    injectTSbpQrSubscriptionsListFragment(fragment);
  }

  @Override
  public void inject(TEditSbpQrSubscriptionFragment fragment) {
    injectTEditSbpQrSubscriptionFragment(fragment);
  }

  @Override
  public void inject(TDeleteSbpQrSubscriptionFragment fragment) {
    injectTDeleteSbpQrSubscriptionFragment(fragment);
  }

  @Override
  public void inject(CreditCreateFragment fragment) {
    injectCreditCreateFragment(fragment);
  }

  @Override
  public void inject(SearchAddressListFragment fragment) {
    injectSearchAddressListFragment(fragment);
  }

  @Override
  public void inject(TOrgSbpRegisterFragment fragment) {
    injectTOrgSbpRegisterFragment(fragment);
  }

  @Override
  public void inject(SbpOrgRegisterSignActivity activity) {
    injectSbpOrgRegisterSignActivity(activity);
  }

  @Override
  public void inject(SbpB2CPostSignedOperationViewFragment fragment) {
    injectSbpB2CPostSignedOperationViewFragment(fragment);
  }

  @Override
  public void inject(TGetCashParamsFragment fragment) {
    injectTGetCashParamsFragment(fragment);
  }

  @Override
  public void inject(TGetCashPayeeInfoFragment fragment) {
    injectTGetCashPayeeInfoFragment(fragment);
  }

  @Override
  public void inject(TGetCashDirectionsFragment fragment) {
    injectTGetCashDirectionsFragment(fragment);
  }

  @Override
  public void inject(TGetCashConfirmFragment fragment) {
    injectTGetCashConfirmFragment(fragment);
  }

  @Override
  public void inject(PetitionPostSignedViewFragment fragment) {
    injectPetitionPostSignedViewFragment(fragment);
  }

  @Override
  public void inject(PetitionsHistoryFragment fragment) {
    injectPetitionsHistoryFragment(fragment);
  }

  @Override
  public void inject(PetitionViewFragment fragment) {
    injectPetitionViewFragment(fragment);
  }

  @Override
  public void inject(RevokePaymentFragment fragment) {
    injectRevokePaymentFragment(fragment);
  }

  /**
   * Cached path: the first call builds the presenter through the factory, and later calls reuse it
   * while this component lives.
   */
  private PhoneRequestActivity injectPhoneRequestActivity(PhoneRequestActivity instance) {
    PhoneRequestActivity_MembersInjector.inject_presenter(instance, provide_phoneRequestPresenterProvider.get());
    return instance;
  }

  private DeveloperActivity injectDeveloperActivity(DeveloperActivity instance) {
    DeveloperActivity_MembersInjector.inject_presenter(instance, providesloginPresenterProvider.get());
    return instance;
  }

  private NewsFragment injectNewsFragment(NewsFragment instance) {
    NewsFragment_MembersInjector.inject_presenter(instance, provide_newsPresenterProvider.get());
    return instance;
  }

  /**
   * Fresh path: bankMessageActivityPresenter() builds a new presenter that no other target
   * receives.
   */
  private BankMessageActivity injectBankMessageActivity(BankMessageActivity instance) {
    BankMessageActivity_MembersInjector.injectPresenter(instance, bankMessageActivityPresenter());
    return instance;
  }

  private CustomerMessageListFragment injectCustomerMessageListFragment(CustomerMessageListFragment instance) {
    CustomerMessageListFragment_MembersInjector.inject_presenter(instance, customerMessageListPresenter());
    return instance;
  }

  private CreateMessageActivity injectCreateMessageActivity(CreateMessageActivity instance) {
    CreateMessageActivity_MembersInjector.injectPresenter(instance, createMessageActivityPresenter());
    return instance;
  }

  private BankMessageListFragment injectBankMessageListFragment(BankMessageListFragment instance) {
    BankMessageListFragment_MembersInjector.inject_presenter(instance, provide_bankMessageListPresenterProvider.get());
    return instance;
  }

  private CustomerMessageActivity injectCustomerMessageActivity(CustomerMessageActivity instance) {
    CustomerMessageActivity_MembersInjector.injectPresenter(instance, customerMessageActivityPresenter());
    return instance;
  }

  private NewsViewFragment injectNewsViewFragment(NewsViewFragment instance) {
    NewsViewFragment_MembersInjector.inject_presenter(instance, provide_detailNewsPresenterProvider.get());
    return instance;
  }

  private RatesFragment injectRatesFragment(RatesFragment instance) {
    RatesFragment_MembersInjector.inject_presenter(instance, provide_ratesPresenterProvider.get());
    return instance;
  }

  /**
   * The presenter got SharedPrefs through the bridge when first built; the prefs field is read
   * from baseComponent again on each injection.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.inject_presenter(instance, provide_loginPresenterProvider.get());
    LoginActivity_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getSharedPrefs()));
    return instance;
  }

  private LoginPinActivity injectLoginPinActivity(LoginPinActivity instance) {
    // Same two-field pattern as LoginActivity, using the cached login pin presenter.
    LoginPinActivity_MembersInjector.inject_presenter(instance, provide_loginPinPresenterProvider.get());
    LoginPinActivity_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getSharedPrefs()));
    return instance;
  }

  private SbpDefaultBankConfirmActivity injectSbpDefaultBankConfirmActivity(SbpDefaultBankConfirmActivity instance) {
    // First fills the field handled by SignActivity_MembersInjector with the shared SignPresenter,
    // then the activity's own field with a fresh presenter.
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    SbpDefaultBankConfirmActivity_MembersInjector.inject_sbpDefaultBankConfirmPresenter(instance, sbpDefaultBankConfirmPresenter());
    return instance;
  }

  private NavigatorFragment injectNavigatorFragment(NavigatorFragment instance) {
    NavigatorFragment_MembersInjector.inject_presenter(instance, provide_terminalsPresenterProvider.get());
    return instance;
  }

  private AccountStatementFragment injectAccountStatementFragment(AccountStatementFragment instance) {
    AccountStatementFragment_MembersInjector.inject_presenter(instance, provide_accountStatementPresenterProvider.get());
    return instance;
  }

  private BankPaymentsFragment injectBankPaymentsFragment(BankPaymentsFragment instance) {
    BankPaymentsFragment_MembersInjector.inject_presenter(instance, provide_paymentsPresenterProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The session manager is set before the presenter. Both come from baseComponent, the presenter
    // through the cached provider.
    MainActivity_MembersInjector.inject_sessionManager(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getSessionManager()));
    MainActivity_MembersInjector.inject_presenter(instance, provide_mainPresenterProvider.get());
    return instance;
  }

  private OperationsFragment injectOperationsFragment(OperationsFragment instance) {
    OperationsFragment_MembersInjector.inject_presenter(instance, provide_operationsPresenterProvider.get());
    return instance;
  }

  private OperationViewFragment injectOperationViewFragment(OperationViewFragment instance) {
    OperationViewFragment_MembersInjector.inject_presenter(instance, provide_operationDetailPresenterProvider.get());
    return instance;
  }

  private PinActivity injectPinActivity(PinActivity instance) {
    PinActivity_MembersInjector.inject_presenter(instance, provide_pinPresenterProvider.get());
    return instance;
  }

  private UserPaymentsFragment injectUserPaymentsFragment(UserPaymentsFragment instance) {
    UserPaymentsFragment_MembersInjector.inject_presenter(instance, provide_userPaymentsPresenterProvider.get());
    return instance;
  }

  private AccountRequisitesFragment injectAccountRequisitesFragment(AccountRequisitesFragment instance) {
    AccountRequisitesFragment_MembersInjector.inject_presenter(instance, provide_accountRequisitesPresenterProvider.get());
    return instance;
  }

  private CardStatementFragment injectCardStatementFragment(CardStatementFragment instance) {
    CardStatementFragment_MembersInjector.inject_presenter(instance, provide_cardStatementPresenterProvider.get());
    return instance;
  }

  private CardViewFragment injectCardViewFragment(CardViewFragment instance) {
    CardViewFragment_MembersInjector.inject_presenter(instance, provide_cardViewPresenterProvider.get());
    // The presenter is shared across CardViewFragments; the DataManager is read fresh from
    // baseComponent.
    CardViewFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getDataManager()));
    return instance;
  }

  private SignActivity injectSignActivity(SignActivity instance) {
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    return instance;
  }

  private JsonSignActivity injectJsonSignActivity(JsonSignActivity instance) {
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    JsonSignActivity_MembersInjector.injectPresenter(instance, jsonSignPresenter());
    return instance;
  }

  private ConfirmSaveActivity injectConfirmSaveActivity(ConfirmSaveActivity instance) {
    // ConfirmSaveActivity gets the shared SignPresenter plus its own new ConfirmSavePresenter.
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    ConfirmSaveActivity_MembersInjector.injectPresenter(instance, confirmSavePresenter());
    return instance;
  }

  private SbpConfirmSaveActivity injectSbpConfirmSaveActivity(SbpConfirmSaveActivity instance) {
    // Three injectors fill fields from the broadest to the narrowest: the shared SignPresenter, a
    // new ConfirmSavePresenter and a new SbpConfirmSavePresenter.
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    ConfirmSaveActivity_MembersInjector.injectPresenter(instance, confirmSavePresenter());
    SbpConfirmSaveActivity_MembersInjector.injectPresenter(instance, sbpConfirmSavePresenter());
    return instance;
  }

  private SbpayAccountDeleteSignActivity injectSbpayAccountDeleteSignActivity(SbpayAccountDeleteSignActivity instance) {
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    SbpayAccountDeleteSignActivity_MembersInjector.injectPresenter(instance, sbpayAccountDeleteSignPresenter());
    return instance;
  }

  private SignLoginActivity injectSignLoginActivity(SignLoginActivity instance) {
    // Sets two separate presenters: the shared SignPresenter, and the cached SignLoginPresenter in
    // the signPresenter field.
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    SignLoginActivity_MembersInjector.inject_signPresenter(instance, provide_signLoginPresenterProvider.get());
    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    MenuFragment_MembersInjector.inject_presenter(instance, provide_fullMenuPresenterProvider.get());
    return instance;
  }

  private AboutBankActivity injectAboutBankActivity(AboutBankActivity instance) {
    AboutBankActivity_MembersInjector.inject_presenter(instance, provide_aboutBankPresenterProvider.get());
    return instance;
  }

  private AccountViewFragment injectAccountViewFragment(AccountViewFragment instance) {
    AccountViewFragment_MembersInjector.inject_presenter(instance, provide_accountViewPresenterProvider.get());
    return instance;
  }

  private StandardPaymentTemplateFragment injectStandardPaymentTemplateFragment(StandardPaymentTemplateFragment instance) {
    StandardPaymentTemplateFragment_MembersInjector.inject_presenter(instance, provide_standardPaymentTemplatePresenterProvider.get());
    return instance;
  }

  private TBankTemplateFragment injectTBankTemplateFragment(TBankTemplateFragment instance) {
    TBankTemplateFragment_MembersInjector.inject_presenter(instance, provide_testTemplatePresenterProvider.get());
    return instance;
  }

  private TSelfTransferFragment injectTSelfTransferFragment(TSelfTransferFragment instance) {
    TSelfTransferFragment_MembersInjector.inject_presenter(instance, provide_selfTransferPresenterProvider.get());
    return instance;
  }

  private TBankTransferFragment injectTBankTransferFragment(TBankTransferFragment instance) {
    TBankTransferFragment_MembersInjector.inject_presenter(instance, provide_bankTransferPresenterProvider.get());
    return instance;
  }

  private TInternalTransferFragment injectTInternalTransferFragment(TInternalTransferFragment instance) {
    TInternalTransferFragment_MembersInjector.inject_presenter(instance, provide_internalTransferPresenterProvider.get());
    return instance;
  }

  private TBudgetTransferFragment injectTBudgetTransferFragment(TBudgetTransferFragment instance) {
    TBudgetTransferFragment_MembersInjector.inject_presenter(instance, provide_budgetTransferPresenterProvider.get());
    return instance;
  }

  private TCurrencyTransferFragment injectTCurrencyTransferFragment(TCurrencyTransferFragment instance) {
    TCurrencyTransferFragment_MembersInjector.inject_presenter(instance, provide_currencyTransferPresenterProvider.get());
    return instance;
  }

  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    SplashScreenActivity_MembersInjector.inject_presenter(instance, provide_splashScreenPresenterProvider.get());
    return instance;
  }

  private CardRequisitesFragment injectCardRequisitesFragment(CardRequisitesFragment instance) {
    // The only field set is DataManager, read straight from baseComponent.
    CardRequisitesFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getDataManager()));
    return instance;
  }

  private DepositViewFragment injectDepositViewFragment(DepositViewFragment instance) {
    // Same pattern as CardRequisitesFragment: a DataManager and no presenter.
    DepositViewFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(this.baseComponent.getDataManager()));
    return instance;
  }

  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    ChangePasswordActivity_MembersInjector.inject_presenter(instance, provide_changePasswordPresenterProvider.get());
    return instance;
  }

  private CurrencyExchangeViewFragment injectCurrencyExchangeViewFragment(CurrencyExchangeViewFragment instance) {
    CurrencyExchangeViewFragment_MembersInjector.inject_presenter(instance, provide_currencyExchangeViewPresenterProvider.get());
    return instance;
  }

  private CurrencyCalcFragment injectCurrencyCalcFragment(CurrencyCalcFragment instance) {
    // currencyCalcPresenter() reruns the module method, so no two fragments share a presenter.
    CurrencyCalcFragment_MembersInjector.inject_presenter(instance, currencyCalcPresenter());
    return instance;
  }

  private TVat injectTVat(TVat instance) {
    // TVat gets the cached TVatPresenter, so all TVat views share one.
    TVat_MembersInjector.injectPresenter(instance, provide_tVatPresenterProvider.get());
    return instance;
  }

  private StatementsListFragment injectStatementsListFragment(StatementsListFragment instance) {
    StatementsListFragment_MembersInjector.inject_presenter(instance, provide_statementsListPresenterProvider.get());
    return instance;
  }

  private StatementContentFragment injectStatementContentFragment(StatementContentFragment instance) {
    StatementContentFragment_MembersInjector.inject_presenter(instance, provide_baseStatementContentPresenterProvider.get());
    return instance;
  }

  private TSbpSettingsFragment injectTSbpSettingsFragment(TSbpSettingsFragment instance) {
    TSbpSettingsFragment_MembersInjector.injectPresenter(instance, tSbpSettingsPresenter());
    return instance;
  }

  private TSbpTransferFragment injectTSbpTransferFragment(TSbpTransferFragment instance) {
    TSbpTransferFragment_MembersInjector.inject_presenter(instance, tSbpTransferPresenter());
    return instance;
  }

  private SbpTransferModel injectSbpTransferModel(SbpTransferModel instance) {
    // The presenter arrives as the Object from sbpTransferModelPresenter().
    SbpTransferModel_MembersInjector.injectPresenter(instance, sbpTransferModelPresenter());
    return instance;
  }

  private TSbpB2CTransferFragment injectTSbpB2CTransferFragment(TSbpB2CTransferFragment instance) {
    TSbpB2CTransferFragment_MembersInjector.inject_presenter(instance, tSbpB2CTransferPresenter());
    return instance;
  }

  private TLightsInnEdit injectTLightsInnEdit(TLightsInnEdit instance) {
    // Sets the Object made by TLightsPresenter_Factory.
    TLightsInnEdit_MembersInjector.injectPresenter(instance, tLightsPresenter());
    return instance;
  }

  private LightsReportRequestDialog injectLightsReportRequestDialog(LightsReportRequestDialog instance) {
    LightsReportRequestDialog_MembersInjector.injectPresenter(instance, lightsReportRequestPresenter());
    return instance;
  }

  private TSbpPullFragment injectTSbpPullFragment(TSbpPullFragment instance) {
    TSbpPullFragment_MembersInjector.inject_presenter(instance, tSbpPullPresenter());
    return instance;
  }

  private TSbpPullConfirmFragment injectTSbpPullConfirmFragment(TSbpPullConfirmFragment instance) {
    TSbpPullConfirmFragment_MembersInjector.injectPresenter(instance, tSbpPullConfirmPresenter());
    return instance;
  }

  private TSbpUpdatePullBankListFragment injectTSbpUpdatePullBankListFragment(TSbpUpdatePullBankListFragment instance) {
    TSbpUpdatePullBankListFragment_MembersInjector.injectPresenter(instance, tSbpUpdatePullBankListPresenter());
    return instance;
  }

  private TSbpPullAddAllowedBankFragment injectTSbpPullAddAllowedBankFragment(TSbpPullAddAllowedBankFragment instance) {
    TSbpPullAddAllowedBankFragment_MembersInjector.injectPresenter(instance, tSbpPullAddAllowedBankPresenter());
    return instance;
  }

  private TSbpayAccountsListFragment injectTSbpayAccountsListFragment(TSbpayAccountsListFragment instance) {
    TSbpayAccountsListFragment_MembersInjector.injectPresenter(instance, tSbpayAccountsListPresenter());
    return instance;
  }

  private TSbpayAccountDeleteFragment injectTSbpayAccountDeleteFragment(TSbpayAccountDeleteFragment instance) {
    TSbpayAccountDeleteFragment_MembersInjector.injectPresenter(instance, tSbpayAccountDeletePresenter());
    return instance;
  }

  private TSbpayConnectFragment injectTSbpayConnectFragment(TSbpayConnectFragment instance) {
    TSbpayConnectFragment_MembersInjector.injectPresenter(instance, tSbpayConnectPresenter());
    return instance;
  }

  private StartingActivity injectStartingActivity(StartingActivity instance) {
    // provideImageLoader is read from baseComponent; a null result throws NullPointerException
    // here.
    StartingActivity_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(
        baseComponent.provideImageLoader()));
    return instance;
  }

  private QrPaymentActivity injectQrPaymentActivity(QrPaymentActivity instance) {
    QrPaymentActivity_MembersInjector.injectPresenter(instance, qrPaymentPresenter());
    return instance;
  }

  private TSbpQrTransferFragment injectTSbpQrTransferFragment(TSbpQrTransferFragment instance) {
    TSbpQrTransferFragment_MembersInjector.inject_presenter(instance, tSbpQrTransferPresenter());
    return instance;
  }

  private MoreFragment injectMoreFragment(MoreFragment instance) {
    // MoreFragment gets the cached MorePresenter from the provider_ field.
    MoreFragment_MembersInjector.injectPresenter(instance, provider_morePresenterProvider.get());
    return instance;
  }

  private AddressFragment injectAddressFragment(AddressFragment instance) {
    AddressFragment_MembersInjector.inject_presenter(instance, provide_addressPresenterProvider.get());
    return instance;
  }

  private TCreateSbpQrSubscriptionFragment injectTCreateSbpQrSubscriptionFragment(TCreateSbpQrSubscriptionFragment instance) {
    TCreateSbpQrSubscriptionFragment_MembersInjector.injectPresenter(instance, tCreateSbpQrSubscriptionPresenter());
    return instance;
  }

  private CreateSbpQrSubscriptionViewFragment injectCreateSbpQrSubscriptionViewFragment(CreateSbpQrSubscriptionViewFragment instance) {
    CreateSbpQrSubscriptionViewFragment_MembersInjector.injectPresenter(instance, createSbpQrSubscriptionViewPresenter());
    return instance;
  }

  private TSbpQrSubscriptionsListFragment injectTSbpQrSubscriptionsListFragment(TSbpQrSubscriptionsListFragment instance) {
    TSbpQrSubscriptionsListFragment_MembersInjector.injectPresenter(instance, tSbpQrSubscriptionsListPresenter());
    return instance;
  }

  private TEditSbpQrSubscriptionFragment injectTEditSbpQrSubscriptionFragment(TEditSbpQrSubscriptionFragment instance) {
    TEditSbpQrSubscriptionFragment_MembersInjector.injectPresenter(instance, tEditSbpQrSubscriptionPresenter());
    return instance;
  }

  private TDeleteSbpQrSubscriptionFragment injectTDeleteSbpQrSubscriptionFragment(TDeleteSbpQrSubscriptionFragment instance) {
    TDeleteSbpQrSubscriptionFragment_MembersInjector.injectPresenter(instance, tDeleteSbpQrSubscriptionPresenter());
    return instance;
  }

  private CreditCreateFragment injectCreditCreateFragment(CreditCreateFragment instance) {
    CreditCreateFragment_MembersInjector.inject_presenter(instance, provide_creditCreatePresenterProvider.get());
    return instance;
  }

  private SearchAddressListFragment injectSearchAddressListFragment(SearchAddressListFragment instance) {
    // Cached search address presenter; the first injection fetches DaDataApi.
    SearchAddressListFragment_MembersInjector.inject_presenter(instance, provide_SearchAddressListPresenterProvider.get());
    return instance;
  }

  private TOrgSbpRegisterFragment injectTOrgSbpRegisterFragment(TOrgSbpRegisterFragment instance) {
    TOrgSbpRegisterFragment_MembersInjector.injectPresenter(instance, tOrgSbpRegisterPresenter());
    return instance;
  }

  private SbpOrgRegisterSignActivity injectSbpOrgRegisterSignActivity(SbpOrgRegisterSignActivity instance) {
    // The shared SignPresenter first, then a fresh SbpOrgRegisterSignPresenter.
    SignActivity_MembersInjector.inject_presenter(instance, provide_signPresenterProvider.get());
    SbpOrgRegisterSignActivity_MembersInjector.injectPresenter(instance, sbpOrgRegisterSignPresenter());
    return instance;
  }

  private SbpB2CPostSignedOperationViewFragment injectSbpB2CPostSignedOperationViewFragment(SbpB2CPostSignedOperationViewFragment instance) {
    SbpB2CPostSignedOperationViewFragment_MembersInjector.injectPresenter(instance, sbpB2CPostSignedOperationViewPresenter());
    return instance;
  }

  private TGetCashParamsFragment injectTGetCashParamsFragment(TGetCashParamsFragment instance) {
    TGetCashParamsFragment_MembersInjector.injectPresenter(instance, tGetCashParamsPresenter());
    return instance;
  }

  private TGetCashPayeeInfoFragment injectTGetCashPayeeInfoFragment(TGetCashPayeeInfoFragment instance) {
    TGetCashPayeeInfoFragment_MembersInjector.injectPresenter(instance, tGetCashPayeeInfoPresenter());
    return instance;
  }

  private TGetCashDirectionsFragment injectTGetCashDirectionsFragment(TGetCashDirectionsFragment instance) {
    TGetCashDirectionsFragment_MembersInjector.injectPresenter(instance, tGetCashDirectionsPresenter());
    return instance;
  }

  private TGetCashConfirmFragment injectTGetCashConfirmFragment(TGetCashConfirmFragment instance) {
    TGetCashConfirmFragment_MembersInjector.injectPresenter(instance, tGetCashConfirmingPresenter());
    return instance;
  }

  private PetitionPostSignedViewFragment injectPetitionPostSignedViewFragment(PetitionPostSignedViewFragment instance) {
    // The fragment is also filled by SbpB2CPostSignedOperationViewFragment's injector, with a new
    // B2C presenter, before its own injector sets the petition presenter.
    SbpB2CPostSignedOperationViewFragment_MembersInjector.injectPresenter(instance, sbpB2CPostSignedOperationViewPresenter());
    PetitionPostSignedViewFragment_MembersInjector.inject_presenter(instance, petitionPostSignedPresenter());
    return instance;
  }

  private PetitionsHistoryFragment injectPetitionsHistoryFragment(PetitionsHistoryFragment instance) {
    PetitionsHistoryFragment_MembersInjector.injectPresenter(instance, petitionsHistoryPresenter());
    return instance;
  }

  private PetitionViewFragment injectPetitionViewFragment(PetitionViewFragment instance) {
    PetitionViewFragment_MembersInjector.injectPresenter(instance, petitionViewPresenter());
    return instance;
  }

  private RevokePaymentFragment injectRevokePaymentFragment(RevokePaymentFragment instance) {
    // Fresh RevokePaymentPresenter for each RevokePaymentFragment.
    RevokePaymentFragment_MembersInjector.injectPresenter(instance, revokePaymentPresenter());
    return instance;
  }

  /**
   * Collects the two inputs for the component. Its constructor is private, so instances come only
   * from DaggerPresenterComponent.builder().
   */
  public static final class Builder {
    /**
     * Optional; build() replaces a missing value with a new PresenterModule.
     */
    private PresenterModule presenterModule;

    /**
     * Required; build() fails if it is never set.
     */
    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * Can be called more than once. Each call makes a separate component with its own cached
     * presenters; after the first call, later ones reuse the same module.
     */
    public PresenterComponent build() {
      // The default module is stored on the builder, so later builds from the same builder share
      // it.
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // Throws IllegalStateException naming BaseComponent when it was never set, before any
      // component is made.
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      return new DaggerPresenterComponent(this);
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      // Passing null throws NullPointerException at once, instead of falling back to the default
      // module.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      // Passing null throws NullPointerException here. That is separate from the
      // IllegalStateException build() throws when this was never called.
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
