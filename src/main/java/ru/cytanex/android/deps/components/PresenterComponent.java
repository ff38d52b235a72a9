/*
 * Declares a Dagger component that fills the @Inject members of the activities, fragments and
 * other classes listed below. It draws on bindings from PresenterModule and on whatever
 * BaseComponent exposes. A caller first builds the component around a BaseComponent instance, then
 * passes each object to the matching inject overload. Bindings marked @ActivityScope are created
 * once per component instance and shared by every object injected through that same instance;
 * unscoped bindings are created again for each injection. The overloads are independent, and none
 * needs another to run first.
 */
package ru.cytanex.android.deps.components;

import dagger.Component;

import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewFragment;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment;
import ru.cytanex.android.templates.models.SbpTransferModel;
import ru.cytanex.android.templates.views.TVat;
import ru.cytanex.android.templates.views.lights.LightsReportRequestDialog;
import ru.cytanex.android.templates.views.lights.TLightsInnEdit;
import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.ui.activities.BankMessageActivity;
import ru.cytanex.android.ui.activities.ChangePasswordActivity;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.activities.CreateMessageActivity;
import ru.cytanex.android.ui.activities.CustomerMessageActivity;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.ui.activities.JsonSignActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.SbpConfirmSaveActivity;
import ru.cytanex.android.ui.activities.SbpDefaultBankConfirmActivity;
import ru.cytanex.android.ui.activities.SbpOrgRegisterSignActivity;
import ru.cytanex.android.ui.activities.SbpayAccountDeleteSignActivity;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.AddressFragment;
import ru.cytanex.android.ui.fragments.BankMessageListFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.CreditCreateFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.fragments.NavigatorFragment;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.ui.fragments.PetitionPostSignedViewFragment;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.RevokePaymentFragment;
import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment;
import ru.cytanex.android.ui.fragments.SearchAddressListFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.StatementContentFragment;
import ru.cytanex.android.ui.fragments.StatementsListFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TOrgSbpRegisterFragment;
import ru.cytanex.android.ui.fragments.TSbpB2CTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.ui.fragments.TSbpPullFragment;
import ru.cytanex.android.ui.fragments.TSbpQrTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment;
import ru.cytanex.android.ui.qr.QrPaymentActivity;

@ActivityScope
@Component(
        dependencies = BaseComponent.class,
        modules = { PresenterModule.class }
)
public interface PresenterComponent {

    // Dagger picks the overload by the argument's static type when the code compiles. Passing an
    // object through a reference typed as one of these classes fills only the @Inject members that
    // class declares or inherits, and fields added by a subclass stay null.
    void inject(TCreateSbpQrSubscriptionFragment presenter);

    void inject(TDeleteSbpQrSubscriptionFragment presenter);

    void inject(TEditSbpQrSubscriptionFragment presenter);

    // Within one call the standard order holds: superclass fields, then superclass @Inject
    // methods, then the same for the subclass. An injected method can therefore rely on the fields
    // of its own class and of its superclasses already being set.
    void inject(CreateSbpQrSubscriptionViewFragment presenter);

    void inject(TSbpQrSubscriptionsListFragment presenter);

    // SbpTransferModel gets nothing on construction. A model created with new keeps its injected
    // fields null until some caller passes it to this overload.
    void inject(SbpTransferModel sbpTransferModel);

    // Like every target here, TVat, LightsReportRequestDialog and TLightsInnEdit receive no
    // dependencies automatically. Each must be handed to inject on a built component before code
    // reads its injected members.
    void inject(TVat tVat);

    void inject(LightsReportRequestDialog lightsReportRequestDialog);

    void inject(TLightsInnEdit tLightsInnEdit);

    // If a class listed here has an @Inject field whose type has no binding in PresenterModule or
    // among BaseComponent's exposed methods, Dagger reports it when the project compiles. A
    // missing dependency shows up as a build error rather than as a null field at run time.
    void inject(AboutBankActivity aboutBankActivity);

    void inject(BankMessageActivity bankMessageActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(ConfirmSaveActivity confirmSaveActivity);

    void inject(CreateMessageActivity createMessageActivity);

    void inject(CustomerMessageActivity customerMessageActivity);

    void inject(DeveloperActivity developerActivity);

    void inject(JsonSignActivity jsonSignActivity);

    void inject(LoginActivity loginActivity);

    void inject(LoginPinActivity loginPinActivity);

    // Calling inject a second time on the same object reassigns every injected field.
    // @ActivityScope bindings return the same object from this component, while unscoped ones
    // return new instances, so references kept from the first call may then differ from the
    // fields.
    void inject(MainActivity mainActivity);

    void inject(PhoneRequestActivity phoneRequestActivity);

    void inject(PinActivity pinActivity);

    void inject(SbpConfirmSaveActivity sbpConfirmSaveActivity);

    void inject(SbpDefaultBankConfirmActivity sbpDefaultBankConfirmActivity);

    void inject(SbpOrgRegisterSignActivity sbpOrgRegisterSignActivity);

    void inject(SbpayAccountDeleteSignActivity sbpayAccountDeleteSignActivity);

    void inject(SignActivity signActivity);

    void inject(SignLoginActivity signLoginActivity);

    void inject(SplashScreenActivity splashScreenActivity);

    void inject(StartingActivity startingActivity);

    // Android recreates fragments as new objects after a configuration change or a process
    // restore, and their injected fields start empty. Each recreated fragment must call its
    // overload again before use.
    void inject(AccountRequisitesFragment accountRequisitesFragment);

    void inject(AccountStatementFragment accountStatementFragment);

    void inject(AccountViewFragment accountViewFragment);

    void inject(AddressFragment addressFragment);

    void inject(BankMessageListFragment bankMessageListFragment);

    void inject(BankPaymentsFragment bankPaymentsFragment);

    void inject(CardRequisitesFragment cardRequisitesFragment);

    void inject(CardStatementFragment cardStatementFragment);

    void inject(CardViewFragment cardViewFragment);

    void inject(CreditCreateFragment creditCreateFragment);

    void inject(CurrencyCalcFragment currencyCalcFragment);

    void inject(CurrencyExchangeViewFragment currencyExchangeViewFragment);

    void inject(CustomerMessageListFragment customerMessageListFragment);

    void inject(DepositViewFragment depositViewFragment);

    void inject(MenuFragment menuFragment);

    void inject(MoreFragment moreFragment);

    void inject(NavigatorFragment navigatorFragment);

    void inject(NewsFragment newsFragment);

    void inject(NewsViewFragment newsViewFragment);

    void inject(OperationViewFragment operationViewFragment);

    void inject(OperationsFragment operationsFragment);

    void inject(PetitionPostSignedViewFragment petitionPostSignedViewFragment);

    void inject(PetitionViewFragment petitionViewFragment);

    void inject(PetitionsHistoryFragment petitionsHistoryFragment);

    void inject(RatesFragment ratesFragment);

    void inject(RevokePaymentFragment revokePaymentFragment);

    void inject(SbpB2CPostSignedOperationViewFragment sbpB2CPostSignedOperationViewFragment);

    void inject(SearchAddressListFragment searchAddressListFragment);

    void inject(StandardPaymentTemplateFragment standardPaymentTemplateFragment);

    void inject(StatementContentFragment statementContentFragment);

    void inject(StatementsListFragment statementsListFragment);

    void inject(TBankTemplateFragment tBankTemplateFragment);

    void inject(TBankTransferFragment tBankTransferFragment);

    void inject(TBudgetTransferFragment tBudgetTransferFragment);

    void inject(TCurrencyTransferFragment tCurrencyTransferFragment);

    void inject(TInternalTransferFragment tInternalTransferFragment);

    void inject(TOrgSbpRegisterFragment tOrgSbpRegisterFragment);

    void inject(TSbpB2CTransferFragment tSbpB2CTransferFragment);

    void inject(TSbpPullAddAllowedBankFragment tSbpPullAddAllowedBankFragment);

    void inject(TSbpPullConfirmFragment tSbpPullConfirmFragment);

    void inject(TSbpPullFragment tSbpPullFragment);

    void inject(TSbpQrTransferFragment tSbpQrTransferFragment);

    void inject(TSbpSettingsFragment tSbpSettingsFragment);

    void inject(TSbpTransferFragment tSbpTransferFragment);

    void inject(TSbpUpdatePullBankListFragment tSbpUpdatePullBankListFragment);

    void inject(TSbpayAccountDeleteFragment tSbpayAccountDeleteFragment);

    void inject(TSbpayAccountsListFragment tSbpayAccountsListFragment);

    void inject(TSbpayConnectFragment tSbpayConnectFragment);

    void inject(TSelfTransferFragment tSelfTransferFragment);

    void inject(UserPaymentsFragment userPaymentsFragment);

    // The four getCash fragments are separate targets. An object injected into more than one of
    // them is the same instance only when its binding is @ActivityScope and both fragments are
    // injected from one component instance.
    void inject(TGetCashConfirmFragment tGetCashConfirmFragment);

    void inject(TGetCashDirectionsFragment tGetCashDirectionsFragment);

    void inject(TGetCashParamsFragment tGetCashParamsFragment);

    void inject(TGetCashPayeeInfoFragment tGetCashPayeeInfoFragment);

    // A new class needs its own overload here. Without one, passing it to inject either fails to
    // compile or, if an overload for a supertype exists, fills only that supertype's members.
    void inject(QrPaymentActivity qrPaymentActivity);
}
