/*
 * Wraps a Retrofit service interface for a JSON backend and exposes its remote operations as
 * RxJava 1 Single or Observable values. Most public methods build a request object, read the
 * current cookie value through the synchronized getSessionId and pass both to the service. Some
 * methods add polling, retries or mapping of the result around that call. setSessionId must run
 * before session-bound calls carry a cookie value, and setEndpoint rebuilds the service whenever
 * the base address changes. Binary downloads bypass Retrofit and go through download, which runs a
 * raw OkHttp call against the same endpoint with the same client.
 */
package ru.cytanex.apijson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.cytanex.apijson.absData.requests.AbsDataRequest;
import ru.cytanex.apijson.absData.responses.AbsDataResponse;
import ru.cytanex.apijson.card.requests.CreditCardInfoRequest;
import ru.cytanex.apijson.card.responses.CreditCardInfo;
import ru.cytanex.apijson.country.dto.CountryPhoneCodes;
import ru.cytanex.apijson.customer.dto.PersonalManager;
import ru.cytanex.apijson.customer.dto.Role;
import ru.cytanex.apijson.deposit.http.requests.DepositConditionsRequest;
import ru.cytanex.apijson.deposit.http.response.DepositConditionsResponse;
import ru.cytanex.apijson.dictionary.SelectionRequest;
import ru.cytanex.apijson.dictionary.SelectionResponse;
import ru.cytanex.apijson.dto.B2CAccount;
import ru.cytanex.apijson.gisgmp.http.requests.GisgmpChargeListRequest;
import ru.cytanex.apijson.gisgmp.http.requests.GisgmpCreateRequest;
import ru.cytanex.apijson.gisgmp.http.requests.GisgmpRequestListRequest;
import ru.cytanex.apijson.gisgmp.http.responses.GisgmpCharge;
import ru.cytanex.apijson.gisgmp.http.responses.GisgmpHistoryResponse;
import ru.cytanex.apijson.gisgmp.http.responses.GisgmpRequest;
import ru.cytanex.apijson.http.HttpJsonModel;
import ru.cytanex.apijson.http.JsonSuccessResponse;
import ru.cytanex.apijson.items.dto.PaymentTypePathRequest;
import ru.cytanex.apijson.items.dto.PaymentTypeRequest;
import ru.cytanex.apijson.items.dto.PaymentTypeResponse;
import ru.cytanex.apijson.items.dto.PaymentTypeSearchRequest;
import ru.cytanex.apijson.loan.http.dto.DataFormatType;
import ru.cytanex.apijson.loan.http.requests.ExportStatementRequest;
import ru.cytanex.apijson.loan.http.requests.StatementRequest;
import ru.cytanex.apijson.loan.http.responses.ExportStatementResponse;
import ru.cytanex.apijson.loan.http.responses.Statement;
import ru.cytanex.apijson.loan.http.responses.Ticket;
import ru.cytanex.apijson.msign.http.requests.MsignCancelRequest;
import ru.cytanex.apijson.msign.http.requests.MsignConfirmRequest;
import ru.cytanex.apijson.msign.http.requests.MsignGetTransactionRequest;
import ru.cytanex.apijson.msign.http.responses.MsignGetTransactionResponse;
import ru.cytanex.apijson.news.dto.NewsItem;
import ru.cytanex.apijson.news.http.requests.NewsReadRequest;
import ru.cytanex.apijson.otpactions.http.requests.RegPhonesRequest;
import ru.cytanex.apijson.otpactions.http.responses.ConfirmRegPhonesResponse;
import ru.cytanex.apijson.otpactions.http.responses.StorageCacheResponse;
import ru.cytanex.apijson.payment.http.request.CounterAwareDataRequest;
import ru.cytanex.apijson.payment.http.request.CounterServiceInfoRequest;
import ru.cytanex.apijson.payment.http.request.DownloadFieldsRequest;
import ru.cytanex.apijson.payment.http.request.RecalcCountersRequest;
import ru.cytanex.apijson.payment.http.responses.CounterAwareDataResponse;
import ru.cytanex.apijson.payment.http.responses.CounterServiceInfo;
import ru.cytanex.apijson.payment.http.responses.DownloadFieldsResponse;
import ru.cytanex.apijson.periodicpayment.dto.PeriodicPayment;
import ru.cytanex.apijson.periodicpayment.http.requests.PeriodicPaymentListRequest;
import ru.cytanex.apijson.petitions.http.dto.DownloadPetitionPdfRequest;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.requests.PetitionHistoryRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.requests.PrintTicketRequest;
import ru.cytanex.apijson.petitions.http.responses.CardLimitsResponse;
import ru.cytanex.apijson.petitions.http.responses.PetitionInfoResponse;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;
import ru.cytanex.apijson.sbp.dto.SbpAvailableAccount;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;
import ru.cytanex.apijson.sbp.http.requests.SbpAccountsListV2Request;
import ru.cytanex.apijson.sbp.http.requests.SbpBankListRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpConfirmDefaultBankRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpGetQrDataRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpPayeeDefaultBankRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpPullStatusRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpQrTransferStatusRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpStatusRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpTransferStatusRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpValidateTransferRequest;
import ru.cytanex.apijson.sbp.http.responses.SbpConfirmDefaultBankResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpGetQrDataResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpPayeeDefaultBankResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpPullDataResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpPullStatusResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpSetDefaultBankResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpStatusResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpTransferStatusResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpValidateTransferResponse;
import ru.cytanex.apijson.sbppay.http.requests.SbppayRejectIntentRequest;
import ru.cytanex.apijson.sign.http.request.PreSignRequest;
import ru.cytanex.apijson.sign.http.request.SignRequest;
import ru.cytanex.apijson.sign.http.response.PreSignResponse;
import ru.cytanex.apijson.sign.http.response.SignResponse;
import ru.cytanex.apijson.template.http.requests.TemplateUpdateUseTimeRequest;
import ru.cytanex.apijson.template.http.response.TemplateGroup;
import ru.cytanex.apijson.user.dto.OtpPushSetting;
import ru.cytanex.apijson.user.http.requests.CheckClientRequest;
import ru.cytanex.apijson.user.http.requests.CheckClientRequestVl;
import ru.cytanex.apijson.user.http.requests.ConfirmNewPhonesRequest;
import ru.cytanex.apijson.user.http.requests.UserRegistrationRequest;
import ru.cytanex.apijson.user.http.requests.VerifyNewPhonesRequest;
import ru.cytanex.apijson.user.http.responses.CheckClientResponseVl;
import ru.cytanex.apijson.user.http.responses.ConfirmNewPhonesResponse;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;
import ru.cytanex.apijson.utils.http.request.DepositExchangeRateRequest;
import ru.cytanex.apijson.utils.http.response.DepositExchangeRateResponse;
import ru.cytanex.apijson.warning.http.requests.WarningCloseRequest;
import ru.cytanex.apijson.warning.http.responses.WarningResponse;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Final with a private constructor, so instances come only from Builder.build, which has already
 * rejected a null or empty endpoint.
 */
public final class JsonApi {
    /**
     * Error code that the statement methods treat as not ready yet: loanStatement retries on it
     * without limit, and exportLoanStatement retries on it with a counted delay.
     */
    public static final String ERR_CODE_NEED_REPEAT = "NEED_REPEAT";
    /** Transfer status polling interval (in seconds) */
    private static final byte POLLING_INTERVAL = 5;

    /**
     * Shared by every service the instance builds. Lenient mode lets Gson accept JSON that strict
     * parsing rejects. The two registered deserializers replace reflection-based parsing for
     * PetitionInfoResponse and PetitionHistory wherever those types appear in a response.
     */
    private static final Gson GSON = new GsonBuilder()
            .setLenient()
            .registerTypeAdapter(PetitionInfoResponse.class, new PetitionInfoResponse.Deserializer())
            .registerTypeAdapter(PetitionHistory.class, new PetitionHistory.PetitionDeserializer())
            .create();

    /**
     * Used by the Retrofit service and by download, so interceptors or timeouts configured on this
     * client apply to both paths.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Handed to every SingleCallAdapterFactory built in the constructor and in setEndpoint.
     */
    private final Scheduler scheduler;

    /**
     * Replaced by setEndpoint. Public methods read it when they are called, so a Single created
     * before an endpoint change still targets the old base address. The exception is the second
     * request in loanStatement, which reads the field only when the ticket arrives.
     */
    private JsonApiService jsonApiService;
    /**
     * Retrofit rejects a base URL that does not end in '/'. download and the paymentType methods
     * also append relative paths to this value directly, so it is expected to end with a slash.
     */
    private String endpoint;
    /**
     * Holds the full cookie pair, not the raw id. It stays null until setSessionId is first
     * called, and session-bound calls pass that null until then.
     */
    private String sessionId;

    /**
     * Copies the builder's values and builds the first service. The same Retrofit setup is
     * repeated in setEndpoint, so any change to converters or adapters must be made in both
     * places.
     */
    private JsonApi(Builder builder) {
        okHttpClient = builder.okHttpClient;
        scheduler = builder.scheduler;

        endpoint = builder.endpoint;

        jsonApiService = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addCallAdapterFactory(new SingleCallAdapterFactory(scheduler))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .client(okHttpClient)
                .build()
                .create(JsonApiService.class);
    }

    /**
     * Prefixes the id with the cookie name, so abc becomes JSESSIONID=abc. Synchronizing with
     * getSessionId lets other threads see the latest value.
     */
    public synchronized void setSessionId(String sessionId) {
        this.sessionId = String.format("JSESSIONID=%1$s", sessionId);
    }

    /**
     * Read at the moment each request is created, so a Single built before setSessionId carries
     * whatever value was current then.
     */
    private synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Returns early when the address is unchanged, which avoids rebuilding the Retrofit service
     * for nothing; any other value replaces both the field and the service.
     */
    public synchronized void setEndpoint(String endpoint) {
        if (this.endpoint != null && this.endpoint.equals(endpoint)) {
            return;
        }

        this.endpoint = endpoint;

        this.jsonApiService = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addCallAdapterFactory(new SingleCallAdapterFactory(scheduler))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .client(okHttpClient)
                .build()
                .create(JsonApiService.class);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public Single<SbpSetDefaultBankResponse> setSbpDefaultBank() {
        return jsonApiService.setSbpDefaultBank(getSessionId());
    }

    /**
     * Bundles the id and bank name into one request object; neither value is checked here.
     */
    public Single<SbpConfirmDefaultBankResponse> confirmSbpDefaultBank(String id, String bankName) {
        SbpConfirmDefaultBankRequest request = new SbpConfirmDefaultBankRequest(id, bankName);
        return jsonApiService.confirmSbpDefaultBank(getSessionId(), request);
    }

    /**
     * The no-argument and one-argument overloads both end in the three-argument form, filling the
     * missing scenario and role with null.
     */
    public Single<List<SbpBankInfo>> sbpBankList() {
        return sbpBankList(null);
    }

    public Single<List<SbpBankInfo>> sbpBankList(SbpScenario scenario) {
        return sbpBankList(scenario, null);
    }

    public Single<List<SbpBankInfo>> sbpBankList(SbpScenario scenario, SbpRole role) {
        SbpBankListRequest request = new SbpBankListRequest(scenario, role);
        return jsonApiService.sbpBankList(getSessionId(), request);
    }

    /**
     * Calls a different service method than getPullAllowedBankList below, although both yield a
     * list of strings.
     */
    public Single<List<String>> pullAllowedBankList() {
        return jsonApiService.pullAllowedBankList(getSessionId());
    }

    public Single<JsonSuccessResponse> rejectPullRequest() {
        return jsonApiService.rejectPullRequest(getSessionId());
    }

    public Single<SbpPullDataResponse> getPullData() {
        return jsonApiService.getPullData(getSessionId());
    }

    public Single<List<String>> getPullAllowedBankList() {
        return jsonApiService.getPullAllowedBankList(getSessionId());
    }

    /**
     *  Returns numbers of the accounts available for SBP.
     *  @param receivorScenarios receiver scenarios; when null together with sendScenario, a default set is used
     *  @param sendScenario send scenario
     *  @param role
     */
    public Single<List<String>> sbpAccountsListV2(List<SbpScenario> receivorScenarios, SbpScenario sendScenario,
                                                  SbpRole role) {
        // The nine default receiver scenarios are used only when both arguments are null. If a
        // send scenario is given without receivers, null receivers reach the request unchanged.
        if (receivorScenarios == null && sendScenario == null) {
            receivorScenarios = new ArrayList<>();
            receivorScenarios.add(SbpScenario.C2BRfnd);
            receivorScenarios.add(SbpScenario.B2COther);
            receivorScenarios.add(SbpScenario.C2BQRD);
            receivorScenarios.add(SbpScenario.C2BQRS);
            receivorScenarios.add(SbpScenario.C2BMcom);
            receivorScenarios.add(SbpScenario.C2CPush);
            receivorScenarios.add(SbpScenario.C2G);
            receivorScenarios.add(SbpScenario.Me2MePull);
            receivorScenarios.add(SbpScenario.Me2MePush);
        }
        SbpAccountsListV2Request request = new SbpAccountsListV2Request(receivorScenarios, sendScenario, role);
        // Keeps each account's number in response order and drops null or empty ones. An empty
        // response gives an empty list.
        return jsonApiService.sbpAccountsListV2(getSessionId(), request)
                .map(new rx.functions.Func1<List<SbpAvailableAccount>, List<String>>() {
                    @Override
                    public List<String> call(List<SbpAvailableAccount> availableAccounts) {
                        List<String> result = new ArrayList<>();

                        for (SbpAvailableAccount item : availableAccounts) {
                            String number = item.number;
                            if (number != null && !number.isEmpty()) {
                                result.add(number);
                            }
                        }

                        return result;
                    }
                });
    }

    /**
     * Applies the same number filtering as sbpAccountsListV2, to accounts from a separate service
     * call that takes only the session value.
     */
    public Single<List<String>> sbpayGetAccounts() {
        return jsonApiService.sbpayGetAccounts(getSessionId())
                .map(new rx.functions.Func1<List<SbpAvailableAccount>, List<String>>() {
                    @Override
                    public List<String> call(List<SbpAvailableAccount> availableAccounts) {
                        List<String> result = new ArrayList<>();

                        for (SbpAvailableAccount item : availableAccounts) {
                            String number = item.number;
                            if (number != null && !number.isEmpty()) {
                                result.add(number);
                            }
                        }

                        return result;
                    }
                });
    }

    public Single<SbpStatusResponse> sbpStatus(boolean sbpUsed) {
        SbpStatusRequest request = new SbpStatusRequest(sbpUsed);
        return jsonApiService.sbpStatus(getSessionId(), request);
    }

    public Single<SbpPayeeDefaultBankResponse> sbpPayeeDefaultBank(String phoneOrMobile) {
        SbpPayeeDefaultBankRequest request = new SbpPayeeDefaultBankRequest(phoneOrMobile);
        return jsonApiService.sbpPayeeDefaultBank(getSessionId(), request);
    }

    /**
     * This overload also sends a bank registration number and extra data; the map goes into the
     * request as given.
     */
    public Single<SbpPayeeDefaultBankResponse> sbpPayeeDefaultBank(String phoneOrMobile, String bankRegnum, HashMap<String, Object> additionalData) {
        SbpPayeeDefaultBankRequest request = new SbpPayeeDefaultBankRequest(phoneOrMobile, bankRegnum, additionalData);
        return jsonApiService.sbpPayeeDefaultBank(getSessionId(), request);
    }

    /**
     * The caller builds the whole request; only the session value is added.
     */
    public Single<SbpValidateTransferResponse> sbpValidateTransfer(SbpValidateTransferRequest request) {
        return jsonApiService.sbpValidateTransfer(getSessionId(), request);
    }

    /**
     * Requests the transfer status until it is final.
     * @param trxId transfer ID
     */
    public Single<SbpTransferStatusResponse> sbpTransferStatus(String trxId) {
        SbpTransferStatusRequest request = new SbpTransferStatusRequest(trxId);

        // Polls by resubscribing, on the assumption that the service Single sends a fresh request
        // on each subscription. retry() without a count also resubscribes after any other error,
        // with no wait, so the Single ends only on a final status or on unsubscribe.
        return jsonApiService.sbpTransferStatus(getSessionId(), request)
                .flatMap(response -> {
                    // isFinalStatus is a nullable Boolean; null counts as not final.
                    if (response.isFinalStatus != null && response.isFinalStatus) {
                        return Single.just(response);
                    }

                    // A non-final answer waits POLLING_INTERVAL seconds and then becomes an error,
                    // so the retry below starts the next request. With the value 5, consecutive
                    // requests are about five seconds plus the request time apart.
                    return Observable.timer(POLLING_INTERVAL, TimeUnit.SECONDS)
                            .toSingle()
                            .flatMap(new Func1<Long, Single<SbpTransferStatusResponse>>() {
                                    @Override
                                    public Single<SbpTransferStatusResponse> call(Long tick) {
                                        // This error text never reaches subscribers, because retry
                                        // swallows it.
                                        return Single.error(new Exception("Not yet"));
                                    }
                                }
                            );
                })
                .retry();
    }

    /**
     * @param trxId transfer ID
     */
    public Observable<SbpTransferStatusResponse> sbpTransferStatusPoll(String trxId) {
        SbpTransferStatusRequest request = new SbpTransferStatusRequest(trxId);

        // Each response is held back 500 ms, then repeat() resubscribes after a completed request
        // and retry() after an error. takeUntil stops the loop at the first final response and
        // filter hides the non-final ones, so subscribers get at most one item, the final status,
        // followed by completion.
        return jsonApiService.sbpTransferStatus(getSessionId(), request)
                .toObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .repeat()
                .retry()
                .takeUntil(content -> Boolean.TRUE.equals(content.isFinalStatus))
                .filter(content -> Boolean.TRUE.equals(content.isFinalStatus));
    }

    public Observable<SbpTransferStatusResponse> sbpMe2meStatusPoll(SbpPullStatusRequest request) {
        // Runs the same 500 ms repeat-and-retry loop as sbpTransferStatusPoll, stopped by the
        // response's end flag. The single final pull status is then converted into a
        // SbpTransferStatusResponse.
        return jsonApiService.sbpMe2meStatus(getSessionId(), request)
                .toObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .repeat()
                .retry()
                .takeUntil(content -> content.end)
                .filter(content -> content.end)
                .flatMap(response -> {
                    // Only responses whose end flag is set get here, so isFinalStatus becomes
                    // true. A response with success false is marked rejected with status RJCT; a
                    // successful one leaves status at the field's default.
                    SbpTransferStatusResponse result = new SbpTransferStatusResponse();
                    result.isFinalStatus = response.end;
                    result.isRejectedStatus = !response.success;
                    if (result.isRejectedStatus) {
                        result.status = "RJCT";
                    }
                    return Observable.just(result);
                });
    }

    public Single<List<String>> b2cAccountsList() {
        return jsonApiService.b2cAccountsList(getSessionId())
                .flatMap(res -> {
                    List<String> accounts = new ArrayList<>();
                    for (B2CAccount acc : res) {
                        accounts.add(acc.number);
                    }
                    return Single.just(accounts);
                });
    }

    /**
     * @param trxId transfer ID
     */
    public Observable<SbpTransferStatusResponse> sbpQrTransferStatusPoll(String trxId) {
        SbpQrTransferStatusRequest request = new SbpQrTransferStatusRequest(trxId);

        // Same polling pattern as sbpTransferStatusPoll, but against the QR transfer status
        // service; only the final response is emitted.
        return jsonApiService.sbpQrTransferStatus(getSessionId(), request)
                .toObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .repeat()
                .retry()
                .takeUntil(content -> Boolean.TRUE.equals(content.isFinalStatus))
                .filter(content -> Boolean.TRUE.equals(content.isFinalStatus));
    }

    /**
     *  Requests a statement ticket, then loads the statement,
     *  retrying while the server answers with NEED_REPEAT.
     */
    public Single<Statement> loanStatement(String id, String from, String to, String type) {
        StatementRequest statementRequest = new StatementRequest(id, type, from, to);
        // The first call yields a Ticket, which is sent back unchanged to fetch the statement; the
        // session value is read again at that moment.
        return jsonApiService.loanStatement(getSessionId(), statementRequest)
                .flatMap(new Func1<Ticket, Single<Statement>>() {
                    @Override
                    public Single<Statement> call(Ticket result) {
                        // retry resubscribes only this second request, so the same ticket is
                        // reused. The predicate returns true when any entry of a JsonError has the
                        // NEED_REPEAT code, with no attempt limit and no pause. Any other error,
                        // including failures that are not JsonError, ends the Single with that
                        // error.
                        return jsonApiService.getLoanStatement(getSessionId(), result)
                                .retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer integer, Throwable throwable) {
                                        if(throwable instanceof JsonError
                                                && ((JsonError)throwable).errors != null
                                                && ((JsonError)throwable).errors.length > 0) {
                                            for(HttpJsonModel error : ((JsonError)throwable).errors) {
                                                if (ERR_CODE_NEED_REPEAT.equals(error.code)) {
                                                    return true;
                                                }
                                            }
                                        }
                                        return false;
                                    }

                                });
                    }
                });
    }

    public Single<ExportStatementResponse> exportLoanStatement(String id, final DataFormatType dataFormatType) {
        // Default budget of up to 20 repeats three seconds apart, which is roughly a minute of
        // waiting before the timeout error.
        return exportLoanStatement(id, dataFormatType, 20, 3);
    }

    /**
     *  @param attemptCount number of retries on NEED_REPEAT
     *  @param timeout delay between retries, in seconds
     */
    public Single<ExportStatementResponse> exportLoanStatement(String id, final DataFormatType dataFormatType, final int attemptCount, final int timeout) {
        ExportStatementRequest statementRequest = new ExportStatementRequest(id, dataFormatType);
        // retryWhen turns each error into one of two things. A timer resubscribes exportStatement
        // after timeout seconds; an error ends the Single.
        return jsonApiService.exportStatement(getSessionId(), statementRequest)
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    // The counter lives in the handler object built once per exportLoanStatement
                    // call. It therefore counts NEED_REPEAT retries across every subscription to
                    // the returned Single.
                    int currentCount = attemptCount;

                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if(throwable instanceof JsonError
                                        && ((JsonError)throwable).errors != null
                                        && ((JsonError)throwable).errors.length > 0) {
                                    // This check runs before the NEED_REPEAT scan, so once the
                                    // budget is spent any JsonError with entries is replaced by a
                                    // new JsonError with the original code and a fixed message.
                                    // Example with attemptCount 2: two NEED_REPEAT answers take
                                    // the count from 2 to 1 to 0, each with a wait, and the third
                                    // answer ends the Single with the replacement error.
                                    if(currentCount == 0) { // Если все попытки исчерпаны
                                        return Observable.error(new JsonError(((JsonError)throwable).code, "Истекло время ожидания", ""));
                                    } else {
                                        for(HttpJsonModel error : ((JsonError)throwable).errors) {
                                            if (ERR_CODE_NEED_REPEAT.equals(error.code)) {
                                                // Only the first matching entry counts, so one
                                                // response uses one attempt however many NEED_REPEAT
                                                // entries it holds.
                                                currentCount--;
                                                return Observable.timer(timeout, TimeUnit.SECONDS);
                                            }
                                        }
                                    }
                                }
                                // Reached for errors that are not JsonError, for JsonErrors
                                // without entries, and for entries without a NEED_REPEAT code.
                                // Rethrowing the original error stops the retries.
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    /**
     * @param qrCodeString qr-code data
     */
    public Single<SbpGetQrDataResponse> sbpGetQrData(String qrCodeString) {
        SbpGetQrDataRequest request = new SbpGetQrDataRequest(qrCodeString);
        return jsonApiService.sbpGetQrData(getSessionId(), request);
    }

    /**
     * @param intentId Intent ID
     */
    public Single<JsonSuccessResponse> sbppayRejectIntent(String intentId) {
        // Only the intent id is sent, together with the session value.
        SbppayRejectIntentRequest request = new SbppayRejectIntentRequest(intentId);
        return jsonApiService.sbppayRejectIntent(getSessionId(), request);
    }

    public Single<List<PeriodicPayment>> periodicPaymentList(int pageNum, int pageSize, String fromDate, String toDate) {
        PeriodicPaymentListRequest request = new PeriodicPaymentListRequest(pageNum, pageSize, fromDate, toDate);

        return jsonApiService.periodicPaymentList(getSessionId(), request);
    }

    /**
     * Operation warning list
     */
    public Single<List<WarningResponse>> warningList() {
        return jsonApiService.warningList(getSessionId());
    }

    /**
     * Close the warning
     * @param id Warning ID
     */
    public Single<JsonSuccessResponse> warningClose(String id) {
        // Sends the warning id in a request object; warningList above takes no arguments beyond
        // the session value.
        WarningCloseRequest request = new WarningCloseRequest(id);
        return jsonApiService.warningClose(getSessionId(), request);
    }

    public Single<PetitionsSaveResponse> savePetition(PetitionsSaveRequest petitionsSaveRequest) {
        return jsonApiService.petitionsSave(getSessionId(), petitionsSaveRequest);
    }

    /**
     * Uses the same request type as savePetition but a different service method.
     */
    public Single<PetitionsSaveResponse> deletePetition(PetitionsSaveRequest petitionsSaveRequest) {
        return jsonApiService.petitionsDelete(getSessionId(), petitionsSaveRequest);
    }

    public Single<ResponseBody> downloadPetitionsPdf(DownloadPetitionPdfRequest downloadPetitionPdfRequest) {
        // Serializes with a plain Gson instead of the lenient GSON, so the request body uses
        // Gson's default settings. needCookie is true, so the session cookie is attached.
        return download("download/petitions/pdf", new Gson().toJson(downloadPetitionPdfRequest, DownloadPetitionPdfRequest.class),
                MediaType.parse("application/json; charset=utf-8"), true);
    }

    public Single<PetitionInfoResponse> getRequiredMessage() {
        return jsonApiService.getRequiredMessage(getSessionId());
    }

    /**
     * Takes the same request type as getPetitionInfo and answers with the same response type,
     * which GSON parses through the registered deserializer.
     */
    public Single<PetitionInfoResponse> removeSignatures(PetitionInfoRequest petitionInfoRequest) {
        return jsonApiService.removeSignatures(getSessionId(), petitionInfoRequest);
    }

    public Single<PetitionInfoResponse> getPetitionInfo(PetitionInfoRequest petitionInfoRequest) {
        return jsonApiService.petitionInfo(getSessionId(), petitionInfoRequest);
    }

    public Single<List<PetitionHistory>> getPetitionsHistory(PetitionHistoryRequest petitionHistoryRequest) {
        return jsonApiService.petitionsHistory(getSessionId(), petitionHistoryRequest);
    }

    public Single<CardLimitsResponse> getCardLimits(String cardId) {
        // Builds a fixed card-limit petition query. The linked id is the card id with a card_
        // prefix, so cardId 42 gives card_42.
        PetitionInfoRequest petitionInfoRequest = new PetitionInfoRequest();
        petitionInfoRequest.itemCode    = "card_limit";
        petitionInfoRequest.systemType  = "default";
        petitionInfoRequest.linkedId    = "card_" + cardId;

        return jsonApiService.getCardLimits(getSessionId(), petitionInfoRequest);
    }

    /**
     * Returns a raw body through the Retrofit service rather than through download; as with any
     * OkHttp ResponseBody, the reader must close it.
     */
    public Single<ResponseBody> printTicket(PrintTicketRequest printTicketRequest) {
        return jsonApiService.petitionsPrintTicket(getSessionId(), printTicketRequest);
    }

    public Single<JsonSuccessResponse> templateUpdateUseTime(String templateGroupId) {
        TemplateUpdateUseTimeRequest request = new TemplateUpdateUseTimeRequest();
        // Only the id is set on the request.
        request.id = templateGroupId;
        return jsonApiService.templateUpdateUseTime(getSessionId(), request);
    }

    /**
     * The msign methods pass no session value. The same holds for storageCache, the phone
     * registration and client-check calls, userRegistration and countryPhoneCodes, so none of them
     * depend on setSessionId.
     */
    public Single<MsignGetTransactionResponse> msignGetTransaction(String packageId) {
        MsignGetTransactionRequest request = new MsignGetTransactionRequest();
        request.packageId = packageId;
        return jsonApiService.getPendingTransaction(request);
    }

    public Single<JsonSuccessResponse> msignConfirmTransaction(String packageId, String signature) {
        MsignConfirmRequest request = new MsignConfirmRequest();
        request.packageId = packageId;
        request.signature = signature;
        return jsonApiService.confirmTransaction(request);
    }

    public Single<JsonSuccessResponse> msignCancelTransaction(String packageId) {
        MsignCancelRequest request = new MsignCancelRequest();
        request.packageId = packageId;
        return jsonApiService.cancelTransaction(request);
    }

    public Single<StorageCacheResponse> storageCache(String itemCode, Map<String, String> fields) {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = itemCode;
        // Copies the map, so later changes by the caller do not reach the request. A null map
        // makes the HashMap constructor throw NullPointerException before any request is made.
        request.fields = new HashMap<>(fields);
        return jsonApiService.storageCache(request);
    }

    public Single<ConfirmRegPhonesResponse> confirmRegPhones(String phone, String op_id) {
        // Uses the two-argument RegPhonesRequest constructor; verifyRegPhones below uses the
        // three-argument one with a code and guid.
        RegPhonesRequest request = new RegPhonesRequest(phone, op_id);
        return jsonApiService.confirmRegPhones(request);
    }

    public Single<JsonSuccessResponse> verifyRegPhones(String code, String guid, String op_id) {
        RegPhonesRequest request = new RegPhonesRequest(code, guid, op_id);
        return jsonApiService.verifyRegPhones(request);
    }

    public Single<JsonSuccessResponse> userRegistration(UserRegistrationRequest registrationRequest) {
        return jsonApiService.userRegistration(registrationRequest);
    }

    public Single<JsonSuccessResponse> checkClient(CheckClientRequest request) {
        return jsonApiService.checkClient(request);
    }

    public Single<String> checkClientVl(CheckClientRequestVl request) {
        // Reduces the response to its guid field; a null guid is emitted as null.
        return jsonApiService.checkClientVl(request).map(new Func1<CheckClientResponseVl, String>() {
            @Override
            public String call(CheckClientResponseVl checkClientResponseVl) {
                return checkClientResponseVl.guid;
            }
        });
    }

    public Single<List<String>> getCryptoPhones() {
        return jsonApiService.getCryptoPhones(getSessionId());
    }

    public Single<OtpPushSetting> getOtpPushSetting() {
        return jsonApiService.getOtpPushSetting(getSessionId());
    }

    public Single<JsonSuccessResponse> setOtpPushSetting(boolean val) {
        // Wraps the flag in the same OtpPushSetting type that getOtpPushSetting returns.
        return jsonApiService.setOtpPushSetting(getSessionId(), new OtpPushSetting(val));
    }

    public Single<ConfirmNewPhonesResponse> confirmNewPhones(String newPhone, String code, String cryptoPhone) {
        // The three values go into one request object as given, with the session value alongside.
        ConfirmNewPhonesRequest request = new ConfirmNewPhonesRequest(newPhone, code, cryptoPhone );
        return jsonApiService.confirmNewPhones(getSessionId(), request);
    }

    public Single<JsonSuccessResponse> verifyNewPhones(String oldPhoneCode, String newPhoneCode, String cryptoPhone, String guid) {
        VerifyNewPhonesRequest request = new VerifyNewPhonesRequest(oldPhoneCode, newPhoneCode, cryptoPhone, guid);
        return jsonApiService.verifyNewPhones(getSessionId(), request);
    }

    public Single<UserInfoResponse> userInfo() {
        return jsonApiService.userInfo(getSessionId());
    }

    public Single<ResponseBody> storeFile(String id) {
        // Sends the id as a one-property JSON body built with Gson's JsonObject. needCookie is
        // false, so this download carries no session cookie.
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        return download("json/store/file", params.toString(),
                MediaType.parse("application/json; charset=utf-8"), false);
    }

    public Single<CounterAwareDataResponse> counterAwareData(CounterAwareDataRequest counterAwareDataRequest) {
        return jsonApiService.counterAwareData(getSessionId(), counterAwareDataRequest);
    }

    public Single<DownloadFieldsResponse[]> downloadFields(DownloadFieldsRequest downloadFieldsRequest) {
        return jsonApiService.downloadFields(getSessionId(), downloadFieldsRequest);
    }

    public Single<DepositExchangeRateResponse> depositExchangeRate(DepositExchangeRateRequest depositExchangeRateRequest) {
        return jsonApiService.depositExchangeRate(getSessionId(), depositExchangeRateRequest);
    }

    public Single<List<GisgmpRequest>> gisGmpRequestList(GisgmpRequestListRequest gisgmpRequestListRequest) {
        return jsonApiService.gisGmpRequestList(getSessionId(), gisgmpRequestListRequest);
    }

    public Single<JsonSuccessResponse> gisGmpCreateRequest(GisgmpCreateRequest gisgmpCreateRequest) {
        return jsonApiService.gisGmpCreateRequest(getSessionId(), gisgmpCreateRequest);
    }

    public Single<List<GisgmpCharge>> gisGmpChargeListRequest(GisgmpChargeListRequest gisgmpChargeListRequest) {
        return jsonApiService.gisGmpChargeListRequest(getSessionId(), gisgmpChargeListRequest);
    }

    public Single<GisgmpHistoryResponse> gisGmpGetHistory() {
        return jsonApiService.gisGmpGetHistory(getSessionId());
    }

    public Single<ResponseBody> downloadAccountRequisites(String number) {
        // Passes the number in the query string as given, with no body, so download sends a GET
        // with the session cookie; the null media type is never used.
        return download(String.format("download/account/requisites/pdf?number=%1$s", number), null, null, true);
    }

    public Single<ResponseBody> downloadCardRequisites(String cardId) {
        return download(String.format("download/card/requisites/pdf?cardId=%1$s", cardId), null, null, true);
    }

    public Single<Role> getRole() {
        return jsonApiService.getRole(getSessionId());
    }

    public Single<PersonalManager> getPersonalManager() {
        return jsonApiService.getPersonalManager(getSessionId());
    }


    /**
     * Executes a raw request against the endpoint; posts jsonParams when given,
     * otherwise sends a GET.
     */
    private Single<ResponseBody> download(final String requestPath, final String jsonParams,
                                          final MediaType mediaType, final boolean needCookie){

        // All work is deferred until subscription. The endpoint and session are read then, and the
        // blocking execute() runs on whatever thread subscribes.
        return Single.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                // Plain concatenation, so requestPath must be relative to an endpoint that ends in
                // '/'.
                final Request.Builder request = new Request.Builder().url(endpoint + requestPath);
                if (needCookie) {
                    request.addHeader("Cookie", getSessionId());
                }
                // Without params the builder keeps OkHttp's default GET; with params the body is
                // posted with mediaType.
                if (jsonParams != null){
                    RequestBody body = RequestBody.create(mediaType, jsonParams);
                    request.post(body);
                }

                // Synchronous call; an IOException becomes the Single's error through
                // fromCallable.
                final Response response = okHttpClient.newCall(request.build()).execute();

                // A non-2xx status or a missing body closes any body to free the connection and
                // throws a message-less Exception, so subscribers get no status code.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    throw new Exception();
                }

                // The open body is handed to the subscriber, who must close it after reading.
                return response.body();
            }
        });
    }

    /**
     * Get services info for counter
     * @param number Account number
     * @param serviceCode Service code
     */
    public Single<CounterServiceInfo> countersServiceInfo(String number, String serviceCode) {
        CounterServiceInfoRequest request = new CounterServiceInfoRequest(number, serviceCode);
        return jsonApiService.countersServiceInfo(getSessionId(), request);
    }

    /**
     *  Returns the first recalculated service, or null if there is none.
     */
    public Single<CounterServiceInfo.Service> recalcCounters(RecalcCountersRequest counterAwareDataRequest) {
        // Takes only the first entry of services. A null or empty list yields a null item, which a
        // RxJava 1 Single passes through.
        return jsonApiService.recalcCounters(getSessionId(), counterAwareDataRequest)
                .map(new rx.functions.Func1<CounterServiceInfo, CounterServiceInfo.Service>() {
                    @Override
                    public CounterServiceInfo.Service call(CounterServiceInfo counterServiceInfo) {
                        return (counterServiceInfo.services != null && !counterServiceInfo.services.isEmpty()) ? counterServiceInfo.services.get(0) : null;
                    }
                });
    }

    /**
     * Mark news as read
     * @param newsId news ID
     */
    public Single<JsonSuccessResponse> newsMarkRead(final Long newsId) {
        final NewsReadRequest request = new NewsReadRequest(newsId);
        return jsonApiService.newsMarkRead(getSessionId(), request);
    }

    /**
     * Mark news as read later
     */
    public Single<JsonSuccessResponse> newsReadLater() {
        return jsonApiService.newsReadLater(getSessionId());
    }

    /**
     * Get last unread news
     */
    public Single<NewsItem> newsLastUnread() {
        return jsonApiService.newsLastUnread(getSessionId());
    }

    /**
     * Mark message as unread.
     * @param msgId message ID
     * @param status message status
     * @param unread message unread status
     */
    public Single<JsonSuccessResponse> setUnreadState(String msgId, String status, boolean unread) {
        // msgId, status and unread go to the service as separate arguments rather than in a
        // request object.
        return jsonApiService.setUnreadState(getSessionId(), msgId, status, unread);
    }

    /**
     * Mark message for later read.
     * @param msgId message ID
     */
    public Single<JsonSuccessResponse> messageReadLater(String msgId) {
        return jsonApiService.messageReadLater(getSessionId(), msgId);
    }

    /**
     * Returns credit card loan info
     * @param cardId card ID
     */
    public Single<CreditCardInfo> creditCardInfo(String cardId) {
        CreditCardInfoRequest request = new CreditCardInfoRequest(cardId);
        return jsonApiService.creditCardInfo(getSessionId(), request);
    }

    /**
     * Returns deposit conditions text
     * @param depositId deposit id
     */
    public Single<String> getDepositConditions(String depositId) {
        DepositConditionsRequest request = new DepositConditionsRequest(depositId);
        return jsonApiService
                .getDepositConditions(getSessionId(), request)
                .map(new Func1<DepositConditionsResponse, String>() {
                    @Override
                    public String call(DepositConditionsResponse response) {
                        return response.text;
                    }
                });
    }

    /**
     * Returns payment-templates group list.
     */
    public Single<List<TemplateGroup>> getTemplatesGroups() {
        return jsonApiService.getGroups(getSessionId());
    }

    /**
     * Returns payment types with their icon URLs filled in.
     */
    public Single<List<PaymentTypeResponse>> paymentType(String code) {
        PaymentTypeRequest request = new PaymentTypeRequest(code);
        // Flattens the list into single items, sets each item's iconUrl and collects them back in
        // the same order; an empty list gives an empty list. The response objects are changed in
        // place.
        return jsonApiService.paymentType(getSessionId(), request)
                .toObservable()
                .flatMapIterable(new Func1<List<PaymentTypeResponse>, Iterable<PaymentTypeResponse>>() {
                    @Override
                    public Iterable<PaymentTypeResponse> call(List<PaymentTypeResponse> paymentTypeResponse) {
                        return paymentTypeResponse;
                    }
                })
                .map(new Func1<PaymentTypeResponse, PaymentTypeResponse>() {
                    @Override
                    public PaymentTypeResponse call(PaymentTypeResponse paymentTypeResponse) {
                        // endpoint is read as each item passes, not when paymentType is called.
                        // For code X the URL is the endpoint followed by download/items/icon/X.
                        paymentTypeResponse.iconUrl = endpoint + "download/items/icon/" + paymentTypeResponse.code;
                        return paymentTypeResponse;
                    }
                })
                .toList()
                .toSingle();
    }

    /**
     * Returns the payment type path with icon URLs filled in.
     */
    public Single<List<PaymentTypeResponse>> paymentTypePath(String code) {
        PaymentTypePathRequest request = new PaymentTypePathRequest(code);
        // Same icon-URL enrichment as paymentType, applied to the path response.
        return jsonApiService.paymentTypePath(getSessionId(), request)
                .toObservable()
                .flatMapIterable(new Func1<List<PaymentTypeResponse>, Iterable<PaymentTypeResponse>>() {
                    @Override
                    public Iterable<PaymentTypeResponse> call(List<PaymentTypeResponse> paymentTypeResponse) {
                        return paymentTypeResponse;
                    }
                })
                .map(new Func1<PaymentTypeResponse, PaymentTypeResponse>() {
                    @Override
                    public PaymentTypeResponse call(PaymentTypeResponse paymentTypeResponse) {
                        paymentTypeResponse.iconUrl = endpoint + "download/items/icon/" + paymentTypeResponse.code;
                        return paymentTypeResponse;
                    }
                })
                .toList()
                .toSingle();
    }

    /**
     * Searches payment types; icon URLs are filled in.
     */
    public Single<List<PaymentTypeResponse>> paymentTypeSearch(String query) {
        PaymentTypeSearchRequest request = new PaymentTypeSearchRequest(query);
        // Same icon-URL enrichment as paymentType, applied to the search results.
        return jsonApiService.paymentTypeSearch(getSessionId(), request)
                .toObservable()
                .flatMapIterable(new Func1<List<PaymentTypeResponse>, Iterable<PaymentTypeResponse>>() {
                    @Override
                    public Iterable<PaymentTypeResponse> call(List<PaymentTypeResponse> paymentTypeResponse) {
                        return paymentTypeResponse;
                    }
                })
                .map(new Func1<PaymentTypeResponse, PaymentTypeResponse>() {
                    @Override
                    public PaymentTypeResponse call(PaymentTypeResponse paymentTypeResponse) {
                        paymentTypeResponse.iconUrl = endpoint + "download/items/icon/" + paymentTypeResponse.code;
                        return paymentTypeResponse;
                    }
                })
                .toList()
                .toSingle();
    }

    public Single<List<SbpQrSubscription>> getSubscriptionList() {
        return jsonApiService.getSubscriptionList(getSessionId());
    }

    /**
     * Create element - intent for pre-signing of operation
     * @param request
     */
    public Single<PreSignResponse> preSign(PreSignRequest request) {
        return jsonApiService.preSign(getSessionId(), request);
    }

    /**
     * Sign created intent
     * @param request - SignRequest
     */
    public Single<SignResponse> sign(SignRequest request) {
        return jsonApiService.sign(getSessionId(), request);
    }


    /**
     * Returns abs data by type
     * @param type
     */
    public Single<AbsDataResponse> getAbsData(String type) {
        // Sends a one-entry parameter map whose type key holds the given value.
        AbsDataRequest request = new AbsDataRequest();
        request.absParams = new HashMap<>();
        request.absParams.put("type", type);
        return jsonApiService.getAbsData(getSessionId(), request);
    }

    /**
     * Returns select from dictionary response
     */
    public Single<SelectionResponse> dictionarySelection(final String list, final String query, final Integer limit,
                                                         final Integer offset, final Map<String, Object> params,
                                                         final List<String> params_ids) {
        // All six values go into SelectionRequest unchanged; a null limit, offset, params or
        // params_ids is passed as null.
        SelectionRequest request = new SelectionRequest(list, query, limit, offset, params, params_ids);
        return jsonApiService.dictionarySelection(getSessionId(), request);
    }

    /**
    * Returns country phone codes.
    */
    public Single<List<CountryPhoneCodes>> countryPhoneCodes() {
        // Takes no session argument, so it does not depend on setSessionId.
        return jsonApiService.countryPhoneCodes();
    }


    /**
     * Collects the three settings for JsonApi. build checks only the endpoint; the client and
     * scheduler are passed on as set, null included.
     */
    public static final class Builder {
        private String endpoint;
        private OkHttpClient okHttpClient;
        private Scheduler scheduler;

        public Builder setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public JsonApi build() {
            // A null or empty endpoint is rejected here because the constructor hands it straight
            // to Retrofit's baseUrl.
            if (endpoint == null || endpoint.isEmpty()) {
                throw new IllegalArgumentException("endpoint null or empty");
            }
            return new JsonApi(this);
        }
    }
}
