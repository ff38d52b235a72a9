/*
 * Declares the Retrofit contract for the JSON HTTP endpoints the client calls, grouped by path
 * prefix such as json/user, json/sbp, json/petitions, json/loan and json/gisgmp. Retrofit builds
 * the implementation at runtime. Each method maps one endpoint to an HTTP verb, serializes its
 * @Body object with the configured converter and decodes the reply into the declared type, wrapped
 * in an RxJava 1 Single that performs the request when subscribed. Most methods take the session
 * as a raw Cookie header string the caller already holds, while registration, client checks,
 * msign, otp_actions and country phone codes take none. One call order is fixed by the types:
 * loanStatement yields a Ticket that getLoanStatement takes back as its body.
 */
package ru.cytanex.apijson;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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
import ru.cytanex.apijson.http.JsonSuccessResponse;
import ru.cytanex.apijson.items.dto.PaymentTypePathRequest;
import ru.cytanex.apijson.items.dto.PaymentTypeRequest;
import ru.cytanex.apijson.items.dto.PaymentTypeResponse;
import ru.cytanex.apijson.items.dto.PaymentTypeSearchRequest;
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

import rx.Single;

/**
 * Package-private, so only code in ru.cytanex.apijson can call it. Every method returns a
 * body-typed Single rather than Response<T>, so with the RxJava adapter a non-2xx status reaches
 * the subscriber as an HttpException error instead of a value. Each Cookie parameter is sent
 * verbatim as the Cookie header, and Retrofit omits the header when the value is null.
 */
interface JsonApiService {

    // json/user
    @Headers("Content-Type: application/json")
    @GET("json/user/info")
    Single<UserInfoResponse> userInfo(@Header("Cookie") String sessionId);

    @Headers({"Content-Type: application/json"})
    @POST("json/user/registration")
    Single<JsonSuccessResponse> userRegistration(@Body UserRegistrationRequest userRegistrationRequest);

    /**
     * Shares the check_client name with checkClientVl below but lives under json/user rather than
     * json/user/vl and takes a different body type. This variant decodes only a
     * JsonSuccessResponse, while the vl one decodes a CheckClientResponseVl; neither sends a
     * cookie.
     */
    @Headers("Content-Type: application/json")
    @POST("json/user/check_client")
    Single<JsonSuccessResponse> checkClient(@Body CheckClientRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/user/vl/check_client")
    Single<CheckClientResponseVl> checkClientVl(@Body CheckClientRequestVl request);

    // json/sbp

    @Headers("Content-Type: application/json")
    @POST("json/sbp/accounts_list_v2")
    Single<List<SbpAvailableAccount>> sbpAccountsListV2(@Header("Cookie") String cookie,
                                                        @Body SbpAccountsListV2Request request);

    /**
     * Like the other SBP list calls, the top-level JSON reply must be an array for it to decode
     * into List<SbpBankInfo>.
     */
    @Headers("Content-Type: application/json")
    @POST("json/sbp/bank_list")
    Single<List<SbpBankInfo>> sbpBankList(@Header("Cookie") String cookie,
                                           @Body SbpBankListRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/sbp/get_qr_data")
    Single<SbpGetQrDataResponse> sbpGetQrData(@Header("Cookie") String cookie,
                                              @Body SbpGetQrDataRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/sbp/get_payee_default_bank")
    Single<SbpPayeeDefaultBankResponse> sbpPayeeDefaultBank(@Header("Cookie") String cookie,
                                                            @Body SbpPayeeDefaultBankRequest request);

    /**
     * A GET with no body; Retrofit still adds the declared Content-Type header to the request even
     * though there is no body for it to describe.
     */
    @GET("json/sbp/subscription_list")
    @Headers("Content-Type: application/json")
    Single<List<SbpQrSubscription>> getSubscriptionList(@Header("Cookie") String cookie);

    // user/contacts

    @Headers("Content-Type: application/json")
    @POST("json/user/contacts/verify_new_phones")
    Single<JsonSuccessResponse> verifyNewPhones(@Header("Cookie") String cookie,
                                                @Body VerifyNewPhonesRequest request);

    /**
     * Posts to the contacts branch with the session cookie and decodes a ConfirmNewPhonesResponse,
     * whereas verifyNewPhones above decodes only a JsonSuccessResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("json/user/contacts/confirm_new_phones")
    Single<ConfirmNewPhonesResponse> confirmNewPhones(@Header("Cookie") String cookie,
                                                      @Body ConfirmNewPhonesRequest request);

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root instead of
     * appending it to the base URL's path. With a base URL whose path is /api/, this call goes to
     * /json/sbp/reject_pull_request while sbpStatus goes to /api/json/sbp/sbp_status. There is no
     * body parameter, so only the cookie travels with the POST.
     */
    @Headers("Content-Type: application/json")
    @POST("/json/sbp/reject_pull_request")
    Single<JsonSuccessResponse> rejectPullRequest(@Header("Cookie") String cookie);

    @Headers("Content-Type: application/json")
    @POST("json/sbp/sbp_status")
    Single<SbpStatusResponse> sbpStatus(@Header("Cookie") String cookie,
                                        @Body SbpStatusRequest sbpStatusRequest);

    /**
     * Takes an SbpPullStatusRequest and decodes an SbpPullStatusResponse; the parameter is named
     * sbpStatusRequest but it is not the SbpStatusRequest type that sbpStatus uses.
     */
    @Headers("Content-Type: application/json")
    @POST("json/sbp/me2me_transfer_status")
    Single<SbpPullStatusResponse> sbpMe2meStatus(@Header("Cookie") String cookie,
                                                        @Body SbpPullStatusRequest sbpStatusRequest);

    // items

    @Headers("Content-Type: application/json")
    @POST("json/items/payment_type")
    Single<List<PaymentTypeResponse>> paymentType(@Header("Cookie") String cookie,
                                                  @Body PaymentTypeRequest request);

    /**
     * Decodes into the same List<PaymentTypeResponse> element type as paymentType, so catalogue,
     * path and search results can be handled by the same code.
     */
    @Headers("Content-Type: application/json")
    @POST("json/items/item_path")
    Single<List<PaymentTypeResponse>> paymentTypePath(@Header("Cookie") String cookie,
                                                      @Body PaymentTypePathRequest request);

    /**
     * Also returns PaymentTypeResponse items, but posts to json/search/bank_template rather than
     * under json/items.
     */
    @Headers("Content-Type: application/json")
    @POST("json/search/bank_template")
    Single<List<PaymentTypeResponse>> paymentTypeSearch(@Header("Cookie") String cookie,
                                                        @Body PaymentTypeSearchRequest request);


    @Headers("Content-Type: application/json")
    @POST("json/sbp/transfer_status")
    Single<SbpTransferStatusResponse> sbpTransferStatus(@Header("Cookie") String cookie,
                                                        @Body SbpTransferStatusRequest sbpTransferStatusRequest);

    /**
     * Decodes into the same SbpTransferStatusResponse as sbpTransferStatus; the two differ only in
     * endpoint (c2b_transfer_status versus transfer_status) and request type.
     */
    @Headers("Content-Type: application/json")
    @POST("json/sbp/c2b_transfer_status")
    Single<SbpTransferStatusResponse> sbpQrTransferStatus(@Header("Cookie") String cookie,
                                                          @Body SbpQrTransferStatusRequest sbpQrTransferStatusRequest);

    @Headers("Content-Type: application/json")
    @POST("json/sbp/validate_transfer")
    Single<SbpValidateTransferResponse> sbpValidateTransfer(@Header("Cookie") String cookie,
                                                            @Body SbpValidateTransferRequest sbpValidateTransferRequest);

    @Headers("Content-Type: application/json")
    @POST("json/items/group")
    Single<List<TemplateGroup>> getGroups(@Header("Cookie") String cookie);

    /**
     * First step of the loan statement flow: the reply is a Ticket rather than the statement
     * itself.
     */
    @Headers("Content-Type: application/json")
    @POST("json/loan/statement")
    Single<Ticket> loanStatement(@Header("Cookie") String cookie,
                                 @Body StatementRequest request);

    /**
     * Takes the Ticket returned by loanStatement as its request body, so loanStatement must
     * complete first and its result must be passed in unchanged, serialized back as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("json/loan/get_statement")
    Single<Statement> getLoanStatement(@Header("Cookie") String cookie,
                                       @Body Ticket request);

    @Headers("Content-Type: application/json")
    @POST("json/loan/export_statement")
    Single<ExportStatementResponse> exportStatement(@Header("Cookie") String cookie,
                                                    @Body ExportStatementRequest exportStatementRequest);

    @Headers("Content-Type: application/json")
    @POST("json/periodic_payment/list")
    Single<List<PeriodicPayment>> periodicPaymentList(@Header("Cookie") String cookie,
                                                      @Body PeriodicPaymentListRequest request);

    /**
     * Same endpoint name as pullAllowedBankList but with a leading slash, so it resolves against
     * the host root. The two reach the same URL only when the base URL has no path beyond the
     * host.
     */
    @Headers("Content-Type: application/json")
    @POST("/json/sbp/pull_allowed_bank_list")
    Single<List<String>> getPullAllowedBankList(@Header("Cookie") String cookie);

    /**
     * The leading slash means the base URL's path is dropped here too, as with rejectPullRequest.
     */
    @Headers("Content-Type: application/json")
    @POST("/json/sbp/pull_data")
    Single<SbpPullDataResponse> getPullData(@Header("Cookie") String cookie);

    @Headers("Content-Type: application/json")
    @POST("json/news/mark_read")
    Single<JsonSuccessResponse> newsMarkRead(@Header("Cookie") String cookie,
                                             @Body NewsReadRequest newsReadRequest);

    /**
     * Decodes a single NewsItem rather than a list, unlike the other feed-style calls.
     */
    @Headers("Content-Type: application/json")
    @POST("json/news/last_unread")
    Single<NewsItem> newsLastUnread(@Header("Cookie") String cookie);

    /**
     * Sends only the cookie; there is no body naming which news item is deferred.
     */
    @Headers("Content-Type: application/json")
    @POST("json/news/read_later")
    Single<JsonSuccessResponse> newsReadLater(@Header("Cookie") String cookie);

    @Headers("Content-Type: application/json")
    @POST("json/petitions/petition_info")
    Single<PetitionInfoResponse> petitionInfo(@Header("Cookie") String cookie,
                                              @Body PetitionInfoRequest request);

    /**
     * Posts the same PetitionInfoRequest and decodes the same PetitionInfoResponse as
     * petitionInfo, but targets the remove_signature endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("json/petitions/remove_signature")
    Single<PetitionInfoResponse> removeSignatures(@Header("Cookie") String cookie,
                                                  @Body PetitionInfoRequest request);

    /**
     * Reuses the PetitionsSaveRequest and PetitionsSaveResponse types from petitionsSave for the
     * delete endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("json/petitions/delete")
    Single<PetitionsSaveResponse> petitionsDelete(@Header("Cookie") String cookie,
                                                  @Body PetitionsSaveRequest request);

    /**
     * The bulk signing pair lives under json/group_documents rather than json/petitions, with
     * separate request and response types for sign and pre-sign.
     */
    @Headers("Content-Type: application/json")
    @POST("json/group_documents/bulk_sign")
    Single<SignResponse> sign(@Header("Cookie") String cookie,
                              @Body SignRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/group_documents/bulk_pre_sign")
    Single<PreSignResponse> preSign(@Header("Cookie") String cookie,
                                    @Body PreSignRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/petitions/history")
    Single<List<PetitionHistory>> petitionsHistory(@Header("Cookie") String cookie,
                                                   @Body PetitionHistoryRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/petitions/save")
    Single<PetitionsSaveResponse> petitionsSave(@Header("Cookie") String cookie,
                                                @Body PetitionsSaveRequest request);

    /**
     * Fetches the custom_petition_abs_data endpoint under json/petitions, decoding into
     * AbsDataResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("json/petitions/custom_petition_abs_data")
    Single<AbsDataResponse> getAbsData(@Header("Cookie") String cookie,
                                       @Body AbsDataRequest request);

    /**
     * Unlike most methods here, recalcCounters and countersServiceInfo declare no static
     * Content-Type header, so the request's content type comes only from the body converter. Both
     * decode into CounterServiceInfo.
     */
    @POST("json/payment/recalc_counters")
    Single<CounterServiceInfo> recalcCounters(@Header("Cookie") String cookie,
                                              @Body RecalcCountersRequest request);

    @POST("json/payment/counter_service")
    Single<CounterServiceInfo> countersServiceInfo(@Header("Cookie") String cookie,
                                                   @Body CounterServiceInfoRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/payment/counter_aware_data")
    Single<CounterAwareDataResponse> counterAwareData(@Header("Cookie") String cookie,
                                                      @Body CounterAwareDataRequest request);


    /**
     * A GET carrying only the cookie, decoding into SbpSetDefaultBankResponse;
     * confirmSbpDefaultBank below posts a separate confirmation body.
     */
    @GET("json/sbp/set_default_bank")
    @Headers("Content-Type: application/json")
    Single<SbpSetDefaultBankResponse> setSbpDefaultBank(@Header("Cookie") String cookie);

    /**
     * Relative path, so it is appended to the base URL's path, unlike the slash-prefixed
     * getPullAllowedBankList above.
     */
    @Headers("Content-Type: application/json")
    @POST("json/sbp/pull_allowed_bank_list")
    Single<List<String>> pullAllowedBankList(@Header("Cookie") String cookie);

    @Headers("Content-Type: application/json")
    @POST("json/sbp/confirm_default_bank")
    Single<SbpConfirmDefaultBankResponse> confirmSbpDefaultBank(@Header("Cookie") String cookie,
                                                                @Body SbpConfirmDefaultBankRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/dictionary/selection")
    Single<SelectionResponse> dictionarySelection(@Header("Cookie") String cookie,
                                                  @Body SelectionRequest request);

    /**
     * Posts the request to json/utils and decodes the reply into DepositExchangeRateResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("json/utils/exchange_rate")
    Single<DepositExchangeRateResponse> depositExchangeRate(@Header("Cookie") String cookie,
                                                            @Body DepositExchangeRateRequest request);

    /**
     * Both customer lookups are GETs that need only the cookie and decode a single object each.
     */
    @GET("json/customer/get_personal_manager")
    @Headers("Content-Type: application/json")
    Single<PersonalManager> getPersonalManager(@Header("Cookie") String cookie);

    @GET("json/customer/get_role")
    @Headers("Content-Type: application/json")
    Single<Role> getRole(@Header("Cookie") String cookie);


    @Headers("Content-Type: application/json")
    @POST("json/deposit/conditions")
    Single<DepositConditionsResponse> getDepositConditions(@Header("Cookie") String cookie,
                                                           @Body DepositConditionsRequest request);

    /**
     * Pairs with warningList further down under json/warning; closing takes a request body, while
     * listing takes only the cookie.
     */
    @Headers("Content-Type: application/json")
    @POST("json/warning/close")
    Single<JsonSuccessResponse> warningClose(@Header("Cookie") String cookie, @Body WarningCloseRequest request);


    @Headers("Content-Type: application/json")
    @POST("json/template/update_use_time")
    Single<JsonSuccessResponse> templateUpdateUseTime(@Header("Cookie") String cookie,
                                                      @Body TemplateUpdateUseTimeRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/card/credit_card_info")
    Single<CreditCardInfo> creditCardInfo(@Header("Cookie") String cookie,
                                          @Body CreditCardInfoRequest request);

    /**
     * A POST with only the cookie and no body, decoding into a list of B2CAccount.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/sbp/b2c_accounts_list")
    Single<List<B2CAccount>> b2cAccountsList(@Header("Cookie") String cookie);

    /**
     * The three msign calls take no Cookie parameter, so nothing but the request body travels with
     * them from this interface.
     */
    @Headers("Content-Type: application/json")
    @POST("json/msign/get_transaction")
    Single<MsignGetTransactionResponse> getPendingTransaction(@Body MsignGetTransactionRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/msign/confirm")
    Single<JsonSuccessResponse> confirmTransaction(@Body MsignConfirmRequest request);

    @Headers("Content-Type: application/json")
    @POST("json/msign/cancel")
    Single<JsonSuccessResponse> cancelTransaction(@Body MsignCancelRequest request);

    /**
     * Both sbppay calls take the cookie; rejectIntent posts a body, while the accounts call below
     * is a GET.
     */
    @Headers("Content-Type: application/json")
    @POST("json/sbppay/reject_intent")
    Single<JsonSuccessResponse> sbppayRejectIntent(@Header("Cookie") String cookie, @Body SbppayRejectIntentRequest request);

    /**
     * Decodes into the same SbpAvailableAccount type as sbpAccountsListV2, though it targets
     * json/sbppay.
     */
    @GET("json/sbppay/get_accounts")
    @Headers("Content-Type: application/json")
    Single<List<SbpAvailableAccount>> sbpayGetAccounts(@Header("Cookie") String cookie);

    /**
     * Decodes into an array rather than a List, so callers index it and check its length directly;
     * the reply must be a JSON array.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/payment/download_fields")
    Single<DownloadFieldsResponse[]> downloadFields(@Header("Cookie") String cookie,
                                                    @Body DownloadFieldsRequest request);

    /**
     * Returns the raw OkHttp ResponseBody with no conversion, so the caller reads the bytes itself
     * and must close the body to release the connection.
     */
    @Headers("Content-Type: application/json")
    @POST("json/petitions/print_ticket")
    Single<ResponseBody> petitionsPrintTicket(@Header("Cookie") String cookie,
                                 @Body PrintTicketRequest request);

    @GET("json/user/push_device/get_otp_push_setting")
    @Headers({"Content-Type: application/json"})
    Single<OtpPushSetting> getOtpPushSetting(@Header("Cookie") String cookie);

    /**
     * Posts the same OtpPushSetting type that getOtpPushSetting decodes, so a fetched object can
     * be changed and sent back as is.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/user/push_device/set_otp_push_setting")
    Single<JsonSuccessResponse> setOtpPushSetting(@Header("Cookie") String cookie, @Body OtpPushSetting request);

    /**
     * confirmRegPhones and verifyRegPhones share RegPhonesRequest and send no cookie. Confirm
     * decodes a ConfirmRegPhonesResponse, while verify decodes only a JsonSuccessResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/otp_actions/confirm_reg_phones")
    Single<ConfirmRegPhonesResponse> confirmRegPhones(@Body RegPhonesRequest request);

    @Headers({"Content-Type: application/json"})
    @POST("json/otp_actions/verify_reg_phones")
    Single<JsonSuccessResponse> verifyRegPhones(@Body RegPhonesRequest request);

    /**
     * Takes a PetitionsSaveRequest without any cookie, unlike the petitions calls that use the
     * same type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/otp_actions/storage_cache")
    Single<StorageCacheResponse> storageCache(@Body PetitionsSaveRequest request);

    /**
     * Posts to the same json/petitions/petition_info endpoint as petitionInfo with the same
     * request type, but decodes the reply into CardLimitsResponse instead of PetitionInfoResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("json/petitions/petition_info")
    Single<CardLimitsResponse> getCardLimits(@Header("Cookie") String cookie,
                                             @Body PetitionInfoRequest request);

    /**
     * Reuses PetitionInfoResponse as the reply type for a json/correspondence endpoint.
     */
    @GET("json/correspondence/get_required_message")
    @Headers("Content-Type: application/json")
    Single<PetitionInfoResponse> getRequiredMessage(@Header("Cookie") String cookie);

    /**
     * Leading slash, so the path resolves from the host root. Retrofit URL-encodes id into the
     * path and appends type and state as query parameters. For example, id "42", type "x" and
     * state true give /json/correspondence/set_unread_state/42?type=x&state=true. A null id makes
     * Retrofit throw IllegalArgumentException, whereas a null type is simply left out.
     */
    @GET("/json/correspondence/set_unread_state/{id}")
    @Headers("Content-Type: application/json")
    Single<JsonSuccessResponse> setUnreadState(@Header("Cookie") String cookie,
                                               @Path("id") String id,
                                               @Query("type") String type,
                                               @Query("state") boolean state);

    /**
     * Here id goes in the query string rather than the path as in setUnreadState; Retrofit drops
     * the parameter entirely if id is null.
     */
    @GET("/json/correspondence/read_later")
    @Headers("Content-Type: application/json")
    Single<JsonSuccessResponse> messageReadLater(@Header("Cookie") String cookie,
                                                 @Query("id") String id);

    @Headers("Content-Type: application/json")
    @GET("json/warning/list")
    Single<List<WarningResponse>> warningList(@Header("Cookie") String cookie);

    /**
     * A GET that decodes a single GisgmpHistoryResponse object rather than a list.
     */
    @GET("json/gisgmp/history/list")
    @Headers("Content-Type: application/json")
    Single<GisgmpHistoryResponse> gisGmpGetHistory(@Header("Cookie") String cookie);

    /**
     * Posts the filter body to fine_list and decodes a list of GisgmpCharge.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/gisgmp/fine_list")
    Single<List<GisgmpCharge>> gisGmpChargeListRequest(
            @Header("Cookie") String cookie,
            @Body GisgmpChargeListRequest gisgmpChargeListRequest);

    @Headers({"Content-Type: application/json"})
    @POST("json/gisgmp/request_list")
    Single<List<GisgmpRequest>> gisGmpRequestList(
            @Header("Cookie") String cookie,
            @Body GisgmpRequestListRequest gisgmpRequestListRequest);

    /**
     * Creates a charges request and decodes only a JsonSuccessResponse, not the created request
     * itself.
     */
    @Headers({"Content-Type: application/json"})
    @POST("json/gisgmp/charges/create_request")
    Single<JsonSuccessResponse> gisGmpCreateRequest(
            @Header("Cookie") String cookie,
            @Body GisgmpCreateRequest request);

    /**
     * Needs neither a cookie nor a body, so it can be called before any session exists.
     */
    @GET("json/country/phone_codes")
    @Headers({"Content-Type: application/json"})
    Single<List<CountryPhoneCodes>> countryPhoneCodes();

    /**
     * A GET with only the cookie that decodes a plain list of strings.
     */
    @GET("json/user/contacts/get_crypto_phones")
    @Headers("Content-Type: application/json")
    Single<List<String>> getCryptoPhones(@Header("Cookie") String cookie);
}
