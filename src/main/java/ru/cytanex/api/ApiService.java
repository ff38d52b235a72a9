/*
 * Declares the client-side contract for a remote banking HTTP API as a Retrofit service interface.
 * Each abstract method binds one GET or POST to a path relative to the Retrofit base URL. Its
 * @Query arguments become query-string pairs, its @Path argument becomes a URL segment, and its
 * @Body argument becomes a serialized request body. The parsed reply is exposed as an RxJava 1
 * Observable of a response type from ru.cytanex.api.http. Retrofit generates the implementation at
 * runtime, so these annotations are the whole wire format. Many calls carry a sid query value, and
 * some groups share query names, such as ticket for the statement, blockage and registry lookups.
 */
package ru.cytanex.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

import rx.Observable;

/**
 * Package-private, so only code in ru.cytanex.api can name it; callers reach the endpoints through
 * the proxy Retrofit builds from this interface. Every method returns rx.Observable, so the
 * Retrofit instance that builds it needs an RxJava 1 call adapter. With that adapter, the HTTP
 * call runs each time the Observable is subscribed, not when the method is invoked; subscribing
 * twice sends two requests. Paths have no leading slash, so they resolve under the base URL's own
 * path, and Retrofit requires that base URL to end with a slash.
 */
interface ApiService {

    /**
     * Takes no parameters, so every call sends the same bare GET get_version request; the result
     * arrives only through the returned Observable.
     */
    @GET("get_version")
    Observable<GetVersionResponse> getVersion();

    @GET("ping")
    Observable<SuccessResponse> ping(@Query("sid") String sid);

    /**
     * Both arguments are object references, so either may be dropped from the URL when null. For
     * example, sendAuthCode("abc", null) produces send_auth_code?sid=abc, while
     * sendAuthCode("abc", "x") appends &method=x after sid, because Retrofit adds query pairs in
     * parameter order.
     */
    @GET("send_auth_code")
    Observable<SuccessResponse> sendAuthCode(@Query("sid") String sid,
                                             @Query("method") String method);

    @GET("is_budget_payment")
    Observable<IsBudgetPaymentResponse> isBudgetPayment(@Query("accountNumber") String accountNumber);

    @POST("auth")
    Observable<SuccessResponse> auth(@Query("sid") String sid, @Body AuthRequest authRequest);

    /**
     * Sends everything in the LoginRequest body and nothing in the query string, so, unlike auth,
     * no sid goes with it; the reply has its own LoginResponse type rather than the shared
     * SuccessResponse.
     */
    @POST("login")
    Observable<LoginResponse> login(@Body LoginRequest request);

    /**
     * Like login, this is a body-only POST with no sid query value. It returns a dedicated
     * CreateSessionResponse, so any data the reply carries is read from that type's fields.
     */
    @POST("create_session")
    Observable<CreateSessionResponse> createSession(@Body CreateSessionRequest createSessionRequest);

    /**
     * A GET with no parameters at all. Unlike ping, cards and most other calls, it passes no sid,
     * so the request itself names no session.
     */
    @GET("logout")
    Observable<SuccessResponse> logout();

    /**
     * Body-only POST. The reply is a dedicated PasswordRecoveryResponse rather than
     * SuccessResponse, so the caller reads that type's fields for the outcome.
     */
    @POST("password_recovery")
    Observable<PasswordRecoveryResponse> passwordRecovery(@Body PasswordRecoveryRequest request);

    /**
     * Body-only POST with its own request and response types, and no sid query value. This is one
     * of the few registration-style calls here that carries everything in the body.
     */
    @POST("auto_user_registration")
    Observable<AutoUserRegistrationResponse> autoUserRegistration(@Body AutoUserRegistrationRequest request);

    /**
     * Both flags are primitive booleans, so Retrofit always sends them, formatted as "true" or
     * "false". For example, accounts(false, true) requests
     * accounts?includeClosed=false&refresh=true. accountsShort uses the same two query names and
     * the same AccountsResponse type against the accounts_short path.
     */
    @GET("accounts")
    Observable<AccountsResponse> accounts(@Query("includeClosed") boolean includeClosed,
                                          @Query("refresh") boolean refresh);

    /**
     * Получение реквизитов счета.
     */
    @GET("account_requisites")
    Observable<AccountRequisitesResponse> accountRequisites(@Query("account") String account);

    /**
     * Sends the rename through a RenameAccountRequest body. updateAccount also changes an
     * account's name, but it does so through query values and a separate update_account path.
     */
    @POST("rename_account")
    Observable<SuccessResponse> renameAccount(@Body RenameAccountRequest request);

    /**
     * Получение списка карт.
     */
    @GET("cards")
    Observable<CardsResponse> cards(@Query("sid") String sid);

    /**
     * Получение списка последних платежей.
     */
    @GET("last_payments")
    Observable<LastPaymentsResponse> lastPayments(@Query("sid") String sid,
                                                  @Query("max") int max,
                                                  @Query("offset") int offset,
                                                  @Query("processed_only") Boolean processed_only,
                                                  @Query("account") String account,
                                                  @Query("start_date") String start_date,
                                                  @Query("end_date") String end_date,
                                                  @Query("advanced_search") String advanced_search,
                                                  @Query("ce") Boolean ce,
                                                  @Query("filter_ibank") Boolean filter_ibank);

    /**
     * Создание платежа.
     */
    @POST("create_payment")
    Observable<CreatePaymentResponse> createPayment(@Body CreatePaymentRequest request);

    /**
     * Просмотр платежа.
     */
    @GET("view_payment")
    Observable<ViewPaymentResponse> viewPayment(@Query("sid") String sid,
                                                @Query("id") String id,
                                                @Query("type") String type);

    /**
     * Перевод с карты на карту.
     */
    @POST("make_p2p_transfer")
    Observable<MakeP2pTransferResponse> makeP2pTransfer(@Body MakeP2pTransferRequest request);

    /**
     * Получение списка шаблонов банковских платежей.
     */
    @GET("bank_payment_templates")
    Observable<BankPaymentTemplatesResponse> bankPaymentTemplates(@Query("sid") String sid,
                                                                  @Query("cat_id") String categoryId,
                                                                  @Query("city_id") String cityId,
                                                                  @Query("return_all") Integer returnAll,
                                                                  @Query("exclude_empty") Integer excludeEmpty,
                                                                  @Query("images_url_only") Integer imageOnly);
    /**
     * Получение списка шаблонов платежей.
     */
    @GET("payment_templates")
    Observable<PaymentTemplatesResponse> paymentTemplates(@Query("sid") String sid,
                                                          @Query("hash") String hash,
                                                          @Query("groupId") String groupId);
    /**
     * Получение списка обычных банненов.
     */
    @GET("banners")
    Observable<BannersResponse> banners(@Query("sid") String sid,
                                        @Query("customer_type") String customerType,
                                        @Query("include_images") Boolean includeImages,
                                        @Query("isPopUp") Boolean isPopUp,
                                        @Query("device") String device,
                                        @Query("images_url_only") Integer imageOnly);

    /**
     * Получение списка всех терминалов по заданному типу.
     */
    @GET("all_terminals")
    Observable<AllTerminalsResponse> allTerminals(@Query("type") String type,
                                                  @Query("include_rates") Integer include_rates);

    /**
     * Получение списка отделений банка
     */
    @GET("branches")
    Observable<BranchesResponse> branches();

    /**
     * Получение списка банкнот.
     */
    @GET("banknotes_of_russia")
    Observable<BanknotesResponse> banknotes();

    /**
     * Получает список банкоматов в области прямоугольной в пределах точек ld-y - ld-y и rt-x, rt-y
     */
    @GET("terminal_in_rectangle")
    Observable<TerminalInRectangleResponse> terminalInRectangle(@Query("ld-y") String ldy,
                                                                @Query("ld-x") String ldx,
                                                                @Query("rt-y") String rty,
                                                                @Query("rt-x") String rtx,
                                                                @Query(value = "type", encoded = false) String type,
                                                                @Query("filter-network") String filterNetwork);

    /**
     * Получает список банкоматов в области прямоугольной в пределах точек из двух точек
     */
    @GET("terminal_in_rectangle")
    Observable<TerminalInRectangleResponse> terminalInRectangle(@Query("ll-sw") String lpNW,
                                                                @Query("ll-ne") String lpSE,
                                                                @Query(value = "type", encoded = false) String type,
                                                                @Query("filter-network") String filterNetwork);


    /**
     * Получает список терминалов в районе заданых координат.
     */
    @GET("nearest_terminals")
    Observable<NearestTerminalsResponse> nearestTerminals(@Query("ll") String ll,
                                                          @Query(value = "type", encoded = false) String type,
                                                          @Query("filter-network") String filterNetwork,
                                                          @Query("max") Integer max,
                                                          @Query("include_rates") Integer include_rates);

    /**
     * Получение полной информации о поддерживаемых регионах адресов.
     */
    @GET("fias_regions")
    Observable<FiasRegionsResponse> fiasRegions(@Query("sid") String sid);

    /**
     * Получение сумма числом и пропись.
     */
    @GET("amount_to_text")
    Observable<AmountToTextResponse> amountToText(@Query("sid") String sid,
                                                  @Query("amount") String amount);

    /**
     * Создание платежа в эквайринге, перенаправление на эквайринг.
     */
    @GET("make_ecommerce_request")
    Observable<MakeEcommerceResponse> makeEcommerceRequest(@Query("sid") String sid,
                                                           @Query("id") String id,
                                                           @Query("type") String type);

    /**
     * Sends only the sid and returns GetUserNsResponse. The matching write goes through
     * editUserNs, which posts an EditUserNsRequest body to a different path.
     */
    @GET("get_user_ns")
    Observable<GetUserNsResponse> getUserNs(@Query("sid") String sid);

    /**
     * Customer counterpart of getUserNs: sid only, with writes going through editCustomerNs and
     * its EditCustomerNsRequest body.
     */
    @GET("get_customer_ns")
    Observable<GetCustomerNsResponse> getCustomerNs(@Query("sid") String sid);

    /**
     * onlyCities is a boxed Boolean, so passing null leaves it out of the URL entirely instead of
     * sending a default. For example, fiasAddress("Mos", "77", null, "s") yields
     * fias_address?nameStartsWith=Mos&regionCode=77&sid=s. Here sid is the last query pair because
     * it is the last parameter.
     */
    @GET("fias_address")
    Observable<FiasAddressResponse> fiasAddress(@Query("nameStartsWith") String nameStartsWith,
                                                @Query("regionCode") String regionCode,
                                                @Query("onlyCities") Boolean onlyCities,
                                                @Query("sid") String sid);

    /**
     * Отмена регулярного платежа.
     */
    @GET("cancel_standing_payment")
    Observable<SuccessResponse> cancelStandingPayment(@Query("sid") String sid,
                                                      @Query("id") String id);

    /**
     * Получение списка регулярных платежей.
     */
    @GET("standing_payments")
    Observable<StandingPaymentsResponse> standingPayments(@Query("sid") String sid,
                                                          @Query("max") int max,
                                                          @Query("offset") int offset,
                                                          @Query("payer_account") String payer_account,
                                                          @Query("changed_from") String changed_from,
                                                          @Query("start_date") String start_date,
                                                          @Query("end_date") String end_date,
                                                          @Query("exclude-systems") String exclude_systems);

    /**
     * Скачивание документа
     */
    @GET("export_document")
    Observable<ExportDocumentResponse> exportDocument(@Query("sid") String sid,
                                                      @Query("id") String id,
                                                      @Query("type") String type,
                                                      @Query("format") String format);

    /**
     * Получение списка штрафов ГИБДД
     */
    @GET("gisgmp_charges")
    Observable<GisgmpChargesResponse> gisgmpCharges(@Query("sid") String sid,
                                                    @Query(value = "inn", encoded = false) String inn,
                                                    @Query("car_certificate_number") String car_certificate_number,
                                                    @Query("driver_license_number") String driver_license_number);

    /**
     * Shares the mkey_hash query name with validateMkey and the sign_method name with
     * preSignDocument, so the same string values can be passed to each. Both values are
     * percent-encoded by Retrofit's default and dropped when null.
     */
    @GET("pre_isfront_login")
    Observable<SuccessResponse> preIsFrontLogin(@Query("sign_method") String sign_method,
                                                @Query("mkey_hash") String mkey_hash);

    /**
     * encoded = false is Retrofit's default, so the hash is percent-encoded before sending.
     * Characters such as '&' and '=' inside it are escaped and cannot split the value into extra
     * query parameters. Switching the flag to true would insert the string verbatim.
     */
    @GET("validate_mkey")
    Observable<SuccessResponse> validateMkey(@Query(value = "mkey_hash", encoded = false) String mkey_hash);

    /**
     * Создание сессии.
     */
    @POST("create_isfront_session")
    Observable<CreateIsFrontSessionResponse> createIsFrontSession(@Body CreateIsFrontSessionRequest request);

    /**
     * Создание счета на оплату
     */
    @POST("create_invoice_presented")
    Observable<CreateInvoicePresentedResponse> createInvoicePresented(@Body CreateInvoicePresentedRequest request);

    /**
     * Поменять состояние счета на оплату
     */
    @GET("change_invoice_status")
    Observable<SuccessResponse> changeInvoiceStatus(@Query("id") String invoiceId);

    @GET("check_pending")
    Observable<CheckPendingResponse> checkPending(@Query(value = "id") String payId);


    /**
     * Получение информации об очередном автоматически сгененерированном номере документа.
     */
    @GET("next_document_number")
    Observable<NextDocumentNumberResponse> nextDocumentNumber(@Query("sid") String sid,
                                                              @Query("type") String type,
                                                              @Query("type_code") String type_code);

    /**
     * Получение списка доступных Юр.Лиц
     */
    @GET("available_customers")
    Observable<AvailableCustomersResponse> availableCustomers(@Query("sid") String sid);

    /**
     * Получение списка доступных счетов для переводов
     */
    @GET("allowed_customers_accounts")
    Observable<AllowedCustomersAccountsResponse> allowedCustomersAccounts(@Query("sid") String sid);

    /**
     * Requests card_products with only the sid. The reply is a CardProductsResponse, a separate
     * type from CardsResponse returned by cards.
     */
    @GET("card_products")
    Observable<CardProductsResponse> cardProducts(@Query("sid") String sid);

    /**
     * Получение [EXT]выписки по карте
     */
    @GET("card_statement_ex")
    Observable<CardStatementExResponse> cardStatementEx(@Query("sid") String sid,
                                                        @Query("ticket") String ticket);

    /**
     * Получение выписки по карте
     */
    @GET("card_statement")
    Observable<CardStatementResponse> cardStatement(@Query("sid") String sid,
                                                    @Query("ticket") String ticket);

    /**
     * Возвращает поддерживаемые режимы выписок по картам
     */
    @GET("card_statement_mode")
    Observable<CardStatementModeResponse> cardStatementMode(@Query("sid") String sid);

    /**
     * Экспорт выписки по карте.
     */
    @GET("export_card_statement")
    Observable<CardExportStatementResponse> exportCardStatement(@Query("sid") String sid,
                                                                @Query("ticket") String ticket,
                                                                @Query("type") String type);

    /**
     * Получение информации о текущем клиенте.
     */
    @GET("customer_info")
    Observable<CustomerInfoResponse> customerInfo();

    /**
     * Получение информации по карте
     */
    @GET("get_card_data")
    Observable<GetCardDataResponse> getCardData(@Query("sid") String sid,
                                                @Query("id") String id);

    /**
     * Поиск карты по номеру телефона.
     */
    @GET("get_card_by_phone")
    Observable<GetCardByPhoneResponse> getCardByPhone(@Query("sid") String sid,
                                                      @Query("phone-number") String phoneNumber);

    /**
     * Получение движения по счету
     */
    @GET("account_statement")
    Observable<AccountStatementResponse> accountStatement(@Query("sid") String sid,
                                                          @Query("ticket") String ticket);

    /**
     * Экспорт выписки по счету.
     */
    @GET("export_account_statement")
    Observable<AccountExportStatementResponse> exportAccountStatement(@Query("sid") String sid,
                                                                      @Query("ticket") String ticket,
                                                                      @Query("type") String type);

    /**
     * Получение списка выданных счетов на оплату
     */
    @GET("invoices")
    Observable<InvoicePresentedResponse> invoices(@Query("max") Integer max,
                                                  @Query("offset") Integer offset,
                                                  @Query("invoice_number") String invoice_number,
                                                  @Query("payer_inn") String payer_inn,
                                                  @Query("payer_name") String payer_name);


    /**
     * Получение документа выписки по счету
     */
    @POST("account_statement_document")
    Observable<AccountStatementDocumentResponse> accountStatementDocument(@Body AccountStatementDocumentRequest request);

    /**
     * Изменение названия счета
     */
    @GET("update_account")
    Observable<SuccessResponse> updateAccount(@Query("sid") String sid,
                                              @Query("number") String number,
                                              @Query("name") String name,
                                              @Query("default-account") Boolean default_account);

    /**
     * Получение выписки по счету
     */
    @GET("make_account_statement")
    Observable<MakeAccountStatementResponse> makeAccountStatement(@Query("sid") String sid,
                                                                  @Query("account") String account,
                                                                  @Query("start") String start,
                                                                  @Query("end") String end);

    /**
     * Получение выписки по карте
     */
    @GET("make_card_statement")
    Observable<MakeCardStatementResponse> makeCardStatement(@Query("sid") String sid,
                                                            @Query(value = "pan", encoded = true) String pan,
                                                            @Query(value = "valid_thru", encoded = true) String valid_thru,
                                                            @Query("tx_count") Integer tx_count,
                                                            @Query("start") String start,
                                                            @Query("end") String end,
                                                            @Query("last_tr") int last_tr);

    /**
     * Takes an account and returns MakeRequestBlockageResponse. accountBlockage then takes a
     * ticket value, mirroring the makeAccountStatement/accountStatement and
     * makeCardStatement/cardStatement pairs that also split into a make_ call and a ticket call.
     */
    @GET("make_request_blockage")
    Observable<MakeRequestBlockageResponse> makeRequestBlockage(@Query("sid") String sid,
                                                                @Query("account") String account);

    /**
     * The Java name drops "account" that the path make_request_account_registry contains.
     * Searching by method name alone will miss this endpoint. The related lookup is
     * accountRegistry, which takes sid and ticket.
     */
    @GET("make_request_account_registry")
    Observable<MakeRequestRegistryResponse>  makeRequestRegistry(@Query("sid") String sid,
                                                          @Query("account") String account,
                                                          @Query("registry") String registry);

    /**
     * A sid-only GET returning MccGroupsResponse; no other endpoint here takes an MCC group
     * identifier as a parameter.
     */
    @GET("mcc_groups")
    Observable<MccGroupsResponse> mccGroups(@Query("sid") String sid);

    /**
     * Получение информации по блокировке.
     */
    @GET("account_blockage")
    Observable<AccountBlockageResponse> accountBlockage(@Query("sid") String sid,
                                                        @Query("ticket") String ticket);

    /**
     * Uses the same sid plus ticket query pair as accountStatement, cardStatement and
     * accountBlockage. A null ticket simply drops that pair from the URL.
     */
    @GET("account_registry")
    Observable<AccountRegistryResponse> accountRegistry(@Query("sid") String sid,
                                                        @Query("ticket") String ticket);

    /**
     * Получение реквизитов по счету
     */
    @GET("requisites_by_account")
    Observable<RequisitesByAccountResponse> requisitesByAccount(@Query("sid") String sid,
                                                                @Query("num") String num);

    /**
     * ПРоверка счета на принадлежность к ЖКХ
     */
    @POST("payee_is_zhkkh")
    Observable<PayeeIsZhkkhResponse> payeeIsZhkkh(@Body PayeeIsZhkkhRequest request);

    /**
     * Получение списка платежей.
     */
    @GET("payments")
    Observable<PaymentsResponse> payments(@Query("sid") String sid,
                                          @Query("max") int max,
                                          @Query("offset") int offset,
                                          @Query("payer_account") String payer_account,
                                          @Query("changed_from") String changed_from,
                                          @Query("start_date") String start_date,
                                          @Query("end_date") String end_date,
                                          @Query("exclude_systems") String exclude_systems,
                                          @Query("for-sign") Boolean for_sign,
                                          @Query("advanced_search") String advanced_search);

    /**
     * Получение списка входящих платежей.
     */
    @GET("inpayments")
    Observable<InPaymentsResponse> inPayments(@Query("sid") String sid,
                                              @Query("max") String max,
                                              @Query("offset") String offset,
                                              @Query("payee_account") String payee_account,
                                              @Query("changed_from") String changed_from,
                                              @Query("start_date") String start_date,
                                              @Query("end_date") String end_date,
                                              @Query("advanced_search") String advanced_search);

    /**
     * Method and path are both named payment_service_request, but it returns
     * PaymentServiceResponse. The whole request travels in the PaymentServiceRequest body, with no
     * query values.
     */
    @POST("payment_service_request")
    Observable<PaymentServiceResponse> paymentServiceRequest(@Body PaymentServiceRequest request);

    /**
     * Получение информации о банке
     */
    @GET("bank_information")
    Observable<BankInformationResponse> bankInformation();

    /**
     * Получение списка счетов, доступных для типа платежа
     */
    @GET("payment_type_filter_accounts")
    Observable<PaymentTypeFilterAccountsResponse> paymentTypeFilterAccounts(@Query("sid") String sid,
                                                                            @Query("id") String id);

    /**
     * Удаление платежа
     */
    @GET("delete_payment")
    Observable<SuccessResponse> deletePayment(@Query("sid") String sid,
                                              @Query("id") String id);

    /**
     * Установка текущего клиента с идентификатором @{id}
     */
    @GET("set_current_customer")
    Observable<SuccessResponse> setCurrentCustomer(@Query("sid") String sid,
                                                   @Query("id") long id,
                                                   @Query("setAsDefaultCustomer") Boolean setAsDefaultCustomer);

    /*
    * Метод используется для запроса на смену логина.
    */
    @POST("change_login")
    Observable<SuccessResponse> changeLogin(@Body ChangeLoginRequest request);

    /**
     * Смена пароля на вход
     */
    @POST("change_login_password")
    Observable<SuccessResponse> changeLoginPassword(@Body ChangeLoginPasswordRequest request);

    /**
     * Смена учетных данных пользователя
     */
    @POST("change_user_credentials")
    Observable<SuccessResponse> changeUserCredentials(@Body ChangeUserCredentials request);

    /**
     * Получение информации о контрагентах для клиента.
     */
    @GET("counterparties")
    Observable<CounterpartiesResponse> counterparties(@Query("sid") String sid,
                                                      @Query("search") String search,
                                                      @Query("search_mode") String searchMode);

    /**
     * Сохранение контрагента.
     */
    @POST("save_counterparty")
    Observable<SaveCounterpartyResponse> saveCounterparty(@Body SaveCounterpartyRequest saveCounterpartyData);

    /**
     * Удаление контрагента
     */
    @GET("delete_counterparty")
    Observable<SuccessResponse> deleteCounterparty(@Query("id") String id);


    /**
     * Получение списка групп контрагентов
     */
    @GET("counterparty_groups")
    Observable<CounterpartyGroupsResponse> counterpartyGroups();

    /**
     * Сохранение группы контрагентов
     */
    @POST("save_counterparty_group")
    Observable<SaveCounterpartyGroupResponse> saveCounterpartyGroup(@Body SaveCounterpartyGroupRequest request);

    /**
     * Удаление группы контрагентов
     */
    @GET("delete_counterparty_group")
    Observable<SuccessResponse> deleteCounterpartyGroup(@Query("id") String id);

    /**
     * Создание заявки на блокировку карты
     */
    @POST("create_card_locking_petition")
    Observable<CreateCardLockingPetitionResponse> createCardLockingPetition(@Body CreateCardLockingPetitionRequest request);

    /**
     * Сохранение реквизитов ГИС ГМП
     */
    @POST("save_gis_gmp_requisites")
    Observable<SuccessResponse> saveGisGmpRequisites(@Body SaveGisGmpRequisitesRequest swegnrData);

    /**
     * Удаление шаблона
     */
    @GET("delete_payment_template")
    Observable<SuccessResponse> deletePaymentTemplate(@Query("sid") String sid,
                                                      @Query("id") String id);

    /**
     * Редактирование шаблона
     */
    @POST("edit_payment_template")
    Observable<SuccessResponse> editPaymentTemplate(@Body EditPaymentTemplateRequest request);

    /**
     * Проверка существования шаблона
     */
    @POST("is_existing_template")
    Observable<IsExistingTemplateResponse> isExistingTemplate(@Body IsExistingTemplateRequest request);

    /**
     * Создание шаблона с выписки
     */
    @POST("template_from_account_statement")
    Observable<SuccessResponse> templateFromAccountStatement(@Body TemplateFromAccountStatementRequest request);

    /**
     * Создание шаблона с выписки  по кредитной карте.
     */
    @POST("template_from_card_account_statement")
    Observable<SuccessResponse> templateFromCardAccountStatement(@Body TemplateFromCardAccountStatementRequest request);

    /**
     * Генерация токена push-устройства
     */
    @POST("generate_push_device_token")
    Observable<GetTokenResponse> getToken(@Body GetTokenRequest request);

    /**
     * Сохранение данных об устройстве
     */
    @POST("send_device_data")
    Observable<SuccessResponse> sendDeviceData(@Body SendDeviceDataRequest request);

    /**
     * Предварительный этап подписи документа или платежа
     */
    @GET("pre_sign_document")
    Observable<PreSignDocumentResponse> preSignDocument(@Query("sid") String sid,
                                                        @Query("id") String id,
                                                        @Query("type") String type,
                                                        @Query("sign_method") String sign_method);

    /**
     * Подпись документа или платежа
     */
    @POST("sign_document")
    Observable<SignDocumentResponse> signDocument(@Body SignDocumentRequest request);

    /**
     * Верификация push-устройства.
     */
    @POST("verify_push_device")
    Observable<SuccessResponse> verifyPushDevice(@Body VerifyPushDeviceRequest request);

    /**
     * Получение информации о банке по БИК
     */
    @GET("bank_info/{bik}")
    Observable<BankInfo> bankInfo(@Path("bik") String bik);

    /**
     * Although the path is find_bank_info, the reply is a single BankInfo, the same type bankInfo
     * returns for a path-based BIK lookup. Here the identifier is a query value placed before sid,
     * so a call produces find_bank_info?id=...&sid=....
     */
    @GET("find_bank_info")
    Observable<BankInfo> getAvailableBanks(@Query("id") String id,
                                           @Query("sid") String sid);

    /**
     * Поиск типов платежей по QR-коду.
     */
    @POST("find_payment_types_from_qr")
    Observable<FindPaymentTypesFromQrResponse> findPaymentTypesFromQr(@Body FindPaymentTypesFromQrRequest request);

    // Поиск типов платежей по необработанному QR-коду.
    @POST("find_payment_types_from_raw_qr")
    Observable<FindPaymentTypesFromRawQrResponse> findPaymentTypesFromRawQr(@Body CreatePaymentFromRawQrRequest request);

    /**
     * Создание платежа из QR-кода.
     */
    @POST("create_payment_from_qr_vl")
    Observable<CreatePaymentFromQrVlResponse> createPaymentFromQrVl(@Body CreatePaymentFromQrVlRequest request);

    /**
     * Takes the same CreatePaymentFromRawQrRequest type that findPaymentTypesFromRawQr posts. One
     * request object can therefore be sent to both the lookup path and this creation path, each
     * returning its own response type.
     */
    @POST("create_payment_from_raw_qr")
    Observable<CreatePaymentFromRawQrResponse> createPaymentFromRawQr(@Body CreatePaymentFromRawQrRequest request);

    /**
     * Создание платежа на корпоративный счет.
     */
    @POST("create_payment_on_corporate_account")
    Observable<CreatePaymentOnCorporateAccountResponse> createPaymentOnCorporateAccount(@Body CreatePaymentOnCorporateAccountRequest request);

    /**
     * Body-only POST; all inputs for the combo field lookup travel in GetCustomComboFieldRequest,
     * and no sid query is attached.
     */
    @POST("get_custom_combo_field")
    Observable<GetCustomComboFieldResponse> getCustomComboField(@Body GetCustomComboFieldRequest request);

    /**
     * Получение списка сделок с драгоценными металлами.
     */
    @GET("get_metal_contracts")
    Observable<GetMetalContractsResponse> getMetalContracts(@Query("sid") String sid,
                                                            @Query("refresh") Boolean refresh);

    /**
     * Получение информации об актуальных курсах валют в выбранном подразделении банка.
     */
    @GET("get_rates")
    Observable<GetRatesResponse> getRates(@Query("type") String type,
                                          @Query("agency") String agency,
                                          @Query("branch") String branch);

    /**
     * Получение информации об актуальных курсах валют, определенных для текущего клиента.
     */
    @GET("get_rates_for_customer")
    Observable<GetRatesResponse> getRatesForCustomer(@Query("sid") String sid,
                                                     @Query("type") String type,
                                                     @Query("agency") String agency,
                                                     @Query("branch") String branch,
                                                     @Query("ignore_common_rates") boolean ignore_common_rates);
    /**
     * Исторические курсы валют
     */
    @GET("rate_history")
    Observable<RateHistoryResponse> rateHistory(@Query("rate-type") String rate_type,
                                                @Query("start-date") String start_date,
                                                @Query("end-date") String end_date,
                                                @Query("currency-from") String from,
                                                @Query("currency-to") String to,
                                                @Query("branch") String branch,
                                                @Query("operation-type") String operation_type);

    /**
     * Получение списка подразделений банка.
     */
    @GET("agencies")
    Observable<AgenciesResponse> agencies(@Query("include_rates") int includeRates);

    /**
     * Получение списка терминалов подразделения банка.
     */
    @GET("agency_terminals")
    Observable<AgencyTerminalsResponse> agencyTerminals(@Query("agency_id") String agency_id);

    /**
     * Создание обмена валюты.
     */
    @POST("create_currency_exchange")
    Observable<CreateCurrencyExchangeResponse> createCurrencyExchnage(@Body CreateCurrencyExchangeRequest request);

    /**
     * Активация ключа мобильной подписи
     */
    @POST("mobile_signature_activate_key")
    Observable<MobileSignatureActivateKeyResponse> mobileSignatureActivateKey(@Body MobileSignatureActivateKeyRequest mobileSignatureActivateKeyData);

    /**
     * Query names mix hyphens (customer-type, city-id) with underscores (include_desc), and the
     * server sees them exactly as written. include_desc is a boxed Integer, so null omits it,
     * while a value such as 1 is sent as include_desc=1.
     */
    @GET("news_titles")
    Observable<NewsTitlesResponse> newsTitles(@Query("sid") String sid,
                                              @Query("date") String date,
                                              @Query("customer-type") String customerType,
                                              @Query("city-id") String cityId,
                                              @Query("include_desc") Integer is_description_included);

    /**
     * The news id is a primitive long, so it is always sent, for example id=42, and cannot be
     * omitted. doNotMark is a boxed Boolean that disappears from the URL when null.
     */
    @GET("news_content")
    Observable<NewsContentResponse> newsContent(@Query("sid") String sid,
                                                @Query("id") long newsId,
                                                @Query("do_not_mark") Boolean doNotMark);

    /**
     * Posts a MarkBankMessageRequest body and gets back the shared SuccessResponse; bank messages
     * themselves are listed through bankMessages.
     */
    @POST("mark_bank_message")
    Observable<SuccessResponse> markBankMessage(@Body MarkBankMessageRequest markBankMessageRequest);

    /**
     * The attachment identifier parameter is attachID in Java but goes on the wire as id.
     * customerMessageAttachment uses the same shape against a different path.
     */
    @GET("bank_message_attachment")
    Observable<BankMessageAttachmentResponse> bankMessageAttachment(@Query("sid") String sid,
                                                                    @Query("id") String attachID);

    /**
     * Same query shape as bankMessageAttachment (sid and id) but a different path and response
     * type; callers must pick the one matching the message's origin.
     */
    @GET("customer_message_attachment")
    Observable<CustomerMessageAttachmentResponse> customerMessageAttachment(@Query("sid") String sid,
                                                                            @Query("id") String attachID);

    /**
     * max and offset are boxed Integers, so passing null leaves paging to the server's own
     * handling rather than sending zero. statuses is a single string, so several statuses must
     * already be combined into one value by the caller.
     */
    @GET("custom_petitions")
    Observable<CustomPetitionsResponse> customPetitions(@Query("sid") String sid,
                                                        @Query("category") String category,
                                                        @Query("code") String code,
                                                        @Query("statuses") String statuses,
                                                        @Query("max") Integer max,
                                                        @Query("offset") Integer offset);

    /**
     * Paged with nullable Integer max and offset, plus a changed_from string. For example,
     * bankMessages("s", 20, 40, null) sends max=20&offset=40 with no changed_from pair.
     */
    @GET("bank_messages")
    Observable<BankMessagesResponse> bankMessages(@Query("sid") String sid,
                                                  @Query("max") Integer max,
                                                  @Query("offset") Integer offset,
                                                  @Query("changed_from") String changed_from);

    /**
     * Shares the exact query set of bankMessages (sid, max, offset, changed_from) but reads
     * customer_messages and returns CustomerMessagesResponse.
     */
    @GET("customer_messages")
    Observable<CustomerMessagesResponse> customerMessages(@Query("sid") String sid,
                                                          @Query("max") Integer max,
                                                          @Query("offset") Integer offset,
                                                          @Query("changed_from") String changed_from);

    /**
     * Sid-only GET whose single response carries both counts named in the path, so no separate
     * questionnaires call is needed just to count them.
     */
    @GET("unread_messages_and_questionaries_count")
    Observable<UnreadMessagesAndQuestionariesCountResponse> unreadMessagesAndQuestionariesCount(@Query("sid") String sid);

    /**
     * One of two overloads on the same customer_limits path. This form never sends a version pair.
     */
    @GET("customer_limits")
    Observable<CustomerLimitsResponse> customerLimits(@Query("sid") String sid);
    /**
     * Overload adding a version query value. Because Retrofit drops null query values,
     * customerLimits(sid, null) sends the same request as the one-argument form.
     */
    @GET("customer_limits")
    Observable<CustomerLimitsResponse> customerLimits(@Query("sid") String sid,
                                                      @Query("version") String version);

    /**
     * Sid-only GET. The result is a BankPaymentTemplatesCitiesResponse, and bankPaymentTemplates
     * and searchBankPaymentTemplate each accept a city_id query value.
     */
    @GET("bank_payment_templates_cities")
    Observable<BankPaymentTemplatesCitiesResponse> bankPaymentTemplatesCities(@Query("sid") String sid);

    /**
     * Returns BankPaymentTemplatesHashResponse for the sid. paymentTemplates takes a query value
     * named hash, but nothing in these signatures ties the two together.
     */
    @GET("bank_payment_templates_hash")
    Observable<BankPaymentTemplatesHashResponse> bankPaymentTemplatesHash(@Query("sid") String sid);

    /**
     * The Java parameter include_logo is sent under the name images_url_only, the same query name
     * bankPaymentTemplates and banners use. A null value omits it.
     */
    @GET("bank_payment_template")
    Observable<BankPaymentTemplateResponse> bankPaymentTemplate(@Query("sid") String sid,
                                                                @Query("id") String id,
                                                                @Query("images_url_only") Integer include_logo);

    /**
     * Takes exactly the same three query values as bankPaymentTemplate, but asks the
     * bank_payment_template_icon path and returns an icon-specific response type.
     */
    @GET("bank_payment_template_icon")
    Observable<BankPaymentTemplateIconResponse> bankPaymentTemplateIcon(@Query("sid") String sid,
                                                                        @Query("id") String id,
                                                                        @Query("images_url_only") Integer include_logo);

    /**
     * Sends no sid. It reuses the cat_id and city_id names from bankPaymentTemplates alongside a
     * free-text search value, each dropped from the URL when null.
     */
    @GET("search_bank_payment_template")
    Observable<SearchBankPaymentTemplateResponse> searchBankPaymentTemplate(@Query("search") String search,
                                                                            @Query("cat_id") String categoryId,
                                                                            @Query("city_id") String cityId);

    /**
     * ids is one string, so several banner identifiers must already be joined by the caller. The
     * reply reuses BannersResponse, the same type the banners endpoint returns.
     */
    @GET("banner_images")
    Observable<BannersResponse> bannerImages(@Query("ids") String ids,
                                             @Query("images_url_only") Integer include_icon);


    /**
     * Sid-only GET returning the list of custom document types as CustomDocumentTypesResponse.
     */
    @GET("custom_document_types")
    Observable<CustomDocumentTypesResponse> customDocumentTypes(@Query("sid") String sid);

    /**
     * The path is custom_documents_for_web_view, longer than the method name. max is a primitive
     * int and is therefore always sent, even when it is 0.
     */
    @GET("custom_documents_for_web_view")
    Observable<CustomDocumentsForWebResponse> customDocumentsForWeb(@Query("sid") String sid,
                                                                    @Query("max") int max);

    /**
     * Sid-only GET returning AvailableTaxStatusesResponse.
     */
    @GET("available_tax_statuses")
    Observable<AvailableTaxStatusesResponse> availableTaxStatuses(@Query("sid") String sid);

    /**
     * The path is plural (available_tax_reasons) while the method and response names are singular;
     * only the path string matters on the wire.
     */
    @GET("available_tax_reasons")
    Observable<AvailableTaxReasonResponse> availableTaxReason(@Query("sid") String sid);

    /**
     * force is a primitive boolean, so every request carries force=true or force=false and the
     * server never sees it missing.
     */
    @GET("lombard_loans")
    Observable<LombardLoansResponse> lombardLoans(@Query("sid") String sid,
                                                  @Query("force") boolean force);

    /**
     * Добавление доверенного устройства
     */
    @POST("add_trusted_device")
    Observable<SuccessResponse> addTrustedDevice(@Body AddTrustedDeviceRequest addPushDeviceData);

    /**
     * Sid-only GET returning QuestionnairesResponse.
     */
    @GET("questionnaires")
    Observable<QuestionnairesResponse> questionnaires(@Query("sid") String sid);

    /**
     * Although named as a creation, it is a GET carrying sid and guid as query values, so both
     * appear in the URL rather than in a body.
     */
    @GET("create_setvision_session")
    Observable<SuccessResponse> createSetvisionSession(@Query("sid") String sid, @Query("guid") String guid);

    /**
     * Отправка номера телефона
     */
    @POST("send_api_phone")
    Observable<SuccessResponse> sendApiPhone(@Body SendApiPhoneRequest sendApiPhoneData);

    /**
     * Подтверждение номера телефона
     */
    @POST("confirm_api_phone")
    Observable<SuccessResponse> confirmApiPhone(@Body ConfirmApiPhoneRequest request);

    /**
     * Удаление сущности CustomerWebService
     *
     * @param acc_id - идентификатор сущности CustomerWebService
     */
    @GET("delete_customer_web_services")
    Observable<SuccessResponse> deleteCustomerWebServices(@Query("sid") String session_id,
                                                          @Query("id") String acc_id);

    /**
     * Редактирование сущности CustomerWebService
     */
    @POST("edit_customer_web_service")
    Observable<SuccessResponse> editCustomerWebService(@Body EditCustomerWebServiceRequest body);

    /**
     * Получение списка веб-сервисов клиента
     */
    @GET("list_customer_web_services")
    Observable<ListCustomerWebServices> listCustomerWebServices(@Query("sid") String sid);

    /**
     * Получение действующих кредитов
     */
    @GET("loans")
    Observable<LoansResponse> loans(@Query("sid") String sid,
                                    @Query("refresh") boolean refresh);

    /**
     * Получение платежей по кредиту
     */
    @GET("loan_payments")
    Observable<LoanPaymentsResponse> loanPayments(@Query("sid") String sid,
                                                  @Query("loan_id") String loan_id);

    /**
     * Получение кредитных карт.
     */
    @GET("loan_cards")
    Observable<LoanCardsResponse> loanCards(@Query("sid") String sid,
                                            @Query("refresh") boolean refresh);

    /**
     * Получение вкладов.
     */
    @GET("deposits")
    Observable<DepositsResponse> deposits(@Query("sid") String sid,
                                          @Query("refresh") boolean refresh);

    /**
     * Получение списка продуктов.
     */
    @GET("products")
    Observable<ProductsResponse> products(@Query("sid") String sid,
                                           @Query("refreshAll") Boolean refreshAll,
                                           @Query("refreshAccounts") Boolean refreshAccounts,
                                           @Query("refreshLoans") Boolean refreshLoans,
                                           @Query("refreshDeposits") Boolean refreshDeposits);

    /**
     * Получение списка счетов.
     */
    @GET("accounts_short")
    Observable<AccountsResponse> accountsShort(@Query("includeClosed") boolean includeClosed,
                                               @Query("refresh") boolean refresh);

    /**
     * Проверка установки приложения
     */
    @POST("check_app_install")
    Observable<CheckAppInstallResponse> checkAppInstall(@Body CheckAppInstallRequest request);

    /**
     * Получение состояний документов.
     */
    @POST("document_states")
    Observable<DocumentStatesResponse> documentStates(@Body DocumentStatesRequest request);

    /**
     * Проверка версии ПО.
     */
    @POST("check_po_version")
    Observable<SuccessResponse> checkPOVersion(@Body CheckPOVersionRequest request);

    /**
     * Получения статуса выполнения/исполнения переданной клиенетом/клиенту заявки
     */
    @GET("check_loans_petition_state")
    Observable<CheckLoansPetitionStateResponse> checkLoansPetitionState(@Query("sid") String sid,
                                                                        @Query("max") Integer max,
                                                                        @Query("offset") Integer offset,
                                                                        @Query("sort") String sort,
                                                                        @Query("order") String order);

    /**
     * Проверка возможности создания произвольной заявки
     */
    @GET("create_custom_petition_allow ")
    Observable<SuccessResponse> createCustomPetitionAllow(@Query("sid") String sid,
                                                          @Query("type_code") String type_code);

    /**
     * Создание произвольной заявки
     */
    @POST("create_custom_petition")
    Observable<CreateCustomPetitionResponse> createCustomPetition(@Body CreateCustomPetitionRequest request);

    /**
     * Данные для произвольной заявки - возможные значения полей
     */
    @GET("custom_petition_fields_values")
    Observable<CustomPetitionFieldsValuesResponse> customPetitionFieldsValues(@Query("sid") String sid,
                                                                              @Query("type_code") String type_code,
                                                                              @Query("field_name") String field_name);

    /**
     * Получение текста ошибки AriusPay
     */
    @GET("get_ariuspay_error_message")
    Observable<GetAriusPayErrorMessageResponse> getAriusPayErrorMessage(@Query("sid") String sid,
                                                                          @Query("code") String code);

    /**
     * Получение представителя клиента по корпоративным картам
     */
    @GET("corp_card_customers_representative")
    Observable<CorpCardCustomersRepresentativeResponse> corpCardCustomersRepresentative(@Query("sid") String sid);

    /**
     * Получение Вкладов которые пользователь может открыть
     */
    @GET("deposit_settings")
    Observable<DepositSettingsResponse> depositSettings(@Query("sid") String sid);

    /**
     * Данные для расчета Вклада
     */
    @GET("deposit_calc_settings")
    Observable<DepositCalcSettingsResponse> depositCalcSettings(@Query("sid") String sid);

    /**
     * Создание заявки на открытие депозита
     */
    @POST("deposit_opening_petition")
    Observable<DepositOpeningPetitionResponse> depositOpeningPetition(@Body DepositOpeningPetitionRequest request);

    /**
     * Данные для расчета Кредита
     */
    @GET("loan_calc_settings")
    Observable<LoanCalcSettingsResponse> loanCalcSettings(@Query("sid") String sid);

    /**
     * Выполнить оплату кредита
     */
    @POST("loan_repayment")
    Observable<LoanRepaymentResponse> loanRepayment(@Body LoanRepaymentRequest request);

    /**
     * Создание перевода между счетами
     */
    @POST("create_account_transfer")
    Observable<CreateAccountTransferResponse> createAccountTransfer(@Body CreateAccountTransferRequest request);

    /**
     * The Java name has a get prefix that the path lights_company_report_fee lacks. It takes sid
     * and account, and returns a fee-specific response.
     */
    @GET("lights_company_report_fee")
    Observable<GetLightsCompanyReportFeeResponse> getLightsCompanyReportFee(@Query("sid") String sid,
                                                                            @Query("account") String account);

    /**
     * Получение отчета по ИНН
     */
    @GET("get_lights_report")
    Observable<GetLightsReportResponse> getLightsReport(@Query("sid") String sid,
                                                        @Query("inn") String inn);

    /**
     * A GET that sends account_number and inn as query values and returns SuccessResponse; all its
     * inputs are visible in the URL.
     */
    @GET("save_company_report")
    Observable<SuccessResponse> saveCompanyReport(@Query("sid") String sid,
                                                  @Query("account_number") String account_number,
                                                  @Query("inn") String inn);

    /**
     * Posts a SendInvoicePhotoRequest body, so the photo data travels in the body rather than in
     * query values, which keeps the URL short regardless of its size.
     */
    @POST("send_invoice_photo")
    Observable<SendInvoicePhotoResponse> sendInvoicePhoto(@Body SendInvoicePhotoRequest request);

    /**
     * Регистрация пользователя, не являющегося клиентом
     */
    @POST("registry_not_customer")
    Observable<RegistryNotCustomerResponse> registryNotCustomer(@Body RegistryNotCustomerRequest registryNotCustomerRequest);

    /**
     * Предварительная регистрация пользователя, не являющегося клиентом
     */
    @POST("pre_registry_not_customer")
    Observable<PreRegistryNotCustomerResponse> preRegistryNotCustomer(@Body PreRegistryNotCustomerRequest preRegistryNotCustomerRequest);

    /**
     * Добавление мобильного ключа
     */
    @POST("add_mobile_key")
    Observable<SuccessResponse> addMobileKey(@Body AddMobileKeyRequest use_order_request);

    /**
     * Метод для сохранения имени карты в клиент-банке
     */
    @POST("set_card_name")
    Observable<SuccessResponse> setCardName(@Body SetCardNameRequest setCardNameRequest);

    /**
     * Метод для сохранения id “зарубежной” карты в клиент-банке
     */
    @GET("save_foreign_card")
    Observable<SuccessResponse> saveForeignCard(@Query("sid") String sid,
                                                @Query("type") String type,
                                                @Query("id") String id,
                                                @Query("card_name") String card_name);

    /**
     * Метод для отвязки “зарубежной” карты от клиент-банка
     */
    @GET("remove_foreign_card")
    Observable<SuccessResponse> removeForeignCard(@Query("sid") String sid,
                                                  @Query("id") String id);

    /**
     * Body-only POST on isfront_login. It shares the isfront prefix with preIsFrontLogin, a GET
     * with query values, and createIsFrontSession, another body-only POST.
     */
    @POST("isfront_login")
    Observable<IsFrontLoginResponse> isFrontLogin(@Body IsFrontLoginRequest request);

    /**
     * The method name payControlGeyKey differs from the path pay_control_get_key; only the path
     * reaches the server, so callers must use the method name exactly as declared.
     */
    @GET("pay_control_get_key")
    Observable<PayControlGetKeyResponse> payControlGeyKey(@Query("sid") String sid);

    /**
     * Sid-only GET returning PayControlKeyIssueResponse, one of three pay_control_ calls that each
     * take nothing but the sid.
     */
    @GET("pay_control_key_issue")
    Observable<PayControlKeyIssueResponse> payControlKeyIssue(@Query("sid") String sid);

    /**
     * Sid-only GET that reports only through SuccessResponse, so any key material must come from
     * the other pay_control_ calls.
     */
    @GET("pay_control_activate_key")
    Observable<SuccessResponse> payControlActivateKey(@Query("sid") String sid);

    /**
     * Sid-only GET returning the available categories as CustomerMessageCategoriesResponse.
     */
    @GET("customer_message_categories")
    Observable<CustomerMessageCategoriesResponse> customerMessageCategories(@Query("sid") String sid);

    /**
     * Body-only POST returning a dedicated CreateCustomerMessageResponse rather than
     * SuccessResponse, so its fields carry the creation result.
     */
    @POST("create_customer_message")
    Observable<CreateCustomerMessageResponse> createCustomerMessage(@Body CreateCustomerMessageRequest request);

    /**
     * Posts an EditCustomerDetailsRequest; the current values are read separately through
     * getCustomerDetails.
     */
    @POST("edit_customer_details")
    Observable<SuccessResponse> editCustomerDetails(@Body EditCustomerDetailsRequest data);

    /**
     * The Java parameter is named id but is sent as the sid query value, so callers must pass the
     * sid here.
     */
    @GET("get_user_details")
    Observable<GetUserDetailsResponse> getUserDetails(@Query("sid") String id);

    /**
     * As in getUserDetails, the id parameter goes on the wire as sid.
     */
    @GET("get_customer_details")
    Observable<GetCustomerDetailsResponse> getCustomerDetails(@Query("sid") String id);

    /**
     * Posts an EditUserDetailsRequest body and returns SuccessResponse; getUserDetails reads the
     * same data.
     */
    @POST("edit_user_details")
    Observable<SuccessResponse> editUserDetails(@Body EditUserDetailsRequest data);

    /**
     * Returns PushDevices directly rather than a type ending in Response; removePushDevice takes a
     * body naming what to drop.
     */
    @GET("push_devices")
    Observable<PushDevices> pushDevices(@Query("sid") String sid);

    /**
     * Body-only POST; the device to remove is named inside RemovePushDeviceRequest, not in the
     * URL.
     */
    @POST("remove_push_device")
    Observable<SuccessResponse> removePushDevice(@Body RemovePushDeviceRequest data);

    /**
     * Write side of getUserNs, carried entirely in the EditUserNsRequest body.
     */
    @POST("edit_user_ns")
    Observable<SuccessResponse> editUserNs(@Body EditUserNsRequest editUserNsRequest);

    /**
     * Write side of getCustomerNs, carried entirely in the EditCustomerNsRequest body.
     */
    @POST("edit_customer_ns")
    Observable<SuccessResponse> editCustomerNs(@Body EditCustomerNsRequest editCustomerNsRequest);

    /**
     * Sid-only GET returning the country list as GetGoldenCrownCountriesResponse.
     */
    @GET("get_golden_crown_countries")
    Observable<GetGoldenCrownCountriesResponse> getGoldenCrownCountries(@Query("sid") String sid);

    /**
     * Uses hyphenated query names country-code and last-update-date. A null lastUpdateDate is
     * omitted, so the request then carries only sid and country-code.
     */
    @GET("get_golden_crown_cities")
    Observable<GetGoldenCrownCitiesResponse> getGoldenCrownCities(@Query("sid") String sid,
                                                                  @Query("country-code") String countryCode,
                                                                  @Query("last-update-date") String lastUpdateDate);

    /**
     * paramName is camelCase on the wire; the value names which configuration entry the server
     * returns in GetConfigParameterResponse.
     */
    @GET("get_config_parameter")
    Observable<GetConfigParameterResponse> getConfigParameter(@Query("sid") String sid,
                                                              @Query("paramName") String paramName);

    /**
     * Данные программы лояльности
     */
    @GET("loyalty_data")
    Observable<LoyaltyDataResponse> loyaltyData(@Query("sid") String sid);

    /**
     * Sends no sid; it takes id and a camelCase operationType, both omitted from the URL when
     * null.
     */
    @GET("fee_info")
    Observable<FeeInfoResponse> feeInfo(@Query("id") String id,
                                               @Query("operationType") String operationType);

    /**
     * Body-only POST that returns UpdatePurposeNdsResponse rather than SuccessResponse, so the
     * updated data comes back in that type's fields.
     */
    @POST("update_purpose_nds")
    Observable<UpdatePurposeNdsResponse> updatePurposeNds(@Body UpdatePurposeNdsRequest request);
}
