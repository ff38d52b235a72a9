/*
 * Wraps a Retrofit ApiService in Rx Observables for a remote banking service: it adds the session
 * id, unwraps response envelopes into model objects or lists, and turns error replies into stream
 * errors. Builder puts together an OkHttp client with an IsSessionHttpInterceptor at the front, a
 * Serializer-backed converter and an Rx call adapter. setEndpoint then creates mService, and calls
 * through mService made before that throw NullPointerException. createSession and
 * createIsFrontSession store the returned session id, and most later calls read it back through
 * getSessionId. Statement, export, blockage and registry requests first get a ticket and then poll
 * a second call until the result is ready, within the builder's interval and attempt limits.
 */
package ru.cytanex.api;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simpleframework.xml.Serializer;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.cytanex.api.http.AccountBlockageResponse;
import ru.cytanex.api.http.AccountExportStatementResponse;
import ru.cytanex.api.http.AccountRegistryResponse;
import ru.cytanex.api.http.AccountRequisitesResponse;
import ru.cytanex.api.http.AccountStatementDocumentRequest;
import ru.cytanex.api.http.AccountStatementDocumentResponse;
import ru.cytanex.api.http.AccountStatementResponse;
import ru.cytanex.api.http.AccountsResponse;
import ru.cytanex.api.http.AddMobileKeyRequest;
import ru.cytanex.api.http.AddTrustedDeviceRequest;
import ru.cytanex.api.http.AgenciesResponse;
import ru.cytanex.api.http.AgencyTerminalsResponse;
import ru.cytanex.api.http.AllTerminalsResponse;
import ru.cytanex.api.http.AllowedCustomersAccountsResponse;
import ru.cytanex.api.http.AmountToTextResponse;
import ru.cytanex.api.http.AuthRequest;
import ru.cytanex.api.http.AutoUserRegistrationRequest;
import ru.cytanex.api.http.AutoUserRegistrationResponse;
import ru.cytanex.api.http.AvailableCustomersResponse;
import ru.cytanex.api.http.AvailableTaxReasonResponse;
import ru.cytanex.api.http.AvailableTaxStatusesResponse;
import ru.cytanex.api.http.BankInfo;
import ru.cytanex.api.http.BankInformationResponse;
import ru.cytanex.api.http.BankMessageAttachmentResponse;
import ru.cytanex.api.http.BankMessagesResponse;
import ru.cytanex.api.http.BankPaymentTemplateIconResponse;
import ru.cytanex.api.http.BankPaymentTemplateResponse;
import ru.cytanex.api.http.BankPaymentTemplatesCitiesResponse;
import ru.cytanex.api.http.BankPaymentTemplatesHashResponse;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.http.BanknotesResponse;
import ru.cytanex.api.http.BannersResponse;
import ru.cytanex.api.http.BranchesResponse;
import ru.cytanex.api.http.CardExportStatementResponse;
import ru.cytanex.api.http.CardProductsResponse;
import ru.cytanex.api.http.CardStatementExResponse;
import ru.cytanex.api.http.CardStatementModeResponse;
import ru.cytanex.api.http.CardStatementResponse;
import ru.cytanex.api.http.CardsResponse;
import ru.cytanex.api.http.ChangeLoginPasswordRequest;
import ru.cytanex.api.http.ChangeLoginRequest;
import ru.cytanex.api.http.ChangeUserCredentials;
import ru.cytanex.api.http.CheckAppInstallRequest;
import ru.cytanex.api.http.CheckAppInstallResponse;
import ru.cytanex.api.http.CheckLoansPetitionStateResponse;
import ru.cytanex.api.http.CheckPOVersionRequest;
import ru.cytanex.api.http.CheckPendingResponse;
import ru.cytanex.api.http.ConfirmApiPhoneRequest;
import ru.cytanex.api.http.CorpCardCustomersRepresentativeResponse;
import ru.cytanex.api.http.CounterpartiesResponse;
import ru.cytanex.api.http.CounterpartyGroupsResponse;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.CreateAccountTransferResponse;
import ru.cytanex.api.http.CreateCardLockingPetitionRequest;
import ru.cytanex.api.http.CreateCardLockingPetitionResponse;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.http.CreateCurrencyExchangeResponse;
import ru.cytanex.api.http.CreateCustomPetitionRequest;
import ru.cytanex.api.http.CreateCustomPetitionResponse;
import ru.cytanex.api.http.CreateCustomerMessageRequest;
import ru.cytanex.api.http.CreateCustomerMessageResponse;
import ru.cytanex.api.http.CreateInvoicePresentedRequest;
import ru.cytanex.api.http.CreateInvoicePresentedResponse;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.CreateIsFrontSessionResponse;
import ru.cytanex.api.http.CreatePaymentFromQrResponse;
import ru.cytanex.api.http.CreatePaymentFromQrVlRequest;
import ru.cytanex.api.http.CreatePaymentFromQrVlResponse;
import ru.cytanex.api.http.CreatePaymentFromRawQrRequest;
import ru.cytanex.api.http.CreatePaymentFromRawQrResponse;
import ru.cytanex.api.http.CreatePaymentOnCorporateAccountRequest;
import ru.cytanex.api.http.CreatePaymentOnCorporateAccountResponse;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.CreatePaymentResponse;
import ru.cytanex.api.http.CreateSessionRequest;
import ru.cytanex.api.http.CreateSessionResponse;
import ru.cytanex.api.http.CustomDocumentTypesResponse;
import ru.cytanex.api.http.CustomDocumentsForWebResponse;
import ru.cytanex.api.http.CustomPetitionFieldsValuesResponse;
import ru.cytanex.api.http.CustomPetitionsResponse;
import ru.cytanex.api.http.CustomerInfoResponse;
import ru.cytanex.api.http.CustomerLimitsResponse;
import ru.cytanex.api.http.CustomerMessageAttachmentResponse;
import ru.cytanex.api.http.CustomerMessageCategoriesResponse;
import ru.cytanex.api.http.CustomerMessagesResponse;
import ru.cytanex.api.http.DepositCalcSettingsResponse;
import ru.cytanex.api.http.DepositOpeningPetitionRequest;
import ru.cytanex.api.http.DepositOpeningPetitionResponse;
import ru.cytanex.api.http.DepositSettingsResponse;
import ru.cytanex.api.http.DepositsResponse;
import ru.cytanex.api.http.DocumentStatesRequest;
import ru.cytanex.api.http.DocumentStatesResponse;
import ru.cytanex.api.http.EditCustomerDetailsRequest;
import ru.cytanex.api.http.EditCustomerNsRequest;
import ru.cytanex.api.http.EditCustomerWebServiceRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.http.EditUserDetailsRequest;
import ru.cytanex.api.http.EditUserNsRequest;
import ru.cytanex.api.http.ExportDocumentResponse;
import ru.cytanex.api.http.FeeInfoResponse;
import ru.cytanex.api.http.FiasAddressResponse;
import ru.cytanex.api.http.FiasRegionsResponse;
import ru.cytanex.api.http.FindPaymentTypesFromQrRequest;
import ru.cytanex.api.http.FindPaymentTypesFromQrResponse;
import ru.cytanex.api.http.FindPaymentTypesFromRawQrRequest;
import ru.cytanex.api.http.FindPaymentTypesFromRawQrResponse;
import ru.cytanex.api.http.GetAriusPayErrorMessageResponse;
import ru.cytanex.api.http.GetCardByPhoneResponse;
import ru.cytanex.api.http.GetCardDataResponse;
import ru.cytanex.api.http.GetConfigParameterResponse;
import ru.cytanex.api.http.GetCustomComboFieldRequest;
import ru.cytanex.api.http.GetCustomComboFieldResponse;
import ru.cytanex.api.http.GetCustomerDetailsResponse;
import ru.cytanex.api.http.GetCustomerNsResponse;
import ru.cytanex.api.http.GetGoldenCrownCitiesResponse;
import ru.cytanex.api.http.GetGoldenCrownCountriesResponse;
import ru.cytanex.api.http.GetLightsCompanyReportFeeResponse;
import ru.cytanex.api.http.GetLightsReportResponse;
import ru.cytanex.api.http.GetMetalContractsResponse;
import ru.cytanex.api.http.GetRatesResponse;
import ru.cytanex.api.http.GetTokenRequest;
import ru.cytanex.api.http.GetTokenResponse;
import ru.cytanex.api.http.GetUserDetailsResponse;
import ru.cytanex.api.http.GetUserNsResponse;
import ru.cytanex.api.http.GetVersionResponse;
import ru.cytanex.api.http.GisgmpChargesResponse;
import ru.cytanex.api.http.HttpModel;
import ru.cytanex.api.http.InPaymentsResponse;
import ru.cytanex.api.http.InvoicePresentedResponse;
import ru.cytanex.api.http.IsBudgetPaymentResponse;
import ru.cytanex.api.http.IsExistingTemplateRequest;
import ru.cytanex.api.http.IsExistingTemplateResponse;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.IsFrontLoginResponse;
import ru.cytanex.api.http.LastPaymentsResponse;
import ru.cytanex.api.http.ListCustomerWebServices;
import ru.cytanex.api.http.LoanCalcSettingsResponse;
import ru.cytanex.api.http.LoanCardsResponse;
import ru.cytanex.api.http.LoanPaymentsResponse;
import ru.cytanex.api.http.LoanRepaymentRequest;
import ru.cytanex.api.http.LoanRepaymentResponse;
import ru.cytanex.api.http.LoansResponse;
import ru.cytanex.api.http.LoginRequest;
import ru.cytanex.api.http.LoginResponse;
import ru.cytanex.api.http.LombardLoansResponse;
import ru.cytanex.api.http.LoyaltyDataResponse;
import ru.cytanex.api.http.MakeAccountStatementResponse;
import ru.cytanex.api.http.MakeCardStatementResponse;
import ru.cytanex.api.http.MakeEcommerceResponse;
import ru.cytanex.api.http.MakeP2pTransferRequest;
import ru.cytanex.api.http.MakeP2pTransferResponse;
import ru.cytanex.api.http.MakeRequestBlockageResponse;
import ru.cytanex.api.http.MakeRequestRegistryResponse;
import ru.cytanex.api.http.MarkBankMessageRequest;
import ru.cytanex.api.http.MccGroupsResponse;
import ru.cytanex.api.http.MobileSignatureActivateKeyRequest;
import ru.cytanex.api.http.MobileSignatureActivateKeyResponse;
import ru.cytanex.api.http.NearestTerminalsResponse;
import ru.cytanex.api.http.NewsContentResponse;
import ru.cytanex.api.http.NewsTitlesResponse;
import ru.cytanex.api.http.NextDocumentNumberResponse;
import ru.cytanex.api.http.PasswordRecoveryRequest;
import ru.cytanex.api.http.PasswordRecoveryResponse;
import ru.cytanex.api.http.PayControlGetKeyResponse;
import ru.cytanex.api.http.PayControlKeyIssueResponse;
import ru.cytanex.api.http.PayeeIsZhkkhRequest;
import ru.cytanex.api.http.PayeeIsZhkkhResponse;
import ru.cytanex.api.http.PaymentServiceRequest;
import ru.cytanex.api.http.PaymentServiceResponse;
import ru.cytanex.api.http.PaymentTemplatesResponse;
import ru.cytanex.api.http.PaymentTypeFilterAccountsResponse;
import ru.cytanex.api.http.PaymentsResponse;
import ru.cytanex.api.http.PreRegistryNotCustomerRequest;
import ru.cytanex.api.http.PreRegistryNotCustomerResponse;
import ru.cytanex.api.http.PreSignDocumentResponse;
import ru.cytanex.api.http.ProductsResponse;
import ru.cytanex.api.http.PushDevices;
import ru.cytanex.api.http.QuestionnairesResponse;
import ru.cytanex.api.http.RateHistoryResponse;
import ru.cytanex.api.http.RegistryNotCustomerRequest;
import ru.cytanex.api.http.RegistryNotCustomerResponse;
import ru.cytanex.api.http.RemovePushDeviceRequest;
import ru.cytanex.api.http.RenameAccountRequest;
import ru.cytanex.api.http.RequisitesByAccountResponse;
import ru.cytanex.api.http.SaveCounterpartyGroupRequest;
import ru.cytanex.api.http.SaveCounterpartyGroupResponse;
import ru.cytanex.api.http.SaveCounterpartyRequest;
import ru.cytanex.api.http.SaveCounterpartyResponse;
import ru.cytanex.api.http.SaveGisGmpRequisitesRequest;
import ru.cytanex.api.http.SearchBankPaymentTemplateResponse;
import ru.cytanex.api.http.SendApiPhoneRequest;
import ru.cytanex.api.http.SendDeviceDataRequest;
import ru.cytanex.api.http.SendInvoicePhotoRequest;
import ru.cytanex.api.http.SendInvoicePhotoResponse;
import ru.cytanex.api.http.SetCardNameRequest;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.http.SignDocumentResponse;
import ru.cytanex.api.http.StandingPaymentsResponse;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.http.TemplateFromAccountStatementRequest;
import ru.cytanex.api.http.TemplateFromCardAccountStatementRequest;
import ru.cytanex.api.http.TerminalInRectangleResponse;
import ru.cytanex.api.http.UnreadMessagesAndQuestionariesCountResponse;
import ru.cytanex.api.http.UpdatePurposeNdsRequest;
import ru.cytanex.api.http.UpdatePurposeNdsResponse;
import ru.cytanex.api.http.VerifyPushDeviceRequest;
import ru.cytanex.api.http.ViewPaymentResponse;
import ru.cytanex.api.internal.Base64;
import ru.cytanex.api.internal.IsFrontApiPersister;
import ru.cytanex.api.internal.OperatorSafeList;
import ru.cytanex.api.internal.TransformerIsFrontApiError;
import ru.cytanex.api.model.AbstractTemplate;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.Banner;
import ru.cytanex.api.model.Branch;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.CardProduct;
import ru.cytanex.api.model.ConfigParam;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.CustomerDetails;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.Customers;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.DepositCalcSettings;
import ru.cytanex.api.model.DepositSettings;
import ru.cytanex.api.model.DeviceParam;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.FiasAddress;
import ru.cytanex.api.model.FiasRegion;
import ru.cytanex.api.model.GcCountry;
import ru.cytanex.api.model.GisgmpCharge;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.LoanCard;
import ru.cytanex.api.model.LombardLoan;
import ru.cytanex.api.model.MccGroup;
import ru.cytanex.api.model.MessageAttachment;
import ru.cytanex.api.model.MetalContract;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Petition;
import ru.cytanex.api.model.Questionary;
import ru.cytanex.api.model.Rate;
import ru.cytanex.api.model.Settings;
import ru.cytanex.api.model.Statement;
import ru.cytanex.api.model.Success;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.api.model.Terminal;
import ru.cytanex.api.model.TransactionEx;
import ru.cytanex.api.model.UserDetails;
import ru.cytanex.api.model.WebService;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class IsFrontApi {

    /**
     * Collects the client, serializer, scheduler, exception hook, polling limits and endpoint, and
     * each setter returns this for chaining. Only the client is checked at once. The polling
     * interval is checked when build() runs, and the serializer gets its default there too.
     * build() copies both polling values onto the new IsFrontApi after constructing it.
     */
    public static final class Builder {
        private OkHttpClient okHttpClient;
        private Serializer serializer;
        private Scheduler scheduler;
        private ExceptionHook exceptionHook;
        /**
         * Seconds between polls of a ticket-based request, applied with TimeUnit.SECONDS; build()
         * rejects zero and negative values with IllegalArgumentException.
         */
        private int pollingInterval = 5;
        /**
         * Upper bound on polls per ticket. It has no range check: with 1 or less, the retry
         * predicate refuses on the first not-ready reply, so exactly one poll is made.
         */
        private int pollingMaxAttempts = 120;

        /**
         * Null leaves the endpoint unset, and build() then skips setEndpoint, so the caller must
         * call setEndpoint on the result before using any mService-based method.
         */
        private String endpoint = null;

        /**
         * Starts from a fresh OkHttp client that has an IsSessionHttpInterceptor among its network
         * interceptors. setOkHttpClient then adds a second one at the head of the application
         * interceptors, and that second one is the one getSessionId reads.
         */
        public Builder() {
            OkHttpClient.Builder ihttp = new OkHttpClient.Builder();

            ihttp.addNetworkInterceptor(new IsSessionHttpInterceptor());

            setOkHttpClient(ihttp.build());
        }

        /**
         * Uses the caller's client as a base. The caller's instance is not changed, because
         * setOkHttpClient works on newBuilder() and keeps the rebuilt copy. A null client fails
         * here with IllegalArgumentException, not later in build().
         */
        public Builder(OkHttpClient ok) {
            setOkHttpClient(ok);
        }

        /**
         * Inserting at index 0 makes the session interceptor run before any application
         * interceptors the client already had. It also makes it the first IsSessionHttpInterceptor
         * that getSessionId finds when it scans mOkHttp.interceptors().
         */
        private void setOkHttpClient(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("Client cannot be null");
            }

            // newBuilder() yields a builder that shares the given client's connection pool and
            // settings but builds a separate client, so the interceptor list can be changed
            // without affecting the original.
            OkHttpClient.Builder ihttp = client.newBuilder();

            ihttp.interceptors().add(0, new IsSessionHttpInterceptor());

            this.okHttpClient = ihttp.build();
        }

        /**
         * Null, the default, is replaced by IsFrontApiPersister in build(). Whichever serializer
         * ends up used backs the Retrofit converter and also parses the hand-built QR reply in
         * createPaymentFromQr.
         */
        public Builder setSerializer(Serializer serializer) {
            this.serializer = serializer;
            return this;
        }

        /**
         * Given both to RxCallAdapterFactory.create and to the instance as mScheduler.
         * createPaymentFromQr subscribes on it when it is non-null; otherwise its blocking HTTP
         * call runs on the subscribing thread.
         */
        public Builder setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Passed only to RxCallAdapterFactory.create in build(); nothing else in this class reads
         * it.
         */
        public Builder setExceptionHook(ExceptionHook exceptionHook) {
            this.exceptionHook = exceptionHook;
            return this;
        }

        /**
         * Value is in seconds and is validated only when build() runs, so an invalid value set
         * here fails later, at build time.
         */
        public Builder setPollingInterval(int pollingInterval) {
            this.pollingInterval = pollingInterval;
            return this;
        }

        public Builder setPollingMaxAttempts(int pollingMaxAttempts) {
            this.pollingMaxAttempts = pollingMaxAttempts;
            return this;
        }

        /**
         * Passed unchanged to setEndpoint. Retrofit's baseUrl rejects a URL whose path does not
         * end in '/', and createPaymentFromQr appends the method name straight onto this string,
         * so the value must end with a slash.
         */
        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * Checks the interval first, then fills in the serializer, then constructs the API with a
         * new call adapter factory made from the scheduler and exception hook. The polling fields
         * are written after construction and replace the initial values declared on IsFrontApi.
         */
        public IsFrontApi build() {
            if (pollingInterval <= 0) {
                throw new IllegalArgumentException("pollingInterval must be > 0");
            }

            if (serializer == null) {
                // The default is stored in the builder field itself, so later build() calls on the
                // same builder share this persister instance.
                serializer = new IsFrontApiPersister();
            }

            IsFrontApi api = new IsFrontApi(this.okHttpClient,
                    RxCallAdapterFactory.create(scheduler, exceptionHook),
                    serializer,
                    scheduler
            );

            // Without an endpoint, mService stays null on the returned instance until setEndpoint
            // is called on it.
            if (endpoint != null) {
                api.setEndpoint(endpoint);
            }

            api.mPollingInterval = pollingInterval;
            api.mPollingMaxAttempts = pollingMaxAttempts;

            return api;
        }
    }

    /**
     * Base URL from the last setEndpoint call; createPaymentFromQr also prefixes it directly to
     * its path.
     */
    String mEndpoint;
    /**
     * Retrofit proxy that each endpoint change replaces; null until the first setEndpoint call.
     */
    ApiService mService;
    /**
     * Set by createSession and createIsFrontSession and cleared by logout. When it is null or
     * empty, getSessionId returns the interceptor's value instead.
     */
    String mSessionId;
    final CallAdapter.Factory mCallAdapterFactory;
    final Converter.Factory mConverterFactory;
    /**
     * Shared client: every mService call goes through it, and createPaymentFromQr calls it
     * directly.
     */
    final OkHttpClient mOkHttp;
    final Serializer mSerializer;
    /**
     * May be null; besides its use in the call adapter factory, only createPaymentFromQr applies
     * it.
     */
    final Scheduler mScheduler;
    /**
     * Same defaults as the Builder. build() overwrites both, so these values matter only for
     * instances made through the package-private constructor.
     */
    int mPollingMaxAttempts = 120;
    int mPollingInterval = 5;

    /**
     * One shared instance marks a not-ready poll. Every retry predicate below recognises it by
     * type, and when attempts run out this same object is the error the subscriber receives.
     */
    static final IsFrontApiRetryException RETRY_EXCEPTION = new IsFrontApiRetryException(new IsFrontApiError("Время ожидания истекло"));

    /**
     * Single instance that every transfromError() call returns after a cast.
     */
    static final TransformerIsFrontApiError TRANSFORMER_ERROR = new TransformerIsFrontApiError();

    /**
     * Matches a letter or underscore followed by letters, digits, dots, underscores or hyphens,
     * with Unicode letters and digits allowed. For example "Sum" and "payer_name" match, while
     * "1st" and "a b" do not.
     */
    private static final Pattern XML_ELEMENT_NAME = Pattern.compile("[\\p{L}_][\\p{L}\\p{N}._-]*");

    /**
     * Lets through only QR keys that can stand as XML element names. It also drops the three names
     * that createPaymentFromQr writes itself, so no key in the payload can produce a second
     * session_id or origin element or a nested root element.
     */
    private static boolean isQrFieldName(String key) {
        return XML_ELEMENT_NAME.matcher(key).matches()
                && !"session_id".equals(key)
                && !"origin".equals(key)
                && !"create_payment_from_qr".equals(key);
    }

    /**
     * The double cast through the raw Transformer type lets the one TRANSFORMER_ERROR serve every
     * HttpModel response type without a new object per call. The unchecked warning is suppressed
     * because generic types cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    static <T extends HttpModel> Observable.Transformer<T, T> transfromError() {
        return (Observable.Transformer<T, T>) (Observable.Transformer) TRANSFORMER_ERROR;
    }

    /**
     * Package-private; Builder is the public way in. The serializer is used twice: wrapped in
     * HttpModelConverter for Retrofit, and kept as mSerializer for manual parsing.
     */
    IsFrontApi(OkHttpClient okHttp, CallAdapter.Factory callAdapterFactory, Serializer serializer, Scheduler scheduler) {
        mOkHttp = okHttp;
        mCallAdapterFactory = callAdapterFactory;
        mConverterFactory = new HttpModelConverter(serializer);
        mSerializer = serializer;
        mScheduler = scheduler;
    }

    /**
     * Rebuilds mService only when the URL changes; passing the current URL again returns at once
     * and keeps the existing proxy. It is synchronized together with the session-id accessors.
     */
    public synchronized void setEndpoint(String url) {
        if (mEndpoint != null) {
            if (mEndpoint.equals(url)) {
                return;
            }
        }

        mEndpoint = url;
        // Every rebuild uses the same call adapter factory, converter and OkHttp client, so
        // services built for different endpoints differ only in their base URL.
        mService = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(mCallAdapterFactory)
                .addConverterFactory(mConverterFactory)
                .client(mOkHttp)
                .build()
                .create(ApiService.class);
    }

    /**
     * Package-private writer. Null clears the stored id, which makes getSessionId fall back to the
     * interceptor.
     */
    synchronized void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Returns the stored id when it is non-empty. Otherwise it scans the application interceptors
     * and returns sessionValue from the first IsSessionHttpInterceptor, which a Builder-made
     * client has at index 0, even if that value is null. If no such interceptor exists, it returns
     * mSessionId as it is, which may be null or empty.
     */
    public synchronized String getSessionId() {
        if (mSessionId == null || mSessionId.isEmpty()) {
            List<Interceptor> interceptors = mOkHttp.interceptors();
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor instanceof IsSessionHttpInterceptor) {
                        return ((IsSessionHttpInterceptor) interceptor).sessionValue;
                    }
                }
            }
        }

        return mSessionId;
    }

    /**
     * Plain pass-through without a session id.
     */
    @Deprecated
    public Observable<GetVersionResponse> getVersion() {
        return mService.getVersion();
    }

    /**
     * Reads the session id when called, so it must follow a completed createSession or
     * createIsFrontSession.
     */
    public Observable<SuccessResponse> sendAuthCode(String authCode) {
        return mService.sendAuthCode(getSessionId(), authCode);
    }

    /**
     * The session id goes both as its own argument and inside AuthRequest. getSessionId is
     * evaluated twice, so the two carry the same value unless the session changes between the
     * reads.
     */
    public Observable<SuccessResponse> auth(String authCode) {
        return mService.auth(getSessionId(), new AuthRequest(getSessionId(), authCode));
    }

    /**
     * Unlike sendAuthCode and auth, the reply of this call goes through transfromError() before it
     * reaches the caller.
     */
    public Observable<SuccessResponse> addMobileKey(String key) {
        return mService
                .addMobileKey(new AddMobileKeyRequest(getSessionId(), key)).compose(transfromError());
    }

    /**
     * Three-step mobile-key login: open a new session, pre-login with a hash of the key, then log
     * in with a signature over the server's challenge. The sign method must be exactly "mkey";
     * anything else, including null, throws IllegalArgumentException right away instead of through
     * the stream.
     */
    @Deprecated
    public Observable<IsFrontLoginResponse> loginMobileKey(final CreateIsFrontSessionRequest request, final byte[] privateKey) {
        final String singMethod = request.signMethod;

        if (!"mkey".equals(singMethod)) {
            throw new IllegalArgumentException("Метод loginMobileKey работает только с объектами подписи mkey");
        }

        // The hash is SHA-256 over the raw private key bytes, upper-cased before sending, so the
        // server always gets the upper-case form whatever case sha256 returns.
        final String key = IsFrontApiUtils.sha256(privateKey);
        final String hash = key.toUpperCase();

        // createIsFrontSession() stores the new session id for getSessionId().
        return createIsFrontSession(request)
                .concatMap(new Func1<CreateIsFrontSessionResponse, Observable<SuccessResponse>>() {
                    @Override
                    public Observable<SuccessResponse> call(CreateIsFrontSessionResponse x) {
                        // concatMap keeps the steps strictly in order, so the pre-login request
                        // starts only after the session response has been emitted.
                        return mService.preIsFrontLogin(singMethod, hash);
                    }
                })
                .concatMap(new Func1<SuccessResponse, Observable<IsFrontLoginResponse>>() {
                    @Override
                    public Observable<IsFrontLoginResponse> call(SuccessResponse x) {
                        // The challenge comes from the success element of the pre-login reply. If
                        // that element is absent, this line throws NullPointerException inside
                        // concatMap, and the subscriber gets it through onError.
                        String challenge = x.success.challenge;
                        String signature = IsFrontApiUtils.generateMobileKeySignature(challenge, privateKey, null);

                        IsFrontLoginRequest request = new IsFrontLoginRequest();
                        request.signature = new IsFrontLoginRequest.SignatureIsFrontLogin(singMethod, signature);

                        return mService.isFrontLogin(request);
                    }
                });
    }

    /**
     * Password login in two calls: createSession stores the session id, then login hashes the
     * password with the salt and challenge from that same response. Because doOnNext runs before
     * flatMap's function, getSessionId already returns the new id when the login request is built.
     */
    public Observable<LoginResponse> loginApi(CreateSessionRequest request, final String password) {
        return createSession(request).flatMap(new Func1<CreateSessionResponse, Observable<LoginResponse>>() {
            @Override
            public Observable<LoginResponse> call(CreateSessionResponse x) {
                return login(password, x.salt, x.challenge);
            }
        });
    }

    /**
     * The id is saved as a side effect when the response is emitted, so it changes only after the
     * Observable is subscribed and the call succeeds.
     */
    public Observable<CreateSessionResponse> createSession(CreateSessionRequest request) {
        return mService.createSession(request).doOnNext(new Action1<CreateSessionResponse>() {
            @Override
            public void call(CreateSessionResponse x) {
                setSessionId(x.sessionId);
            }
        });
    }

    /**
     * Sends only the output of createPasswordHash(password, salt, challenge), never the plain
     * password, together with the current session id.
     */
    public Observable<LoginResponse> login(String password, String salt, String challenge) {
        return mService.login(new LoginRequest(getSessionId(), IsFrontApiUtils.createPasswordHash(password, salt, challenge)));
    }

    /**
     * Same session-saving side effect as createSession, for the signature-based login path used by
     * loginMobileKey.
     */
    public Observable<CreateIsFrontSessionResponse> createIsFrontSession(CreateIsFrontSessionRequest request) {
        return mService.createIsFrontSession(request).doOnNext(new Action1<CreateIsFrontSessionResponse>() {
            @Override
            public void call(CreateIsFrontSessionResponse x) {
                setSessionId(x.sessionId);
            }
        });
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod) {
        return preIsfrontLogin(signMethod, null);
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod, String key) {
        return mService.preIsFrontLogin(signMethod, key);
    }

    /**
     * Forwards unchanged to isFrontLogin.
     */
    @Deprecated
    public Observable<IsFrontLoginResponse> loginIsFront(IsFrontLoginRequest request) {
        return isFrontLogin(request);
    }

    public Observable<IsFrontLoginResponse> isFrontLogin(IsFrontLoginRequest request) {
        return mService.isFrontLogin(request);
    }

    /**
     * Emits true when the reply has a success element and false when it does not.
     */
    public Observable<Boolean> changeLoginPassword(String oldPassword, String newPassword) {
        ChangeLoginPasswordRequest request = new ChangeLoginPasswordRequest();
        request.sessionId = getSessionId();
        request.oldPassword = oldPassword;
        request.newPassword = newPassword;
        return mService.changeLoginPassword(request).map(x -> x.success != null);
    }

    /**
     * Changes login and password in one request, authorised by the current password, with the same
     * mapping of the success element to a boolean as changeLoginPassword.
     */
    public Observable<Boolean> changeUserCredentials(String newLogin, String newPassword, String password) {
        ChangeUserCredentials request = new ChangeUserCredentials();
        request.sessionId = getSessionId();
        request.password = password;
        request.newPassword = newPassword;
        request.newLogin = newLogin;
        return mService.changeUserCredentials(request).map(x -> x.success != null);
    }

    /**
     * The stored id is cleared as soon as logout() is called, not when the request is subscribed
     * or completes, and this happens even if the result is never subscribed. From then on,
     * getSessionId returns the interceptor's value.
     */
    public Observable<SuccessResponse> logout() {
        setSessionId(null);
        return mService.logout();
    }

    /**
     * The lift pattern used by most list calls below: OperatorSafeList gets a function that picks
     * the list field out of the response envelope. No session id is passed here, unlike most other
     * calls.
     */
    public Observable<List<Account>> accounts(boolean withClosed, boolean withDetails) {
        return mService.accounts(withClosed, withDetails)
                .lift(new OperatorSafeList<Account, AccountsResponse>(new Func1<AccountsResponse, List<Account>>() {
                    @Override
                    public List<Account> call(AccountsResponse x) {
                        return x.accounts;
                    }
                }));
    }

    /**
     * Same parameters and extraction as accounts, but calls mService.accountsShort.
     */
    public Observable<List<Account>> accountsShort(boolean withClosed, boolean withDetails) {
        return mService.accountsShort(withClosed, withDetails)
                .lift(new OperatorSafeList<Account, AccountsResponse>(new Func1<AccountsResponse, List<Account>>() {
                    @Override
                    public List<Account> call(AccountsResponse x) {
                        return x.accounts;
                    }
                }));
    }

    public Observable<AccountRequisitesResponse> accountRequisites(String accountId) {
        return mService.accountRequisites(accountId);
    }

    /**
     * Emits only the customer element; in RxJava 1 a reply without one emits null rather than
     * failing.
     */
    public Observable<Customer> customerInfo() {
        return mService.customerInfo().map(new Func1<CustomerInfoResponse, Customer>() {
            @Override
            public Customer call(CustomerInfoResponse x) {
                return x.customer;
            }
        });
    }

    /**
     * Shorter overload that sends forSign as null.
     */
    public Observable<List<Payment>> payments(int max, int offset, String payerAccount, String changedFrom, String startDate, String endDate, String excludeSystems, String advancedSearch) {
        return payments(max, offset, payerAccount, changedFrom, startDate, endDate, excludeSystems, null, advancedSearch);
    }

    /**
     * Uses offset paging through max and offset; the filter strings and the boxed forSign are
     * passed on as they are, nulls included.
     */
    public Observable<List<Payment>> payments(int max, int offset, String payerAccount, String changedFrom, String startDate, String endDate, String excludeSystems, Boolean forSign, String advancedSearch) {
        return mService.payments(getSessionId(), max, offset, payerAccount, changedFrom, startDate, endDate, excludeSystems, forSign, advancedSearch)
                .lift(new OperatorSafeList<Payment, PaymentsResponse>(new Func1<PaymentsResponse, List<Payment>>() {
                    @Override
                    public List<Payment> call(PaymentsResponse x) {
                        return x.payments;
                    }
                }));
    }

    /**
     * Maps instead of lifting through OperatorSafeList, and puts an immutable empty list in place
     * of a missing lastPayments, so callers must copy the result before adding to it.
     */
    public Observable<List<Payment>> lastPayments(int max, int offset, Boolean processedOnly, String account, String startDate, String endDate, String advancedSearch, Boolean ce, Boolean filterIbank) {
        return mService.lastPayments(getSessionId(), max, offset, processedOnly, account, startDate, endDate, advancedSearch, ce, filterIbank)
                .map(new Func1<LastPaymentsResponse, List<Payment>>() {
                    @Override
                    public List<Payment> call(LastPaymentsResponse x) {
                        return x.lastPayments == null ? Collections.<Payment>emptyList() : x.lastPayments;
                    }
                });
    }

    /**
     * Max and offset are sent as strings. A missing list becomes an immutable empty list, and a
     * present one is copied into a new ArrayList the caller may modify.
     */
    public Observable<List<Payment>> inpayments(int max, int offset, String payeeAccount, String changedFrom, String startDate, String endDate, String advancedSearch) {
        return mService.inPayments(getSessionId(), String.valueOf(max), String.valueOf(offset), payeeAccount, changedFrom, startDate, endDate, advancedSearch)
                .map(new Func1<InPaymentsResponse, List<Payment>>() {
                    @Override
                    public List<Payment> call(InPaymentsResponse x) {
                        if (x.inpayments == null) {
                            return Collections.emptyList();
                        }

                        return new ArrayList<>(x.inpayments);
                    }
                });
    }

    /**
     * Two-phase export. makeAccountStatement returns a ticket, exportAccountStatement is polled
     * with that ticket until it answers without a status, and then the download link is emitted.
     * retry sits inside concatMap, so only the poll is repeated: the statement is requested once
     * and its ticket is reused for every poll.
     */
    public Observable<String> exportAccountStatement(String accountId, String fromDate, String tillDate, String format) {
        return mService.makeAccountStatement(getSessionId(), accountId, fromDate, tillDate)
                .concatMap(new Func1<MakeAccountStatementResponse, Observable<AccountExportStatementResponse>>() {
                    @Override
                    public Observable<AccountExportStatementResponse> call(MakeAccountStatementResponse x) {
                        return mService.exportAccountStatement(getSessionId(), x.ticket, format)
                                .flatMap(new Func1<AccountExportStatementResponse, Observable<AccountExportStatementResponse>>() {
                                    @Override
                                    public Observable<AccountExportStatementResponse> call(AccountExportStatementResponse x) {
                                        // A null reply or one that carries a status counts as not
                                        // ready. The timer waits mPollingInterval seconds first
                                        // and only then fails with RETRY_EXCEPTION, so the delay
                                        // happens before retry resubscribes the poll, not after.
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<AccountExportStatementResponse>>() {
                                                @Override
                                                public Observable<AccountExportStatementResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        // The count is the number of polls made so far in this
                                        // subscription. With the defaults of 120 attempts and 5
                                        // seconds, polling stops after the 120th not-ready reply,
                                        // about ten minutes plus request time, and RETRY_EXCEPTION
                                        // reaches the subscriber.
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        // Any other error, such as a failure of the poll request
                                        // itself, is passed on at once without a retry.
                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                }).map(new Func1<AccountExportStatementResponse, String>() {
                    @Override
                    public String call(AccountExportStatementResponse x) {
                        // Only a reply without a status gets here; the subscriber receives just
                        // its link string.
                        return x.link;
                    }
                });
    }

    /**
     * paymentDirection may be null, and the one-argument overload below passes exactly that.
     */
    public Observable<Payment> viewPayment(String paymentId, String paymentDirection) {
        return mService.viewPayment(getSessionId(), paymentId, paymentDirection).map(new Func1<ViewPaymentResponse, Payment>() {
            @Override
            public Payment call(ViewPaymentResponse x) {
                return x.payment;
            }
        });
    }

    public Observable<Payment> viewPayment(String paymentId) {
        return viewPayment(paymentId, null);
    }

    /**
     * Page-based paging with page and pageSize, unlike the offset-based payments; sort and filter
     * strings are passed on as they are.
     */
    public Observable<List<Payment>> standingPayments(int page, int pageSize, String sinceDate, String tillDate, String sortBy, String sortOrder, String filter) {
        return mService.standingPayments(getSessionId(), page, pageSize, sinceDate, tillDate, sortBy, sortOrder, filter)
                .lift(new OperatorSafeList<Payment, StandingPaymentsResponse>(new Func1<StandingPaymentsResponse, List<Payment>>() {
                    @Override
                    public List<Payment> call(StandingPaymentsResponse x) {
                        return x.payments;
                    }
                }));
    }

    public Observable<SuccessResponse> cancelStandingPayment(String standingPaymentId) {
        return mService.cancelStandingPayment(getSessionId(), standingPaymentId);
    }

    public Observable<SuccessResponse> deletePayment(String paymentId) {
        return mService.deletePayment(getSessionId(), paymentId);
    }

    public Observable<List<Deposit>> deposits(boolean withClosed) {
        return mService.deposits(getSessionId(), withClosed).lift(new OperatorSafeList<Deposit, DepositsResponse>(new Func1<DepositsResponse, List<Deposit>>() {
            @Override
            public List<Deposit> call(DepositsResponse x) {
                return x.deposits;
            }
        }));
    }

    /**
     * Changes the caller's request by stamping the current session id on it, then runs the reply
     * through transfromError(). If the same request object is sent again later, it is re-stamped
     * with whatever id is current then.
     */
    public Observable<CreatePaymentResponse> createPayment(CreatePaymentRequest request) {
        request.sessionId = getSessionId();
        return mService.createPayment(request).compose(IsFrontApi.<CreatePaymentResponse>transfromError());
    }

    /**
     * Same ticket-and-poll flow as exportAccountStatement, but it polls accountStatement and emits
     * the parsed Statement instead of a link.
     */
    public Observable<Statement> accountStatement(String accountId, String fromDate, String tillDate) {
        return mService.makeAccountStatement(getSessionId(), accountId, fromDate, tillDate)
                .concatMap(new Func1<MakeAccountStatementResponse, Observable<AccountStatementResponse>>() {
                    @Override
                    public Observable<AccountStatementResponse> call(MakeAccountStatementResponse x) {
                        return mService.accountStatement(getSessionId(), x.ticket)
                                .flatMap(new Func1<AccountStatementResponse, Observable<AccountStatementResponse>>() {
                                    @Override
                                    public Observable<AccountStatementResponse> call(AccountStatementResponse x) {
                                        // Same not-ready rule: a null reply or a status present
                                        // means wait mPollingInterval seconds and signal a retry.
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<AccountStatementResponse>>() {
                                                @Override
                                                public Observable<AccountStatementResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        // The counter belongs to this subscription's retry
                                        // operator, so separate statement requests each get their
                                        // own mPollingMaxAttempts budget.
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                }).map(new Func1<AccountStatementResponse, Statement>() {
                    @Override
                    public Statement call(AccountStatementResponse x) {
                        return x.statement;
                    }
                });
    }

    /**
     * Card and account numbers are URL-encoded as UTF-8 before being passed on, and isDetailed is
     * sent as 1 or 0. A null card or account number makes URLEncoder throw NullPointerException
     * synchronously, before any Observable is returned.
     */
    public Observable<CardStatementResponse.Transactions> cardStatement(String cardNumber, String accountNumber, Integer limit, String sinceDate, String tillDate, boolean isDetailed) {
        try {
            cardNumber = URLEncoder.encode(cardNumber, "UTF-8");
            accountNumber = URLEncoder.encode(accountNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this catch is not reached in practice;
            // if it were, the values would go out unencoded.
            e.printStackTrace();
        }

        // delay holds the ticket reply for one second before concatMap runs, so the first poll
        // never follows the make request immediately.
        return mService.makeCardStatement(getSessionId(), cardNumber, accountNumber, limit, sinceDate, tillDate, isDetailed ? 1 : 0)
                .delay(1, TimeUnit.SECONDS)
                .concatMap(response -> {
                    // Without a ticket the statement comes back directly, no polling needed
                    if (response.ticket == null) {
                        return Observable.just(response);
                    }

                    return mService.cardStatement(getSessionId(), response.ticket)
                            .flatMap(new Func1<CardStatementResponse, Observable<CardStatementResponse>>() {
                                @Override
                                public Observable<CardStatementResponse> call(CardStatementResponse x) {
                                    // Same not-ready test and wait as the account statement
                                    // polling, applied to the card statement poll.
                                    if (x == null || x.status != null) {
                                        return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<CardStatementResponse>>() {
                                            @Override
                                            public Observable<CardStatementResponse> call(Long x) {
                                                return Observable.error(RETRY_EXCEPTION);
                                            }
                                        });
                                    }

                                    return Observable.just(x);
                                }
                            })
                            .retry(new Func2<Integer, Throwable, Boolean>() {
                                // Retries only the poll with the same ticket, up to
                                // mPollingMaxAttempts times, and lets any other error through at
                                // once.
                                @Override
                                public Boolean call(Integer count, Throwable throwable) {
                                    if (count >= mPollingMaxAttempts) {
                                        return false;
                                    }

                                    return throwable instanceof IsFrontApiRetryException;
                                }
                            });
                })
                .map(response -> response.transactions);
    }

    /**
     * Extended card statement. It always sends the detail flag 0, waits one second, polls
     * cardStatementEx with the reply's ticket and lifts the transactions out through
     * OperatorSafeList. There is no direct-reply branch here: every reply's ticket goes to the
     * poll.
     */
    public Observable<List<TransactionEx>> cardStatementEx(String cardNumber, String accountNumber, Integer limit, String sinceDate, String tillDate) {
        try {
            cardNumber = URLEncoder.encode(cardNumber, "UTF-8");
            accountNumber = URLEncoder.encode(accountNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return mService.makeCardStatement(getSessionId(), cardNumber, accountNumber, limit, sinceDate, tillDate, 0)
                .delay(1, TimeUnit.SECONDS)
                .concatMap(new Func1<MakeCardStatementResponse, Observable<CardStatementExResponse>>() {
                    @Override
                    public Observable<CardStatementExResponse> call(MakeCardStatementResponse x) {

                        return mService.cardStatementEx(getSessionId(), x.ticket)
                                .flatMap(new Func1<CardStatementExResponse, Observable<CardStatementExResponse>>() {
                                    @Override
                                    public Observable<CardStatementExResponse> call(CardStatementExResponse x) {
                                        // A status present or a null reply starts another wait of
                                        // mPollingInterval seconds before the retry signal.
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<CardStatementExResponse>>() {
                                                @Override
                                                public Observable<CardStatementExResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                })
                .lift(new OperatorSafeList<TransactionEx, CardStatementExResponse>(new Func1<CardStatementExResponse, List<TransactionEx>>() {
                    @Override
                    public List<TransactionEx> call(CardStatementExResponse x) {
                        return x.transactions;
                    }
                }))
                ;
    }

    /**
     * Ticket-and-poll export of a card statement that emits a link. Unlike cardStatement, it
     * passes the card and account numbers without URL-encoding and adds no initial one-second
     * delay.
     */
    public Observable<String> exportCardStatement(String cardNumber, String accountNumber, Integer limit, String sinceDate, String tillDate, String format) {
        return mService.makeCardStatement(getSessionId(), cardNumber, accountNumber, limit, sinceDate, tillDate, 0)
                .concatMap(new Func1<MakeCardStatementResponse, Observable<CardExportStatementResponse>>() {
                    @Override
                    public Observable<CardExportStatementResponse> call(MakeCardStatementResponse x) {
                        return mService.exportCardStatement(getSessionId(), x.ticket, format)
                                .flatMap(new Func1<CardExportStatementResponse, Observable<CardExportStatementResponse>>() {
                                    @Override
                                    public Observable<CardExportStatementResponse> call(CardExportStatementResponse x) {
                                        // Uses the same readiness rule as the other polls: only a
                                        // non-null reply without a status ends the loop.
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<CardExportStatementResponse>>() {
                                                @Override
                                                public Observable<CardExportStatementResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                })
                .map(new Func1<CardExportStatementResponse, String>() {
                    @Override
                    public String call(CardExportStatementResponse x) {
                        return x.link;
                    }
                });
    }

    public Observable<CardStatementModeResponse> cardStatementMode() {
        return mService.cardStatementMode(getSessionId());
    }

    /**
     * Needs no session id. transfromError() is applied to the raw reply before the rates list is
     * lifted out, so its handling comes first.
     */
    public Observable<List<Rate>> getRates(String rateType, String from, String date) {
        return mService.getRates(rateType, from, date).compose(IsFrontApi.<GetRatesResponse>transfromError())
                .lift(new OperatorSafeList<Rate, GetRatesResponse>(new Func1<GetRatesResponse, List<Rate>>() {
                    @Override
                    public List<Rate> call(GetRatesResponse x) {
                        return x.rates;
                    }
                }));
    }

    /**
     * Session-bound variant of getRates with an isCorporate flag, using the same error transform
     * and the same list extraction.
     */
    public Observable<List<Rate>> getRatesForCustomer(String rateType, String from, String date, boolean isCorporate) {
        return mService.getRatesForCustomer(getSessionId(), rateType, from, date, isCorporate).compose(IsFrontApi.<GetRatesResponse>transfromError())
                .lift(new OperatorSafeList<Rate, GetRatesResponse>(new Func1<GetRatesResponse, List<Rate>>() {
                    @Override
                    public List<Rate> call(GetRatesResponse x) {
                        return x.rates;
                    }
                }));
    }

    /**
     * Needs no session id and applies no error transform; every filter, including bankId,
     * branchIds and source, is passed on as given.
     */
    public Observable<List<Rate>> rateHistory(String rateType, String from, String sinceDate, String tillDate, String bankId, String branchIds, String source) {
        return mService.rateHistory(rateType, from, sinceDate, tillDate, bankId, branchIds, source).lift(new OperatorSafeList<Rate, RateHistoryResponse>(new Func1<RateHistoryResponse, List<Rate>>() {
            @Override
            public List<Rate> call(RateHistoryResponse x) {
                return x.rates;
            }
        }));
    }

    /**
     * category, the dates and limit are passed on unchanged; the boxed limit may be null.
     */
    public Observable<NewsTitlesResponse> newsTitles(String category, String sinceDate, String tillDate, Integer limit) {
        return mService.newsTitles(getSessionId(), category, sinceDate, tillDate, limit);
    }

    public Observable<CustomDocumentTypesResponse> customDocumentTypes() {
        return mService.customDocumentTypes(getSessionId());
    }

    public Observable<CustomDocumentsForWebResponse> customDocumentsForWeb(int typeId) {
        return mService.customDocumentsForWeb(getSessionId(), typeId);
    }

    /**
     * Fetches one news item by its numeric id; isHtml is passed as a plain boolean.
     */
    public Observable<NewsContentResponse> newsContent(long id, boolean isHtml) {
        return mService.newsContent(getSessionId(), id, isHtml);
    }

    /**
     * Needs no session id; cityId is a primitive int, so a value is always sent.
     */
    public Observable<AgenciesResponse> agencies(int cityId) {
        return mService.agencies(cityId);
    }

    public Observable<AgencyTerminalsResponse> agencyTerminals(String agencyId) {
        return mService.agencyTerminals(agencyId);
    }

    /**
     * Lifts the cards list out of the reply with the same OperatorSafeList pattern as accounts.
     */
    public Observable<List<Card>> cards() {
        return mService.cards(getSessionId()).lift(new OperatorSafeList<Card, CardsResponse>(new Func1<CardsResponse, List<Card>>() {

            @Override
            public List<Card> call(CardsResponse x) {
                return x.cards;
            }
        }));
    }

    /**
     * withClosed decides whether closed loans are requested; the loans list is extracted by
     * OperatorSafeList.
     */
    public Observable<List<Loan>> loans(boolean withClosed) {
        return mService.loans(getSessionId(), withClosed).lift(new OperatorSafeList<Loan, LoansResponse>(new Func1<LoansResponse, List<Loan>>() {
            @Override
            public List<Loan> call(LoansResponse x) {
                return x.loans;
            }
        }));
    }

    /**
     * Needs no session id; the list of branches is lifted out of the reply.
     */
    public Observable<List<Branch>> branches() {
        return mService.branches().lift(new OperatorSafeList<Branch, BranchesResponse>(new Func1<BranchesResponse, List<Branch>>() {
            @Override
            public List<Branch> call(BranchesResponse x) {
                return x.branches;
            }
        }));
    }

    /**
     * The four flags are boxed, so null may be passed for any of them. Missing cards, accounts,
     * deposits or loans lists are replaced in place on the reply with immutable empty lists:
     * callers can iterate without null checks but cannot add to those lists.
     */
    public Observable<ProductsResponse> products(Boolean isPaymentType, Boolean includeCards, Boolean includeAccounts, Boolean includeDeposits) {
        return mService.products(getSessionId(), isPaymentType, includeCards, includeAccounts, includeDeposits).map(new Func1<ProductsResponse, ProductsResponse>() {
            @Override
            public ProductsResponse call(ProductsResponse x) {
                if (x.cards == null) {
                    x.cards = Collections.emptyList();
                }

                if (x.accounts == null) {
                    x.accounts = Collections.emptyList();
                }

                if (x.deposits == null) {
                    x.deposits = Collections.emptyList();
                }

                if (x.loans == null) {
                    x.loans = Collections.emptyList();
                }

                return x;
            }
        });
    }

    public Observable<BankPaymentTemplatesCitiesResponse> bankPaymentTemplatesCities() {
        return mService.bankPaymentTemplatesCities(getSessionId());
    }

    /**
     * Overload that sends diffRevision as null.
     */
    public Observable<BankPaymentTemplatesResponse> bankPaymentTemplates(String city, String filter, Integer limit, Integer offset) {
        return bankPaymentTemplates(city, filter, limit, offset, null);
    }

    /**
     * limit and offset page through the templates, and diffRevision is passed on as given, null
     * included.
     */
    public Observable<BankPaymentTemplatesResponse> bankPaymentTemplates(String city, String filter, Integer limit, Integer offset, Integer diffRevision) {
        return mService.bankPaymentTemplates(getSessionId(), city, filter, limit, offset, diffRevision);
    }

    public Observable<BankPaymentTemplatesHashResponse> bankPaymentTemplatesHash() {
        return mService.bankPaymentTemplatesHash(getSessionId());
    }

    /**
     * Overload that sends index as null.
     */
    public Observable<BankPaymentTemplateResponse> bankPaymentTemplate(String id) {
        return bankPaymentTemplate(id, null);
    }

    public Observable<BankPaymentTemplateResponse> bankPaymentTemplate(String id, Integer index) {
        return mService.bankPaymentTemplate(getSessionId(), id, index);
    }

    public Observable<AbstractTemplate.Icon> bankPaymentTemplateIcon(String iconId) {
        return bankPaymentTemplateIcon(iconId, null);
    }

    /**
     * Emits only the icon element of the reply; the one-argument overload sends index as null.
     */
    public Observable<AbstractTemplate.Icon> bankPaymentTemplateIcon(String iconId, Integer index) {
        return mService.bankPaymentTemplateIcon(getSessionId(), iconId, index).map(new Func1<BankPaymentTemplateIconResponse, AbstractTemplate.Icon>() {
            @Override
            public AbstractTemplate.Icon call(BankPaymentTemplateIconResponse x) {
                return x.icon;
            }
        });
    }

    /**
     * Sends no session id; search, bic and inn are passed on as given.
     */
    public Observable<SearchBankPaymentTemplateResponse> searchBankPaymentTemplate(String search, String bic, String inn) {
        return mService.searchBankPaymentTemplate(search, bic, inn);
    }

    public Observable<PaymentTemplatesResponse> paymentTemplates(String type, String action) {
        return mService.paymentTemplates(getSessionId(), type, action);
    }

    /**
     * Same pattern as createPayment: stamp the current session id on the caller's request, then
     * apply transfromError().
     */
    public Observable<LoanRepaymentResponse> loanRepayment(LoanRepaymentRequest request) {
        request.sessionId = getSessionId();
        return mService.loanRepayment(request).compose(IsFrontApi.<LoanRepaymentResponse>transfromError());
    }

    /**
     * Calls the service method spelled createCurrencyExchnage, with the same stamp-then-transform
     * pattern as createPayment.
     */
    public Observable<CreateCurrencyExchangeResponse> createCurrencyExchange(CreateCurrencyExchangeRequest request) {
        request.sessionId = getSessionId();
        return mService.createCurrencyExchnage(request).compose(IsFrontApi.<CreateCurrencyExchangeResponse>transfromError());
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<CreateAccountTransferResponse> createAccountTransfer(CreateAccountTransferRequest request) {
        request.sessionId = getSessionId();
        return mService.createAccountTransfer(request).compose(IsFrontApi.<CreateAccountTransferResponse>transfromError());
    }

    /**
     * Joins the hashes with single spaces into request.document.ids, so [a1, b2, c3] becomes "a1
     * b2 c3". An empty iterable gives an empty ids string, and a null iterable throws
     * NullPointerException before any request is made.
     */
    public Observable<List<Document>> documentStates(String type, Iterable<String> hashes) {
        DocumentStatesRequest request = new DocumentStatesRequest();
        request.sessionId = getSessionId();
        request.document = new DocumentStatesRequest.Document();
        request.document.type = type;
        StringBuilder hSb = new StringBuilder();
        for (String h : hashes) {
            // The separator goes before every element except the first, so the joined string has
            // no leading or trailing space.
            if (hSb.length() > 0) {
                hSb.append(' ');
            }
            hSb.append(h);
        }
        request.document.ids = hSb.toString();
        return mService.documentStates(request).lift(new OperatorSafeList<Document, DocumentStatesResponse>(new Func1<DocumentStatesResponse, List<Document>>() {
            @Override
            public List<Document> call(DocumentStatesResponse x) {
                return x.documents;
            }
        }));
    }

    /**
     * documentIds travels as one ready-made string, unlike documentStates, which builds its id
     * string from an iterable.
     */
    public Observable<PreSignDocumentResponse> preSignDocument(String documentIds, String format, String digest) {
        return mService.preSignDocument(getSessionId(), documentIds, format, digest).compose(IsFrontApi.<PreSignDocumentResponse>transfromError());
    }

    /**
     * A reply that gets through transfromError() can still carry errors for the document. A
     * non-empty document.errors list is turned into an IsFrontApiException, so the stream fails
     * instead of emitting the reply.
     */
    public Observable<SignDocumentResponse> signDocument(SignDocumentRequest request) {
        request.sessionId = getSessionId();
        return mService.signDocument(request).compose(IsFrontApi.<SignDocumentResponse>transfromError())
                .flatMap(new Func1<SignDocumentResponse, Observable<SignDocumentResponse>>() {
                    @Override
                    public Observable<SignDocumentResponse> call(SignDocumentResponse x) {
                        final Document document = x.document;

                        if (document != null && document.errors != null && !document.errors.isEmpty()) {
                            return Observable.error(new IsFrontApiException(document.errors));
                        }

                        return Observable.just(x);
                    }
                });
    }

    /**
     * Stamps the session id but, unlike the create calls, applies no error transform.
     */
    public Observable<IsExistingTemplateResponse> isExistingTemplate(IsExistingTemplateRequest request) {
        request.sessionId = getSessionId();
        return mService.isExistingTemplate(request);
    }

    /**
     * Lifts the deposits field of the settings reply.
     */
    public Observable<List<DepositSettings>> depositSettings() {
        return mService.depositSettings(getSessionId()).lift(new OperatorSafeList<DepositSettings, DepositSettingsResponse>(new Func1<DepositSettingsResponse, List<DepositSettings>>() {
            @Override
            public List<DepositSettings> call(DepositSettingsResponse x) {
                return x.deposits;
            }
        }));
    }

    /**
     * Also reads a field named deposits, this time from the calculator settings reply.
     */
    public Observable<List<DepositCalcSettings>> depositCalcSettings() {
        return mService.depositCalcSettings(getSessionId()).lift(new OperatorSafeList<DepositCalcSettings, DepositCalcSettingsResponse>(new Func1<DepositCalcSettingsResponse, List<DepositCalcSettings>>() {
            @Override
            public List<DepositCalcSettings> call(DepositCalcSettingsResponse x) {
                return x.deposits;
            }
        }));
    }

    /**
     * Emits only the created document, after the error transform.
     */
    public Observable<Document> depositOpeningPetition(DepositOpeningPetitionRequest request) {
        request.sessionId = getSessionId();
        return mService.depositOpeningPetition(request).compose(IsFrontApi.<DepositOpeningPetitionResponse>transfromError()).map(new Func1<DepositOpeningPetitionResponse, Document>() {
            @Override
            public Document call(DepositOpeningPetitionResponse x) {
                return x.document;
            }
        });
    }

    /**
     * Emits the content string as the server returned it, with no decoding, unlike bankInformation
     * and banknotes.
     */
    public Observable<String> exportDocument(String format, String type, String id) {
        return mService.exportDocument(getSessionId(), format, type, id).map(new Func1<ExportDocumentResponse, String>() {
            @Override
            public String call(ExportDocumentResponse x) {
                return x.content;
            }
        });
    }

    /**
     * withClosed is passed through; the loanCards field is lifted out with OperatorSafeList.
     */
    public Observable<List<LoanCard>> loanCards(boolean withClosed) {
        return mService.loanCards(getSessionId(), withClosed).lift(new OperatorSafeList<LoanCard, LoanCardsResponse>(new Func1<LoanCardsResponse, List<LoanCard>>() {
            @Override
            public List<LoanCard> call(LoanCardsResponse x) {
                return x.loanCards;
            }
        }));
    }

    /**
     * Keeps the whole reply but puts an immutable empty list on the same object when payments is
     * missing.
     */
    public Observable<LoanPaymentsResponse> loanPayments(String loanNumber) {
        return mService.loanPayments(getSessionId(), loanNumber).map(new Func1<LoanPaymentsResponse, LoanPaymentsResponse>() {
            @Override
            public LoanPaymentsResponse call(LoanPaymentsResponse x) {
                if (x.payments == null) {
                    x.payments = Collections.emptyList();
                }

                return x;
            }
        });
    }

    /**
     * Takes two corner points as coordinate strings and needs no session id. This overload sends
     * type and operator as null.
     */
    public Observable<List<Terminal>> terminalInRectangle(String lat1, String lon1, String lat2, String lon2) {
        return mService.terminalInRectangle(lat1, lon1, lat2, lon2, null, null).lift(new OperatorSafeList<Terminal, TerminalInRectangleResponse>(new Func1<TerminalInRectangleResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(TerminalInRectangleResponse x) {
                return x.terminals;
            }
        }));
    }

    /**
     * Full form of terminalInRectangle; type and operator are passed on as given.
     */
    public Observable<List<Terminal>> terminalInRectangle(String lat1, String lon1, String lat2, String lon2, String type, String operator) {
        return mService.terminalInRectangle(lat1, lon1, lat2, lon2, type, operator).lift(new OperatorSafeList<Terminal, TerminalInRectangleResponse>(new Func1<TerminalInRectangleResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(TerminalInRectangleResponse x) {
                return x.terminals;
            }
        }));
    }

    /**
     * Needs no session id; typeId, page and perPage may each be null.
     */
    public Observable<List<Terminal>> nearestTerminals(String lat, String lon, String typeId, Integer page, Integer perPage) {
        return mService.nearestTerminals(lat, lon, typeId, page, perPage).lift(new OperatorSafeList<Terminal, NearestTerminalsResponse>(new Func1<NearestTerminalsResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(NearestTerminalsResponse x) {
                return x.terminals;
            }
        }));
    }

    /**
     * Needs no session id; the boxed confidence is passed on unchanged.
     */
    public Observable<List<Terminal>> allTerminals(String type, Integer confidence) {
        return mService.allTerminals(type, confidence).lift(new OperatorSafeList<Terminal, AllTerminalsResponse>(new Func1<AllTerminalsResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(AllTerminalsResponse x) {
                return x.terminals;
            }
        }));
    }

    /**
     * Asks for the "branch" and "atm" types at the same time and merges the results. The
     * subscriber therefore gets two separate lists in order of arrival, not one combined list, and
     * if either request fails, merge ends the stream with that error.
     */
    public Observable<List<Terminal>> allDepartmentsAndAtms(Integer confidence) {
        Observable<List<Terminal>> o1 = mService.allTerminals("branch", confidence).lift(new OperatorSafeList<Terminal, AllTerminalsResponse>(new Func1<AllTerminalsResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(AllTerminalsResponse x) {
                return x.terminals;
            }
        }));

        Observable<List<Terminal>> o2 = mService.allTerminals("atm", confidence).lift(new OperatorSafeList<Terminal, AllTerminalsResponse>(new Func1<AllTerminalsResponse, List<Terminal>>() {
            @Override
            public List<Terminal> call(AllTerminalsResponse x) {
                return x.terminals;
            }
        }));

        return Observable.merge(o1, o2);
    }

    /**
     * Emits the success element of the reply, which may be null.
     */
    public Observable<Success> ping() {
        return mService.ping(getSessionId()).map(x -> x.success);
    }

    /**
     * Builds the petition from the three arguments and emits only the id of the new petition. A
     * reply without a petition element throws NullPointerException inside map, and it arrives
     * through onError.
     */
    public Observable<String> createCardLockingPetition(String cardId, String reasonType, String reason) {
        CreateCardLockingPetitionRequest request = new CreateCardLockingPetitionRequest();
        request.petition = new CreateCardLockingPetitionRequest.Petition();
        request.petition.cardId = cardId;
        request.petition.reasonType = reasonType;
        request.petition.reason = reason;
        request.sessionId = getSessionId();
        return mService.createCardLockingPetition(request).map(new Func1<CreateCardLockingPetitionResponse, String>() {
            @Override
            public String call(CreateCardLockingPetitionResponse x) {
                return x.petition.id;
            }
        });
    }

    public Observable<AmountToTextResponse> amountToText(String amount) {
        return mService.amountToText(getSessionId(), amount);
    }

    public Observable<NextDocumentNumberResponse> nextDocumentNumber(String paymentType, String accountId) {
        return mService.nextDocumentNumber(getSessionId(), paymentType, accountId);
    }

    /**
     * Unlike most calls, the session id comes after the bic argument here.
     */
    public Observable<BankInfo> getAvailableBanks(String bic) {
        return mService.getAvailableBanks(bic, getSessionId());
    }

    /**
     * Emits only the first bank of the reply. An empty banks list makes get(0) throw inside map,
     * which ends the stream with an error.
     */
    public Observable<Bank> bankInfo(String bic) {
        return mService.bankInfo(bic).map(new Func1<BankInfo, Bank>() {
            @Override
            public Bank call(BankInfo x) {
                return x.banks.get(0);
            }
        });
    }

    public Observable<Customers> availableCustomers() {
        return mService
                .availableCustomers(getSessionId())
                .map(new Func1<AvailableCustomersResponse, Customers>() {
                    @Override
                    public Customers call(AvailableCustomersResponse x) {
                        return x.customers;
                    }
                });
    }

    /**
     * customerId is a primitive long, while isDefault is boxed and may be null.
     */
    public Observable<SuccessResponse> setCurrentCustomer(long customerId, Boolean isDefault) {
        return mService.setCurrentCustomer(getSessionId(), customerId, isDefault);
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<CreateCustomPetitionResponse> createCustomPetition(CreateCustomPetitionRequest request) {
        request.sessionId = getSessionId();
        return mService.createCustomPetition(request).compose(IsFrontApi.<CreateCustomPetitionResponse>transfromError());
    }

    public Observable<AvailableTaxStatusesResponse> availableTaxStatuses() {
        return mService.availableTaxStatuses(getSessionId());
    }

    public Observable<AvailableTaxReasonResponse> availableTaxReason() {
        return mService.availableTaxReason(getSessionId());
    }

    /**
     * The content field holds Base64 text. It is decoded with the project's Base64 helper, flag 0,
     * and turned into a String with the platform default charset, so non-ASCII text depends on
     * that default.
     */
    public Observable<String> bankInformation() {
        return mService
                .bankInformation()
                .map(new Func1<BankInformationResponse, String>() {
                    @Override
                    public String call(BankInformationResponse x) {
                        return new String(Base64.decode(x.content, 0));
                    }
                });
    }

    /**
     * Same decoding as bankInformation: Base64 first, then the platform default charset.
     */
    public Observable<String> banknotes() {
        return mService
                .banknotes()
                .map(new Func1<BanknotesResponse, String>() {
                    @Override
                    public String call(BanknotesResponse x) {
                        return new String(Base64.decode(x.content, 0));
                    }
                });
    }

    /**
     * A reply may carry an incoming or an outgoing payment. inpayment wins when both are present,
     * and null is emitted when neither is.
     */
    public Observable<Payment> accountStatementDocument(AccountStatementDocumentRequest request) {
        request.sessionId = getSessionId();
        return mService.accountStatementDocument(request).map(new Func1<AccountStatementDocumentResponse, Payment>() {
            @Override
            public Payment call(AccountStatementDocumentResponse x) {
                return x.inpayment != null ? x.inpayment : x.payment;
            }
        });
    }

    /**
     * Sends only the parameters that are non-null, each as a named DeviceParam, in the fixed order
     * os_type, device_model, install_id. With all three null an empty list is sent. Emits true
     * when the reply has a success element.
     */
    public Observable<Boolean> addTrustedDevice(final String osType, final String deviceModel, final String installId) {
        AddTrustedDeviceRequest request = new AddTrustedDeviceRequest();
        request.sessionId = getSessionId();

        // Capacity 3 matches the most parameters this method can add.
        request.deviceParams = new ArrayList<>(3);

        if (osType != null) {
            request.deviceParams.add(new DeviceParam("os_type", osType));
        }

        if (deviceModel != null) {
            request.deviceParams.add(new DeviceParam("device_model", deviceModel));
        }

        if (installId != null) {
            request.deviceParams.add(new DeviceParam("install_id", installId));
        }

        return mService.addTrustedDevice(request).map(x -> x.success != null);
    }

    /**
     * includeClosed is boxed and passed on as given; the contracts list is lifted out.
     */
    public Observable<List<MetalContract>> getMetalContracts(Boolean includeClosed) {
        return mService.getMetalContracts(getSessionId(), includeClosed).lift(new OperatorSafeList<MetalContract, GetMetalContractsResponse>(
                new Func1<GetMetalContractsResponse, List<MetalContract>>() {

                    @Override
                    public List<MetalContract> call(GetMetalContractsResponse x) {
                        return x.contracts;
                    }
                }));
    }

    /**
     * Overload that sends limit as null.
     */
    public Observable<List<Banner>> banners(String place, Boolean forIos, Boolean actual, String lang) {
        return banners(place, forIos, actual, lang, null);
    }

    /**
     * The boxed flags and limit are passed on as given.
     */
    public Observable<List<Banner>> banners(String place, Boolean forIos, Boolean actual, String lang, Integer limit) {
        return mService.banners(getSessionId(), place, forIos, actual, lang, limit)
                .lift(new OperatorSafeList<Banner, BannersResponse>(new Func1<BannersResponse, List<Banner>>() {
                    @Override
                    public List<Banner> call(BannersResponse x) {
                        return x.banners;
                    }
                }));
    }

    public Observable<List<Banner>> bannerImages(Iterable<String> ids) {
        return bannerImages(ids, null);
    }

    /**
     * Joins the ids with commas and no spaces, so [10, 11, 12] becomes "10,11,12". An empty
     * iterable sends an empty string.
     */
    public Observable<List<Banner>> bannerImages(Iterable<String> ids, Integer size) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = ids.iterator();

        // Appending the first id outside the loop means every later id gets a comma in front of it
        // and the result never starts with one.
        if (it.hasNext()) {
            sb.append(it.next());
        }

        while (it.hasNext()) {
            sb.append(",").append(it.next());
        }

        return bannerImages(sb.toString(), size);
    }

    public Observable<List<Banner>> bannerImages(String id) {
        return bannerImages(id, null);
    }

    /**
     * Lambda form of the same OperatorSafeList extraction, reading banners; the one-argument
     * overload sends size as null.
     */
    public Observable<List<Banner>> bannerImages(String id, Integer size) {
        return mService.bannerImages(id, size).lift(new OperatorSafeList<>(x -> x.banners));
    }

    /**
     * The card is named by a new Card that carries only the id; the new name goes alongside it in
     * the request.
     */
    public Observable<SuccessResponse> setCardName(String cardId, String name) {
        SetCardNameRequest request = new SetCardNameRequest();
        request.sessionId = getSessionId();
        request.card = new Card();
        request.card.id = cardId;
        request.name = name;
        return mService.setCardName(request);
    }

    public Observable<SuccessResponse> removeForeignCard(String id) {
        return mService.removeForeignCard(getSessionId(), id);
    }

    /**
     * Card number, holder and display name are sent as separate arguments with the current session
     * id.
     */
    public Observable<SuccessResponse> saveForeignCard(String number, String holder, String name) {
        return mService.saveForeignCard(getSessionId(), number, holder, name);
    }

    /**
     * Builds the request with SendInvoicePhotoRequest.Builder and hands it to the overload that
     * takes a request, which stamps the session id.
     */
    public Observable<SendInvoicePhotoResponse> sendInvoicePhoto(Payer payer, String invoiceNumber, String invoiceDate, String amount, String email, String comment) {
        SendInvoicePhotoRequest request = new SendInvoicePhotoRequest.Builder()
                .setPayer(payer)
                .setEmail(email)
                .setComment(comment)
                .setData(invoiceNumber, invoiceDate, amount)
                .build();

        return sendInvoicePhoto(request);
    }

    /**
     * Stamps the session id on the request; no error transform is applied.
     */
    public Observable<SendInvoicePhotoResponse> sendInvoicePhoto(SendInvoicePhotoRequest request) {
        request.sessionId = getSessionId();
        return mService.sendInvoicePhoto(request);
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<PaymentServiceResponse> paymentServiceRequest(PaymentServiceRequest request) {
        request.sessionId = getSessionId();
        return mService.paymentServiceRequest(request).compose(IsFrontApi.<PaymentServiceResponse>transfromError());
    }

    /**
     * The code argument is stored as the request's paymentType.
     */
    public Observable<CreatePaymentFromQrVlResponse> createPaymentFromQrVl(String code) {
        CreatePaymentFromQrVlRequest req = new CreatePaymentFromQrVlRequest();
        req.paymentType = code;
        req.sessionId = getSessionId();
        return mService.createPaymentFromQrVl(req);
    }

    /**
     * Session-bound, unlike findPaymentTypesFromRawQr and createPaymentFromRawQr, which send only
     * the raw QR text.
     */
    public Observable<FindPaymentTypesFromQrResponse> findPaymentTypesFromQr(String qrCode) {
        FindPaymentTypesFromQrRequest req = new FindPaymentTypesFromQrRequest();
        req.sessionId = getSessionId();
        req.qr = qrCode;
        return mService.findPaymentTypesFromQr(req);
    }

    public Observable<CreatePaymentFromRawQrResponse> createPaymentFromRawQr(String qr) {
        CreatePaymentFromRawQrRequest req = new CreatePaymentFromRawQrRequest();
        req.qr = qr;
        return mService.createPaymentFromRawQr(req);
    }

    /**
     * Emits the elements list as it is, possibly null, because it is mapped rather than lifted
     * through OperatorSafeList.
     */
    public Observable<List<CreatePaymentFromRawQrResponse>> findPaymentTypesFromRawQr(String qr) {
        FindPaymentTypesFromRawQrRequest req = new FindPaymentTypesFromRawQrRequest();
        req.qr = qr;
        return mService.findPaymentTypesFromRawQr(req).map(new Func1<FindPaymentTypesFromRawQrResponse, List<CreatePaymentFromRawQrResponse>>() {
            @Override
            public List<CreatePaymentFromRawQrResponse> call(FindPaymentTypesFromRawQrResponse x) {
                return x.elements;
            }
        });
    }

    /**
     * Posts a hand-written create_payment_from_qr XML document with mOkHttp, outside mService, and
     * parses the reply with mSerializer. Nothing happens until subscription: the work runs inside
     * Observable.create and blocks on execute(), so it needs a scheduler or a background
     * subscriber to keep the caller's thread free.
     */
    public Observable<CreatePaymentFromQrResponse> createPaymentFromQr(String qrCode, String origin) {
        Observable<CreatePaymentFromQrResponse> o = Observable.create(new Observable.OnSubscribe<CreatePaymentFromQrResponse>() {
            @Override
            public void call(Subscriber<? super CreatePaymentFromQrResponse> subscriber) {
                // Declared outside the try so that finally can close the body on every path,
                // including the early returns after unsubscription.
                Response resp = null;
                try {
                    StringBuilder xml = new StringBuilder();
                    Matcher m;

                    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                            .append("<create_payment_from_qr>\n");
                    // The session id is read when the Observable is subscribed, not when
                    // createPaymentFromQr is called, so it reflects any login that finished in
                    // between.
                    xml.append("  <session_id>").append(getSessionId()).append("</session_id>\n");

                    // Every "|key=value" pair of the QR payload whose key is a valid element name becomes an XML element
                    m = Pattern.compile("(?<=\\|)([^=]+)=([^|]+)").matcher(qrCode);

                    // Only pairs preceded by '|' match, so a leading segment before the first '|'
                    // is skipped. A value runs up to the next '|' and may contain '='. For
                    // "HDR|Name=ABC|Sum=100" the loop writes Name with ABC and Sum with 100. A
                    // pair with an empty value, such as "|Note=|", matches nothing.
                    while (m.find()) {
                        String key = m.group(1);
                        if (!isQrFieldName(key)) {
                            continue;
                        }
                        // Values go through IsFrontApiUtils.escapeXml. Keys are written raw, which
                        // works because isQrFieldName lets through only letters, digits, '.', '_'
                        // and '-' after a letter or underscore.
                        xml.append("  <").append(key).append(">").append(IsFrontApiUtils.escapeXml(m.group(2))).append("</").append(key).append(">\n");
                    }

                    // origin is optional; when given, it is escaped and written after all the QR
                    // fields.
                    if (origin != null) {
                        xml.append("  <origin>").append(IsFrontApiUtils.escapeXml(origin)).append("</origin>\n");
                    }

                    xml.append("</create_payment_from_qr>");

                    final MediaType xmlType = MediaType.parse("application/xml");
                    RequestBody requestBody = RequestBody.create(xmlType, xml.toString());

                    // The endpoint is joined directly to the path, so it must end with '/'. With
                    // no endpoint set, the URL becomes "nullcreate_payment_from_qr", the url()
                    // call throws, and the catch delivers that as onError.
                    String url = mEndpoint + "create_payment_from_qr";
                    Request.Builder requestBuilder = new Request.Builder()
                            .addHeader("Content-Type", "application/xml")
                            .url(url)
                            .post(requestBody);

                    Request req = requestBuilder.build();
                    // execute() blocks the current thread until the reply arrives or the call
                    // fails; I/O failures land in the catch below.
                    resp = mOkHttp.newCall(req).execute();

                    // Each isUnsubscribed check stops the work for a subscriber that has left, so
                    // nothing is emitted after unsubscription, and finally still closes the body.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    InputStream data = resp.body().byteStream();
                    // The body is parsed before the HTTP status is checked, so error replies are
                    // read as CreatePaymentFromQrResponse as well. The false argument turns off
                    // Simple XML's strict mode, so unknown elements in the reply are ignored.
                    CreatePaymentFromQrResponse value = mSerializer.read(CreatePaymentFromQrResponse.class, data, false);

                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    // A failure is either a non-2xx status or any error field. When both the
                    // errors list and the single error are present, the list is reported.
                    if (!resp.isSuccessful() || value.errors != null || value.error != null) {
                        if (value.errors != null) {
                            subscriber.onError(new IsFrontApiException(value.errors));
                        } else {
                            subscriber.onError(new IsFrontApiException(value.error));
                        }
                    } else {
                        subscriber.onNext(value);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // throwIfFatal rethrows the exceptions RxJava treats as fatal, such as
                    // OnErrorNotImplementedException coming from the subscriber, instead of
                    // routing them to onError. Any other exception goes to onError unless the
                    // subscriber has already left.
                    Exceptions.throwIfFatal(e);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    // The body is closed whether parsing succeeded, failed or was cut short, which
                    // releases the connection back to the OkHttp pool.
                    if (resp != null && resp.body() != null) {
                        resp.body().close();
                    }
                }
            }
        });

        // Without a scheduler, the blocking request runs on whatever thread subscribes.
        if (mScheduler != null) {
            o = o.subscribeOn(mScheduler);
        }

        return o;
    }

    /**
     * withClosed is passed through; the lombardLoans list is lifted out of the reply.
     */
    public Observable<List<LombardLoan>> lombardLoans(boolean withClosed) {
        return mService.lombardLoans(getSessionId(), withClosed).lift(new OperatorSafeList<LombardLoan, LombardLoansResponse>(new Func1<LombardLoansResponse, List<LombardLoan>>() {
            @Override
            public List<LombardLoan> call(LombardLoansResponse x) {
                return x.lombardLoans;
            }
        }));
    }

    /**
     * Emits only the redirect URL from the reply.
     */
    public Observable<String> makeEcommerceRequest(String orderNumber, String orderDescription) {
        return mService.makeEcommerceRequest(getSessionId(), orderDescription, orderNumber).map(new Func1<MakeEcommerceResponse, String>() {
            @Override
            public String call(MakeEcommerceResponse x) {
                return x.redirectUrl;
            }
        });
    }

    /**
     * Stamps the current session id together with the phone number.
     */
    public Observable<SuccessResponse> sendApiPhone(String phone) {
        SendApiPhoneRequest request = new SendApiPhoneRequest();
        request.sessionId = getSessionId();
        request.phone = phone;
        return mService.sendApiPhone(request);
    }

    /**
     * Sends the code for the current session; the reply is returned as it is, with no error
     * transform.
     */
    public Observable<SuccessResponse> confirmApiPhone(String authCode) {
        ConfirmApiPhoneRequest request = new ConfirmApiPhoneRequest();
        request.sessionId = getSessionId();
        request.authCode = authCode;
        return mService.confirmApiPhone(request);
    }

    /**
     * Emits only the param element for the named setting.
     */
    public Observable<ConfigParam> getConfigParameter(String name) {
        return mService.getConfigParameter(getSessionId(), name).map(new Func1<GetConfigParameterResponse, ConfigParam>() {
            @Override
            public ConfigParam call(GetConfigParameterResponse x) {
                return x.param;
            }
        });
    }

    /**
     * Sends the caller's request unchanged, with no session id added.
     */
    public Observable<SuccessResponse> checkPOVersion(CheckPOVersionRequest request) {
        return mService.checkPOVersion(request);
    }

    /**
     * hasAccounts true sends the mode "extended", and false sends null for that argument; search
     * is passed on as given.
     */
    public Observable<List<Counterparty>> counterparties(String search, boolean hasAccounts) {
        return mService.counterparties(getSessionId(), search, hasAccounts ? "extended" : null).lift(new OperatorSafeList<Counterparty, CounterpartiesResponse>(new Func1<CounterpartiesResponse, List<Counterparty>>() {
            @Override
            public List<Counterparty> call(CounterpartiesResponse counterpartiesResponse) {
                return counterpartiesResponse.counterparties;
            }
        }));
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<SuccessResponse> editPaymentTemplate(EditPaymentTemplateRequest request) {
        request.sessionId = getSessionId();
        return mService.editPaymentTemplate(request).compose(IsFrontApi.<SuccessResponse>transfromError());
    }

    public Observable<SuccessResponse> deletePaymentTemplate(String uid) {
        return mService.deletePaymentTemplate(getSessionId(), uid);
    }

    /**
     * Sends only the document id, without a session id.
     */
    public Observable<CheckPendingResponse> checkPending(String documentId) {
        return mService.checkPending(documentId);
    }

    public Observable<List<Questionary>> questionnaires() {
        return mService.questionnaires(getSessionId()).lift(new OperatorSafeList<Questionary, QuestionnairesResponse>(new Func1<QuestionnairesResponse, List<Questionary>>() {
            @Override
            public List<Questionary> call(QuestionnairesResponse x) {
                return x.questionnaires;
            }
        }));
    }

    public Observable<GetCardByPhoneResponse> getCardByPhone(String phone) {
        return mService.getCardByPhone(getSessionId(), phone);
    }

    /**
     * Lifts the countries list out of the reply.
     */
    public Observable<List<GcCountry>> getGoldenCrownCountries() {
        return mService.getGoldenCrownCountries(getSessionId()).lift(new OperatorSafeList<GcCountry, GetGoldenCrownCountriesResponse>(new Func1<GetGoldenCrownCountriesResponse, List<GcCountry>>() {
            @Override
            public List<GcCountry> call(GetGoldenCrownCountriesResponse x) {
                return x.countries;
            }
        }));
    }

    /**
     * Emits the single country element of the reply for the given code and name.
     */
    public Observable<GcCountry> getGoldenCrownCities(String code, String name) {
        return mService.getGoldenCrownCities(getSessionId(), code, name).map(new Func1<GetGoldenCrownCitiesResponse, GcCountry>() {
            @Override
            public GcCountry call(GetGoldenCrownCitiesResponse x) {
                return x.country;
            }
        });
    }

    public Observable<SuccessResponse> sendDeviceData(SendDeviceDataRequest request) {
        request.sessionId = getSessionId();
        return mService.sendDeviceData(request);
    }

    /**
     * Works without a session: the request holds only the login, the card number (in the pan
     * field) and the phone.
     */
    public Observable<PasswordRecoveryResponse> passwordRecovery(String login, String cardNumber, String phone) {
        PasswordRecoveryRequest request = new PasswordRecoveryRequest();
        request.login = login;
        request.pan = cardNumber;
        request.phone = phone;
        return mService.passwordRecovery(request);
    }

    /**
     * offset and limit page through the petitions; every filter is boxed or nullable and is passed
     * on as given.
     */
    public Observable<List<Petition>> customPetitions(String type, String sinceDate, String tillDate, Integer offset, Integer limit) {
        return mService.customPetitions(getSessionId(), type, sinceDate, tillDate, offset, limit)
                .lift(new OperatorSafeList<Petition, CustomPetitionsResponse>(new Func1<CustomPetitionsResponse, List<Petition>>() {
                    @Override
                    public List<Petition> call(CustomPetitionsResponse x) {
                        return x.petitions;
                    }
                }));
    }

    /**
     * The account is referenced by a new Account built from the id alone.
     */
    public Observable<SuccessResponse> renameAccount(String accountId, String name) {
        RenameAccountRequest request = new RenameAccountRequest();
        request.sessionId = getSessionId();
        request.account = new Account(accountId);
        request.name = name;
        return mService.renameAccount(request);
    }

    public Observable<LoanCalcSettingsResponse> loanCalcSettings() {
        return mService.loanCalcSettings(getSessionId());
    }

    /**
     * Emits only the customerDetails element of the reply.
     */
    public Observable<CustomerDetails> getCustomerDetails() {
        return mService.getCustomerDetails(getSessionId()).map(new Func1<GetCustomerDetailsResponse, CustomerDetails>() {
            @Override
            public CustomerDetails call(GetCustomerDetailsResponse getCustomerDetailsResponse) {
                return getCustomerDetailsResponse.customerDetails;
            }
        });

    }

    public Observable<SuccessResponse> editCustomerDetails(EditCustomerDetailsRequest r) {
        r.sessionId = getSessionId();
        return mService.editCustomerDetails(r);
    }

    /**
     * Customer-level settings; getUserNs returns the user-level ones in the same Settings model.
     */
    public Observable<Settings> getCustomerNs() {
        return mService.getCustomerNs(getSessionId()).map(new Func1<GetCustomerNsResponse, Settings>() {
            @Override
            public Settings call(GetCustomerNsResponse getCustomerNsResponse) {
                return getCustomerNsResponse.settings;
            }
        });
    }

    public Observable<Settings> getUserNs() {
        return mService.getUserNs(getSessionId()).map(new Func1<GetUserNsResponse, Settings>() {
            @Override
            public Settings call(GetUserNsResponse getUserNsResponse) {
                return getUserNsResponse.settings;
            }
        });
    }

    public Observable<SuccessResponse> editCustomerNs(EditCustomerNsRequest request) {
        request.sessionId = getSessionId();
        return mService.editCustomerNs(request);
    }

    public Observable<SuccessResponse> editUserNs(EditUserNsRequest request) {
        request.sessionId = getSessionId();
        return mService.editUserNs(request);
    }

    /**
     * Sends the password with the old and new login, stamped with the current session id.
     */
    public Observable<SuccessResponse> changeLogin(String password, String oldLogin, String newLogin) {
        ChangeLoginRequest request = new ChangeLoginRequest();
        request.sessionId = getSessionId();
        request.password = password;
        request.oldLogin = oldLogin;
        request.newLogin = newLogin;
        return mService.changeLogin(request);
    }

    /**
     * Needs no session id; the card number goes in petition.pan.
     */
    public Observable<AutoUserRegistrationResponse> autoUserRegistration(String cardNumber, String phone) {
        AutoUserRegistrationRequest request = new AutoUserRegistrationRequest();
        request.petition = new AutoUserRegistrationRequest.Petition();
        request.petition.pan = cardNumber;
        request.petition.phone = phone;
        return mService.autoUserRegistration(request);
    }

    /**
     * Sends the caller's request untouched, with no session id.
     */
    public Observable<PreRegistryNotCustomerResponse> preRegistryNotCustomer(PreRegistryNotCustomerRequest request) {
        return mService.preRegistryNotCustomer(request);
    }

    /**
     * registerKey is stored in the field spelled registrKey, together with the one-time code.
     */
    public Observable<RegistryNotCustomerResponse> registryNotCustomer(String registerKey, String otpCode) {
        RegistryNotCustomerRequest request = new RegistryNotCustomerRequest();
        request.registrKey = registerKey;
        request.otpCode = otpCode;
        return mService.registryNotCustomer(request);
    }

    /**
     * Filters by bill number, amount and status; the charges list is lifted out.
     */
    public Observable<List<GisgmpCharge>> gisgmpCharges(String billNumber, String amount, String status) {
        return mService.gisgmpCharges(getSessionId(), billNumber, amount, status)
                .lift(new OperatorSafeList<GisgmpCharge, GisgmpChargesResponse>(new Func1<GisgmpChargesResponse, List<GisgmpCharge>>() {
                    @Override
                    public List<GisgmpCharge> call(GisgmpChargesResponse x) {
                        return x.charges;
                    }
                }));
    }

    /**
     * offset and limit page through the results; state and timePeriod are passed on as given.
     */
    public Observable<List<CheckLoansPetitionStateResponse.Petition>> checkLoansPetitionState(Integer offset, Integer limit, String state, String timePeriod) {
        return mService.checkLoansPetitionState(getSessionId(), offset, limit, state, timePeriod)
                .lift(new OperatorSafeList<CheckLoansPetitionStateResponse.Petition, CheckLoansPetitionStateResponse>(new Func1<CheckLoansPetitionStateResponse, List<CheckLoansPetitionStateResponse.Petition>>() {
                    @Override
                    public List<CheckLoansPetitionStateResponse.Petition> call(CheckLoansPetitionStateResponse x) {
                        return x.petitions;
                    }
                }));
    }

    public Observable<List<CardProduct>> cardProducts() {
        return mService.cardProducts(getSessionId()).lift(new OperatorSafeList<CardProduct, CardProductsResponse>(new Func1<CardProductsResponse, List<CardProduct>>() {
            @Override
            public List<CardProduct> call(CardProductsResponse x) {
                return x.cardProducts;
            }
        }));
    }

    /**
     * Lifts the categories list; it needs no arguments besides the session.
     */
    public Observable<List<CustomerMessageCategory>> customerMessageCategories() {
        return mService.customerMessageCategories(getSessionId())
                .lift(new OperatorSafeList<CustomerMessageCategory, CustomerMessageCategoriesResponse>(
                        new Func1<CustomerMessageCategoriesResponse, List<CustomerMessageCategory>>() {
                            @Override
                            public List<CustomerMessageCategory> call(CustomerMessageCategoriesResponse x) {
                                return x.categories;
                            }
                        }
                ));
    }

    /**
     * page and per_page are boxed, so null may be passed; categoryId filters the messages.
     */
    public Observable<List<CustomerMessage>> customerMessages(Integer page, Integer per_page, String categoryId) {
        return mService.customerMessages(getSessionId(), page, per_page, categoryId)
                .lift(new OperatorSafeList<CustomerMessage, CustomerMessagesResponse>(
                        new Func1<CustomerMessagesResponse, List<CustomerMessage>>() {
                            @Override
                            public List<CustomerMessage> call(CustomerMessagesResponse x) {
                                return x.customerMessages;
                            }
                        }
                ));
    }

    /**
     * Emits only the attachment element for the given id.
     */
    public Observable<MessageAttachment> customerMessageAttachment(String id) {
        return mService.customerMessageAttachment(getSessionId(), id)
                .map(new Func1<CustomerMessageAttachmentResponse, MessageAttachment>() {
                    @Override
                    public MessageAttachment call(CustomerMessageAttachmentResponse customerMessageAttachmentResponse) {
                        return customerMessageAttachmentResponse.attachment;
                    }
                });
    }

    /**
     * Same paging arguments as customerMessages, but reads the bankMessages field.
     */
    public Observable<List<BankMessage>> bankMessages(Integer page, Integer per_page, String categoryId) {
        return mService.bankMessages(getSessionId(), page, per_page, categoryId)
                .lift(new OperatorSafeList<BankMessage, BankMessagesResponse>(
                        new Func1<BankMessagesResponse, List<BankMessage>>() {
                            @Override
                            public List<BankMessage> call(BankMessagesResponse x) {
                                return x.bankMessages;
                            }
                        }
                ));
    }

    public Observable<MessageAttachment> bankMessageAttachment(String id) {
        return mService.bankMessageAttachment(getSessionId(), id)
                .map(new Func1<BankMessageAttachmentResponse, MessageAttachment>() {
                    @Override
                    public MessageAttachment call(BankMessageAttachmentResponse bankMessageAttachmentResponse) {
                        return bankMessageAttachmentResponse.attachment;
                    }
                });
    }

    /**
     * Wraps the caller's message with the session id and emits the document from the reply's
     * customerMessage element.
     */
    public Observable<Document> createCustomerMessage(CustomerMessage customerMessage) {
        CreateCustomerMessageRequest createCustomerMessageRequest = new CreateCustomerMessageRequest();
        createCustomerMessageRequest.sessionId = getSessionId();
        createCustomerMessageRequest.customerMessage = customerMessage;

        return mService.createCustomerMessage(createCustomerMessageRequest)
                .map(new Func1<CreateCustomerMessageResponse, Document>() {
                    @Override
                    public Document call(CreateCustomerMessageResponse x) {
                        return x.customerMessage;
                    }
                });
    }

    /**
     * The unread flag is sent as given together with the message id.
     */
    public Observable<SuccessResponse> markBankMessage(String id, boolean unread) {
        MarkBankMessageRequest r = new MarkBankMessageRequest();
        r.sessionId = getSessionId();
        r.id = id;
        r.unread = unread;
        return mService.markBankMessage(r);
    }

    /**
     * The document type and field name go into a nested Field object of the request.
     */
    public Observable<GetCustomComboFieldResponse> getCustomComboField(String typeDocument, String name) {
        GetCustomComboFieldRequest r = new GetCustomComboFieldRequest();
        r.sessionId = getSessionId();
        r.field = new GetCustomComboFieldRequest.Field();
        r.field.typeDocument = typeDocument;
        r.field.name = name;
        return mService.getCustomComboField(r);
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<SuccessResponse> templateFromCardAccountStatement(TemplateFromCardAccountStatementRequest request) {
        request.sessionId = getSessionId();
        return mService.templateFromCardAccountStatement(request).compose(IsFrontApi.<SuccessResponse>transfromError());
    }

    public Observable<SuccessResponse> templateFromAccountStatement(TemplateFromAccountStatementRequest request) {
        request.sessionId = getSessionId();
        return mService.templateFromAccountStatement(request).compose(IsFrontApi.<SuccessResponse>transfromError());
    }

    public Observable<SuccessResponse> saveGisGmpRequisites(SaveGisGmpRequisitesRequest r) {
        r.sessionId = getSessionId();
        return mService.saveGisGmpRequisites(r);
    }

    /**
     * Sends the phone list and emits the phones listed in the reply, lifted through
     * OperatorSafeList.
     */
    public Observable<List<String>> checkAppInstall(List<String> list) {
        CheckAppInstallRequest r = new CheckAppInstallRequest();
        r.sessionId = getSessionId();
        r.phones = list;
        return mService.checkAppInstall(r).lift(new OperatorSafeList<String, CheckAppInstallResponse>(
                new Func1<CheckAppInstallResponse, List<String>>() {
                    @Override
                    public List<String> call(CheckAppInstallResponse x) {
                        return x.phones;
                    }
                }
        ));
    }

    public Observable<UnreadMessagesAndQuestionariesCountResponse> unreadMessagesAndQuestionariesCount() {
        return mService.unreadMessagesAndQuestionariesCount(getSessionId());
    }

    /**
     * Emits account identifiers as plain strings, not Account objects.
     */
    public Observable<List<String>> paymentTypeFilterAccounts(String paymentType) {
        return mService.paymentTypeFilterAccounts(getSessionId(), paymentType)
                .lift(new OperatorSafeList<String, PaymentTypeFilterAccountsResponse>(
                        new Func1<PaymentTypeFilterAccountsResponse, List<String>>() {
                            @Override
                            public List<String> call(PaymentTypeFilterAccountsResponse x) {
                                return x.accounts;
                            }
                        }
                ));
    }

    /**
     * Lifts the webservices list of the customer.
     */
    public Observable<List<WebService>> listCustomerWebServices() {
        return mService.listCustomerWebServices(getSessionId())
                .lift(new OperatorSafeList<WebService, ListCustomerWebServices>(
                        new Func1<ListCustomerWebServices, List<WebService>>() {
                            @Override
                            public List<WebService> call(ListCustomerWebServices x) {
                                return x.webservices;
                            }
                        }
                ));
    }

    /**
     * Wraps the given WebService with the session id and applies transfromError() to the reply.
     */
    public Observable<SuccessResponse> editCustomerWebService(WebService webService) {
        EditCustomerWebServiceRequest r = new EditCustomerWebServiceRequest();
        r.sessionId = getSessionId();
        r.webservice = webService;
        return mService.editCustomerWebService(r).compose(IsFrontApi.<SuccessResponse>transfromError());
    }

    public Observable<SuccessResponse> deleteCustomerWebServices(String id) {
        return mService.deleteCustomerWebServices(getSessionId(), id);
    }

    @Deprecated
    public Observable<PayControlKeyIssueResponse> payControlKeyIssue() {
        return mService.payControlKeyIssue(getSessionId());
    }

    /**
     * Stamps the session id but, unlike createPayment, applies no error transform.
     */
    public Observable<MakeP2pTransferResponse> makeP2pTransfer(MakeP2pTransferRequest request) {
        request.sessionId = getSessionId();
        return mService.makeP2pTransfer(request);
    }

    /**
     * Emits only the nested card element for the given number.
     */
    public Observable<GetCardDataResponse.Card> getCardData(String number) {
        return mService.getCardData(getSessionId(), number)
                .map(new Func1<GetCardDataResponse, GetCardDataResponse.Card>() {
                    @Override
                    public GetCardDataResponse.Card call(GetCardDataResponse x) {
                        return x.card;
                    }
                });
    }

    /**
     * Emits only the message text of the reply for the given code.
     */
    public Observable<String> getAriusPayErrorMessage(String code) {
        return mService.getAriusPayErrorMessage(getSessionId(), code)
                .map(new Func1<GetAriusPayErrorMessageResponse, String>() {
                    @Override
                    public String call(GetAriusPayErrorMessageResponse x) {
                        return x.message;
                    }
                });
    }

    public Observable<LoyaltyDataResponse> loyaltyData() {
        return mService.loyaltyData(getSessionId());
    }

    /**
     * Emits only the userDetails element of the reply.
     */
    public Observable<UserDetails> getUserDetails() {
        return mService.getUserDetails(getSessionId()).map(new Func1<GetUserDetailsResponse, UserDetails>() {
            @Override
            public UserDetails call(GetUserDetailsResponse getUserDetailsResponse) {
                return getUserDetailsResponse.userDetails;
            }
        });
    }

    public Observable<SuccessResponse> editUserDetails(EditUserDetailsRequest request) {
        request.sessionId = getSessionId();
        return mService.editUserDetails(request);
    }

    /**
     * Lifts the groups list out of the reply.
     */
    public Observable<List<MccGroup>> mccGroups() {
        return mService.mccGroups(getSessionId())
                .lift(new OperatorSafeList<MccGroup, MccGroupsResponse>(new Func1<MccGroupsResponse, List<MccGroup>>() {
                    @Override
                    public List<MccGroup> call(MccGroupsResponse x) {
                        return x.groups;
                    }
                }));
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<CreatePaymentOnCorporateAccountResponse> createPaymentOnCorporateAccount(CreatePaymentOnCorporateAccountRequest request) {
        request.sessionId = getSessionId();
        return mService.createPaymentOnCorporateAccount(request).compose(IsFrontApi.<CreatePaymentOnCorporateAccountResponse>transfromError());
    }

    /**
     * Delegates with the fixed limit type "2".
     */
    public Observable<CustomerLimitsResponse> customerLimits() {
        return customerLimits("2");
    }

    /**
     * limitType is passed on as given and the reply goes through transfromError().
     */
    public Observable<CustomerLimitsResponse> customerLimits(String limitType) {
        return mService.customerLimits(getSessionId(), limitType).compose(IsFrontApi.<CustomerLimitsResponse>transfromError());
    }

    public Observable<RequisitesByAccountResponse> requisitesByAccount(String accountNumber) {
        return mService.requisitesByAccount(getSessionId(), accountNumber);
    }

    /**
     * Stamps the session id on the caller's request and runs the reply through transfromError().
     */
    public Observable<UpdatePurposeNdsResponse> updatePurposeNds(UpdatePurposeNdsRequest request) {
        request.sessionId = getSessionId();
        return mService.updatePurposeNds(request).compose(IsFrontApi.<UpdatePurposeNdsResponse>transfromError());
    }

    /**
     * Emits the isZhkkh field of the reply after the error transform.
     */
    public Observable<Boolean> payeeIsZhkkh(PayeeIsZhkkhRequest request) {
        request.sessionId = getSessionId();
        return mService.payeeIsZhkkh(request).compose(IsFrontApi.<PayeeIsZhkkhResponse>transfromError()).map(new Func1<PayeeIsZhkkhResponse, Boolean>() {
            @Override
            public Boolean call(PayeeIsZhkkhResponse x) {
                return x.isZhkkh;
            }
        });
    }

    /**
     * Needs no session id. It emits the model's own isSuccessful() result after transfromError()
     * has seen the reply.
     */
    public Observable<Boolean> validateMkey(String key) {
        return mService.validateMkey(key).compose(IsFrontApi.<HttpModel>transfromError()).map(new Func1<HttpModel, Boolean>() {
            @Override
            public Boolean call(HttpModel x) {
                return x.isSuccessful();
            }
        });
    }

    /**
     * The request carries only the current session id.
     */
    public Observable<GetTokenResponse> getToken() {
        GetTokenRequest getTokenRequest = new GetTokenRequest();
        getTokenRequest.sessionId = getSessionId();
        return mService.getToken(getTokenRequest);
    }

    public Observable<PushDevices> pushDevices() {
        return mService.pushDevices(getSessionId());
    }

    /**
     * Removes the device by id under the current session.
     */
    public Observable<SuccessResponse> removePushDevice(String deviceId) {
        RemovePushDeviceRequest removePushDeviceRequest = new RemovePushDeviceRequest();
        removePushDeviceRequest.sessionId = getSessionId();
        removePushDeviceRequest.deviceId = deviceId;
        return mService.removePushDevice(removePushDeviceRequest);
    }

    /**
     * hash and hmac are sent exactly as given; nothing is computed here.
     */
    public Observable<SuccessResponse> verifyPushDevice(String hash, String hmac) {
        VerifyPushDeviceRequest verifyPushDeviceRequest = new VerifyPushDeviceRequest();
        verifyPushDeviceRequest.sessionId = getSessionId();
        verifyPushDeviceRequest.hash = hash;
        verifyPushDeviceRequest.hmac = hmac;
        return mService.verifyPushDevice(verifyPushDeviceRequest);
    }

    /**
     * onMain is boxed, so null is allowed; name and id are passed on as given.
     */
    public Observable<SuccessResponse> updateAccount(String id, String name, Boolean onMain) {
        return mService.updateAccount(getSessionId(), id, name, onMain);
    }

    /**
     * Ticket-and-poll flow like exportAccountStatement: request the blockage, poll with the ticket
     * until the reply has no status, and emit the whole final reply rather than a single field.
     */
    public Observable<AccountBlockageResponse> accountBlockage(final String id) {
        return mService.makeRequestBlockage(getSessionId(), id)
                .concatMap(new Func1<MakeRequestBlockageResponse, Observable<ru.cytanex.api.http.AccountBlockageResponse>>() {
                    @Override
                    public Observable<ru.cytanex.api.http.AccountBlockageResponse> call(MakeRequestBlockageResponse x) {
                        return mService.accountBlockage(getSessionId(), x.ticket)
                                .flatMap(new Func1<ru.cytanex.api.http.AccountBlockageResponse, Observable<ru.cytanex.api.http.AccountBlockageResponse>>() {
                                    @Override
                                    public Observable<ru.cytanex.api.http.AccountBlockageResponse> call(ru.cytanex.api.http.AccountBlockageResponse x) {
                                        // A null reply or a status present leads to a wait of
                                        // mPollingInterval seconds, then the retry signal.
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<ru.cytanex.api.http.AccountBlockageResponse>>() {
                                                @Override
                                                public Observable<ru.cytanex.api.http.AccountBlockageResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                }).map(new Func1<ru.cytanex.api.http.AccountBlockageResponse, ru.cytanex.api.http.AccountBlockageResponse>() {
                    @Override
                    public ru.cytanex.api.http.AccountBlockageResponse call(ru.cytanex.api.http.AccountBlockageResponse x) {
                        return x;
                    }
                });
    }

    /**
     * Same polling as accountBlockage, with the password sent in the make request and one more
     * check: once a reply has no status, a non-null error fails the stream with
     * IsFrontApiException instead of emitting.
     */
    public Observable<AccountRegistryResponse> accountRegistry(final String id, String password) {
        return mService.makeRequestRegistry(getSessionId(), id, password)
                .concatMap(new Func1<MakeRequestRegistryResponse, Observable<ru.cytanex.api.http.AccountRegistryResponse>>() {
                    @Override
                    public Observable<ru.cytanex.api.http.AccountRegistryResponse> call(MakeRequestRegistryResponse x) {
                        return mService.accountRegistry(getSessionId(), x.ticket)
                                .flatMap(new Func1<ru.cytanex.api.http.AccountRegistryResponse, Observable<ru.cytanex.api.http.AccountRegistryResponse>>() {
                                    @Override
                                    public Observable<ru.cytanex.api.http.AccountRegistryResponse> call(ru.cytanex.api.http.AccountRegistryResponse x) {
                                        if (x == null || x.status != null) {
                                            return Observable.timer(mPollingInterval, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<ru.cytanex.api.http.AccountRegistryResponse>>() {
                                                @Override
                                                public Observable<ru.cytanex.api.http.AccountRegistryResponse> call(Long x) {
                                                    return Observable.error(RETRY_EXCEPTION);
                                                }
                                            });
                                        }

                                        // Checked only after the not-ready test, so an error on a
                                        // reply that still carries a status leads to another poll
                                        // instead of being reported.
                                        if (x.error != null) {
                                            return Observable.error(new IsFrontApiException(x.error));
                                        }

                                        return Observable.just(x);
                                    }
                                })
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer count, Throwable throwable) {
                                        // Same limit as the other polls: at most
                                        // mPollingMaxAttempts polls per subscription.
                                        if (count >= mPollingMaxAttempts) {
                                            return false;
                                        }

                                        return throwable instanceof IsFrontApiRetryException;
                                    }
                                });
                    }
                }).map(new Func1<ru.cytanex.api.http.AccountRegistryResponse, ru.cytanex.api.http.AccountRegistryResponse>() {
                    @Override
                    public ru.cytanex.api.http.AccountRegistryResponse call(ru.cytanex.api.http.AccountRegistryResponse x) {
                        return x;
                    }
                });
    }

    public Observable<AllowedCustomersAccountsResponse> allowedCustomersAccount() {
        return mService.allowedCustomersAccounts(getSessionId());
    }

    /**
     * id may be null, and the one-argument overload passes exactly that; the fields list is
     * emitted as it is.
     */
    public Observable<List<TemplateField>> customPetitionFieldsValues(String type, String id) {
        return mService.customPetitionFieldsValues(getSessionId(), type, id).map(new Func1<CustomPetitionFieldsValuesResponse, List<TemplateField>>() {
            @Override
            public List<TemplateField> call(CustomPetitionFieldsValuesResponse x) {
                return x.fields;
            }
        });
    }

    public Observable<List<TemplateField>> customPetitionFieldsValues(String type) {
        return customPetitionFieldsValues(type, null);
    }

    public Observable<SuccessResponse> createCustomPetitionAllow(final String type) {
        return mService.createCustomPetitionAllow(getSessionId(), type);
    }

    public Observable<CorpCardCustomersRepresentativeResponse> corpCardCustomersRepresentative() {
        return mService.corpCardCustomersRepresentative(getSessionId());
    }


    /**
     * Emits the regions list as it is, possibly null.
     */
    public Observable<List<FiasRegion>> fiasRegions() {
        return mService.fiasRegions(getSessionId()).map(new Func1<FiasRegionsResponse, List<FiasRegion>>() {
            @Override
            public List<FiasRegion> call(FiasRegionsResponse x) {
                return x.regions;
            }
        });
    }

    /**
     * Here the session id is the last argument; the boxed isAddressString may be null.
     */
    public Observable<List<FiasAddress>> fiasAddress(String params, String data, Boolean isAddressString) {
        return mService.fiasAddress(params, data, isAddressString, getSessionId()).map(new Func1<FiasAddressResponse, List<FiasAddress>>() {
            @Override
            public List<FiasAddress> call(FiasAddressResponse x) {
                return x.addresses;
            }
        });
    }

    public Observable<SuccessResponse> createSetvisionSession(String companyId) {
        return mService.createSetvisionSession(getSessionId(), companyId);
    }

    public Observable<GetLightsReportResponse> getLightsReport(String companyId) {
        return mService.getLightsReport(getSessionId(), companyId);
    }

    /**
     * Emits only the fee element for the company.
     */
    public Observable<GetLightsCompanyReportFeeResponse.Fee> getLightsCompanyReportFee(String companyId) {
        return mService.getLightsCompanyReportFee(getSessionId(), companyId).map(new Func1<GetLightsCompanyReportFeeResponse, GetLightsCompanyReportFeeResponse.Fee>() {
            @Override
            public GetLightsCompanyReportFeeResponse.Fee call(GetLightsCompanyReportFeeResponse x) {
                return x.fee;
            }
        });
    }

    public Observable<SuccessResponse> saveCompanyReport(String companyId, String content) {
        return mService.saveCompanyReport(getSessionId(), companyId, content);
    }

    /**
     * Calls the service method spelled payControlGeyKey and emits its keyData element.
     */
    public Observable<PayControlGetKeyResponse.PayControlKey> getPaycontrolKey() {
        return mService.payControlGeyKey(getSessionId()).map(new Func1<PayControlGetKeyResponse, PayControlGetKeyResponse.PayControlKey>() {
            @Override
            public PayControlGetKeyResponse.PayControlKey call(PayControlGetKeyResponse x) {
                return x.keyData;
            }
        });
    }

    public Observable<SuccessResponse> activatePaycontrolKey() {
        return mService.payControlActivateKey(getSessionId());
    }

    /**
     * The request is built from the session id, device id, phone and SMS code in that order.
     */
    public Observable<MobileSignatureActivateKeyResponse> mobileSignatureActivateKey(String phoneDeviceId, String phone, String smsCode) {
        return mService.mobileSignatureActivateKey(new MobileSignatureActivateKeyRequest(getSessionId(), phoneDeviceId, phone, smsCode));
    }

    /**
     * Needs no session id; the invoice list is emitted as it is, possibly null.
     */
    public Observable<List<InvoicePresented>> invoices(Integer page, Integer maxResults, String status, String periodStart, String periodEnd) {
        return mService.invoices(page,
                maxResults, status, periodStart, periodEnd)
                .map(new Func1<InvoicePresentedResponse, List<InvoicePresented>>() {
                    @Override
                    public List<InvoicePresented> call(InvoicePresentedResponse invoicePresentedResponse) {
                        return invoicePresentedResponse.invoicePresentedList;
                    }
                });
    }

    public Observable<SuccessResponse> changeInvoiceStatus(String id) {
        return mService.changeInvoiceStatus(id);
    }

    /**
     * Unlike most create calls, no session id is stamped here; emits the invoice after the error
     * transform.
     */
    public Observable<InvoicePresented> createInvoicePresented(CreateInvoicePresentedRequest request) {
        return mService.createInvoicePresented(request).compose(IsFrontApi.<CreateInvoicePresentedResponse>transfromError())
                .map(new Func1<CreateInvoicePresentedResponse, InvoicePresented>() {
                    @Override
                    public InvoicePresented call(CreateInvoicePresentedResponse x) {
                        return x.invoice;
                    }
                });
    }

    /**
     * Needs no session id; the groups are emitted after transfromError(), possibly null.
     */
    public Observable<List<CounterpartyGroup>> counterpartyGroups() {
        return mService.counterpartyGroups().compose(IsFrontApi.<CounterpartyGroupsResponse>transfromError())
                .map(new Func1<CounterpartyGroupsResponse, List<CounterpartyGroup>>() {
                    @Override
                    public List<CounterpartyGroup> call(CounterpartyGroupsResponse x) {
                        return x.groups;
                    }
                });
    }

    public Observable<SuccessResponse> deleteCounterpartyGroup(String id) {
        return mService.deleteCounterpartyGroup(id);
    }

    public Observable<SuccessResponse> deleteCounterparty(String id) {
        return mService.deleteCounterparty(id);
    }

    /**
     * Emits the id of the saved counterparty. A reply without a counterparty element throws
     * NullPointerException inside map, and it arrives through onError.
     */
    public Observable<String> saveCounterparty(Counterparty counterparty) {
        SaveCounterpartyRequest request = new SaveCounterpartyRequest();
        request.counterparty = counterparty;
        return mService.saveCounterparty(request).compose(IsFrontApi.<SaveCounterpartyResponse>transfromError())
                .map(new Func1<SaveCounterpartyResponse, String>() {
                    @Override
                    public String call(SaveCounterpartyResponse x) {
                        return x.counterparty.id;
                    }
                });
    }

    /**
     * Emits the id of the saved group; a reply without a counterpartyGroup element fails the
     * stream the same way.
     */
    public Observable<String> saveCounterpartyGroup(CounterpartyGroup counterpartyGroup) {
        SaveCounterpartyGroupRequest request = new SaveCounterpartyGroupRequest();
        request.group = counterpartyGroup;
        return mService.saveCounterpartyGroup(request).compose(IsFrontApi.<SaveCounterpartyGroupResponse>transfromError())
                .map(new Func1<SaveCounterpartyGroupResponse, String>() {
                    @Override
                    public String call(SaveCounterpartyGroupResponse x) {
                        return x.counterpartyGroup.id;
                    }
                });
    }

    /**
     * Emits the result field of the reply, which may be null.
     */
    public Observable<Boolean> isBudgetPayment(String paymentId) {
        return mService.isBudgetPayment(paymentId).map(new Func1<IsBudgetPaymentResponse, Boolean>() {
            @Override
            public Boolean call(IsBudgetPaymentResponse x) {
                return x.result;
            }
        });
    }

    /**
     * amount and currency are passed as strings; feeExList is emitted as it is.
     */
    public Observable<List<TemplateControl>> feeInfo(String amount, String currency) {
        return mService.feeInfo(amount, currency).map(new Func1<FeeInfoResponse, List<TemplateControl>>() {
            @Override
            public List<TemplateControl> call(FeeInfoResponse x) {
                return x.feeExList;
            }
        });
    }
}
