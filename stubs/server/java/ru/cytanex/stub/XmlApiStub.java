// Stand-in for the bank's servers: the XML API under /api_xml/ answered from the bank's state.
package ru.cytanex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.Serializer;

import ru.cytanex.api.IsFrontApiUtils;
import ru.cytanex.api.http.*;
import ru.cytanex.api.internal.IsFrontApiPersister;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.ConfigParam;
import ru.cytanex.api.model.Customers;
import ru.cytanex.api.model.CustomDocument;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.News;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Rate;
import ru.cytanex.api.model.Success;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.Terminal;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.Otp;
import ru.cytanex.stub.Bank.Session;
import ru.cytanex.stub.Bank.User;
import ru.cytanex.stub.Http.Fail;
import ru.cytanex.stub.Http.Req;
import ru.cytanex.stub.Http.Resp;

/**
 * Endpoints of the XML API. Requests are read and answers written with the app's own message
 * classes and persister; a refusal answers a non-2xx status with one {@code <error code field>}.
 */
final class XmlApiStub {

    private static final String SESSION_COOKIE = "JSESSIONID";

    private final Bank bank;
    private final Serializer xml = new IsFrontApiPersister();
    private final Payments payments;

    XmlApiStub(Bank bank) {
        this.bank = bank;
        this.payments = new Payments(bank);
    }

    Resp handle(Req r) {
        try {
            Object out = route(r);
            return out instanceof Resp ? (Resp) out : Resp.xml(200, write(out));
        } catch (Fail f) {
            return error(f);
        }
    }

    Resp error(Fail f) {
        HttpModel m = new HttpModel();
        m.error = new IsFrontApiError(f.code, f.getMessage());
        m.error.field = f.field;
        return Resp.xml(f.status, write(m));
    }

    private String write(Object o) {
        try {
            StringWriter w = new StringWriter();
            xml.write(o, w);
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + o.getClass().getSimpleName(), e);
        }
    }

    private <T> T read(Class<T> type, Req r) {
        try {
            return xml.read(type, r.text(), false);
        } catch (Exception e) {
            throw new Fail(400, "INVALID_REQUEST", "Запрос не разобран: " + e.getMessage(), null);
        }
    }

    /** The session of the request: the cookie, else the sid parameter, else the body's session_id. */
    private Session session(Req r, String bodySid) {
        for (String id : new String[]{r.cookie(SESSION_COOKIE), r.q("sid"), bodySid}) {
            Session s = bank.session(id);
            if (s != null) {
                return s;
            }
        }
        throw new Fail(401, "INVALID_SESSION", "Сессия завершена, войдите заново", null);
    }

    private Session loggedIn(Req r, String bodySid) {
        Session s = session(r, bodySid);
        if (!"ok".equals(s.stage)) {
            throw new Fail(401, "INVALID_SESSION", "Вход не завершен", null);
        }
        return s;
    }

    private static SuccessResponse success(String codeNumber, String challenge) {
        SuccessResponse r = new SuccessResponse();
        r.success = new Success();
        r.success.codeNumber = codeNumber;
        r.success.challenge = challenge;
        return r;
    }

    private Object route(Req r) {
        String path = r.path;
        switch (path) {
            // ---- public
            case "create_isfront_session":
                return createSession(r, read(CreateIsFrontSessionRequest.class, r));
            case "check_pending":
                return checkPending(r.q("id"));
            case "get_config_parameter":
                return configParameter(r.q("paramName"));
            case "get_rates":
            case "get_rates_for_customer":
                return rates(r.q("type"));
            case "all_terminals":
                return terminals(r.q("type"));
            case "branches":
                return branches();
            case "bank_information":
                BankInformationResponse info = new BankInformationResponse();
                info.content = java.util.Base64.getEncoder().encodeToString(Bank.GSON.fromJson(
                        bank.xml.get("bankInformation"), String.class).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return info;
            case "news_titles":
                return newsTitles();
            case "news_content":
                return newsContent(r.q("id"));
            default:
                break;
        }
        if (path.startsWith("bank_info/")) {
            return bankInfo(path.substring("bank_info/".length()));
        }
        switch (path) {
            // ---- logging in
            case "pre_isfront_login":
                return preLogin(session(r, null), r.q("sign_method"), r.q("mkey_hash"));
            case "isfront_login":
                return login(session(r, null), read(IsFrontLoginRequest.class, r));
            case "send_auth_code": {
                Session s = session(r, null);
                return success(String.valueOf(bank.issueOtp(bank.user(s.userId), s.apiPhone, "auth", s.id).number), null);
            }
            case "auth": {
                AuthRequest a = read(AuthRequest.class, r);
                return confirmCode(session(r, a.sessionId), a.authCode);
            }
            case "send_api_phone": {
                SendApiPhoneRequest a = read(SendApiPhoneRequest.class, r);
                Session s = session(r, a.sessionId);
                if (Bank.phone(a.phone) == null || Bank.phone(a.phone).length() != 11) {
                    throw new Fail(400, "INVALID_PHONE", "Укажите номер мобильного телефона", "phone");
                }
                s.apiPhone = Bank.phone(a.phone);
                return success(String.valueOf(bank.issueOtp(bank.user(s.userId), s.apiPhone, "auth", s.id).number), null);
            }
            case "confirm_api_phone": {
                ConfirmApiPhoneRequest a = read(ConfirmApiPhoneRequest.class, r);
                return confirmCode(session(r, a.sessionId), a.authCode);
            }
            case "logout": {
                String id = r.cookie(SESSION_COOKIE) != null ? r.cookie(SESSION_COOKIE) : r.q("sid");
                if (id != null) {
                    bank.sessions.remove(id);
                }
                return Resp.xml(200, write(success(null, null))).header("Set-Cookie", SESSION_COOKIE + "=; Max-Age=0; Path=/");
            }
            default:
                break;
        }
        Session s;
        switch (path) {
            case "ping":
                loggedIn(r, null);
                return success(null, null);
            case "add_mobile_key": {
                AddMobileKeyRequest a = read(AddMobileKeyRequest.class, r);
                s = loggedIn(r, a.sessionId);
                byte[] key;
                try {
                    key = Base64.getMimeDecoder().decode(a.key == null ? "" : a.key);
                } catch (IllegalArgumentException e) {
                    key = new byte[0];
                }
                if (key.length == 0) {
                    throw new Fail(400, "INVALID_KEY", "Ключ не передан", "key");
                }
                bank.user(s.userId).mobileKeys.put(IsFrontApiUtils.sha256(key).toUpperCase(Locale.ROOT), hex(key) + "|" + s.deviceId);
                return success(null, null);
            }
            case "change_login_password": {
                ChangeLoginPasswordRequest a = read(ChangeLoginPasswordRequest.class, r);
                User u = bank.user(loggedIn(r, a.sessionId).userId);
                if (!u.password.equals(a.oldPassword)) {
                    throw new Fail(400, "INVALID_PASSWORD", "Текущий пароль указан неверно", "old_password");
                }
                if (a.newPassword == null || a.newPassword.length() < 6 || a.newPassword.equals(a.oldPassword)) {
                    throw new Fail(400, "WEAK_PASSWORD", "Новый пароль должен отличаться от текущего и быть не короче 6 символов", "new_password");
                }
                u.password = a.newPassword;
                u.passwordChangeRequired = false;
                return success(null, null);
            }
            default:
                break;
        }
        String bodySid = r.body.length > 0 ? sessionIdOf(r.text()) : null;
        s = loggedIn(r, bodySid);
        User u = bank.user(s.userId);
        Client c = bank.customer(s.customerId);
        switch (path) {
            case "available_customers":
                AvailableCustomersResponse ac = new AvailableCustomersResponse();
                ac.customers = customers(u, c.id());
                return ac;
            case "set_current_customer": {
                long id = Long.parseLong(r.q("id"));
                if (!u.customers.contains(id)) {
                    throw new Fail(403, "ACCESS_DENIED", "Нет доступа к клиенту " + id, "id");
                }
                s.customerId = id;
                return success(null, null);
            }
            case "customer_info":
                CustomerInfoResponse ci = new CustomerInfoResponse();
                ci.customer = c.info;
                return ci;
            case "get_user_details":
                GetUserDetailsResponse ud = new GetUserDetailsResponse();
                ud.userDetails = new ru.cytanex.api.model.UserDetails();
                ud.userDetails.emails = u.email;
                return ud;
            case "products":
                ProductsResponse pr = new ProductsResponse();
                pr.accounts = c.accounts;
                pr.cards = c.cards;
                pr.deposits = c.deposits;
                pr.loans = c.loans;
                return pr;
            case "account_requisites":
                return requisites(c, r.q("account"));
            case "unread_messages_and_questionaries_count": {
                UnreadMessagesAndQuestionariesCountResponse m = new UnreadMessagesAndQuestionariesCountResponse();
                int unread = 0;
                for (BankMessage b : Messages.bankMessages(bank, c)) {
                    unread += b.unread ? 1 : 0;
                }
                m.unreadBankMessagesCount = unread;
                return m;
            }
            case "last_payments":
                LastPaymentsResponse lp = new LastPaymentsResponse();
                lp.lastPayments = payments.list(c, r.query, true, true);
                return lp;
            case "payments":
                PaymentsResponse ps = new PaymentsResponse();
                ps.payments = payments.list(c, r.query, true, false);
                return ps;
            case "inpayments": {
                InPaymentsResponse ip = new InPaymentsResponse();
                ip.inpayments = new ArrayList<>();
                for (Payment p : payments.list(c, r.query, false, true)) {
                    ip.inpayments.add((ru.cytanex.api.model.Inpayment) p);
                }
                return ip;
            }
            case "view_payment":
                ViewPaymentResponse vp = new ViewPaymentResponse();
                vp.payment = payments.view(c, r.q("id"));
                return vp;
            case "make_account_statement":
            case "make_card_statement":
            case "account_statement":
            case "card_statement":
                return Statements.answer(bank, c, path, r.query);
            case "account_statement_document":
                return Statements.document(bank, payments, c, read(AccountStatementDocumentRequest.class, r));
            case "export_document":
                ExportDocumentResponse ed = new ExportDocumentResponse();
                ed.content = Base64.getEncoder().encodeToString(Pdf.of(payments.printForm(c, r.q("id"))));
                return ed;
            case "create_payment":
                return payments.create(c, read(CreatePaymentRequest.class, r));
            case "create_account_transfer":
                return payments.accountTransfer(c, read(CreateAccountTransferRequest.class, r));
            case "create_currency_exchange":
                return payments.exchange(c, read(CreateCurrencyExchangeRequest.class, r));
            case "create_payment_from_qr":
                return payments.fromQr(c, r.text());
            case "create_card_locking_petition":
                return payments.cardLocking(c, read(CreateCardLockingPetitionRequest.class, r));
            case "create_custom_petition":
                return payments.customPetition(c, read(CreateCustomPetitionRequest.class, r));
            case "fee_info":
                return feeInfo(payments.own(c, r.q("id")));
            case "update_purpose_nds":
                return payments.purposeNds(read(UpdatePurposeNdsRequest.class, r));
            case "pre_sign_document":
                return preSign(u, c, r.q("id"), r.q("type"));
            case "sign_document":
                return sign(u, c, read(SignDocumentRequest.class, r));
            case "payment_templates":
                return Templates.userTemplates(bank, payments, c, r.q("groupId"));
            case "edit_payment_template":
                Templates.edit(bank, c, read(EditPaymentTemplateRequest.class, r));
                return success(null, null);
            case "bank_payment_templates":
                return Templates.bankTemplates(bank, r.q("cat_id"));
            case "bank_payment_template":
                return Templates.bankTemplate(bank, r.q("id"));
            case "payment_service_request":
                return Templates.serviceRequest(bank, read(PaymentServiceRequest.class, r));
            case "available_tax_statuses":
                AvailableTaxStatusesResponse ts = new AvailableTaxStatusesResponse();
                ts.list = items(bank.xml.get("taxStatuses"), new TypeToken<List<AvailableTaxStatusesResponse.Item>>() { });
                return ts;
            case "available_tax_reasons":
                AvailableTaxReasonResponse tr = new AvailableTaxReasonResponse();
                tr.list = items(bank.xml.get("taxReasons"), new TypeToken<List<AvailableTaxReasonResponse.Item>>() { });
                return tr;
            case "get_lights_report":
                return Templates.lights(bank, c, r.q("inn"));
            case "lights_company_report_fee": {
                GetLightsCompanyReportFeeResponse f = new GetLightsCompanyReportFeeResponse();
                f.fee = new GetLightsCompanyReportFeeResponse.Fee();
                f.fee.amount = bank.fee("svetofor_counterparty_info");
                f.fee.currency = "RUB";
                return f;
            }
            case "save_company_report":
                payments.freeReport(c, r.q("account_number"), r.q("inn"));
                return success(null, null);
            case "custom_document_types":
                CustomDocumentTypesResponse cd = new CustomDocumentTypesResponse();
                cd.customDocumentTypes = items(bank.xml.get("customDocumentTypes"), new TypeToken<List<CustomDocument>>() { });
                for (CustomDocument d : cd.customDocumentTypes) {
                    d.link = WebForms.base(r) + "/web/custom_petition/edit?type=" + d.id;
                }
                return cd;
            case "custom_documents_for_web_view":
                CustomDocumentsForWebResponse cw = new CustomDocumentsForWebResponse();
                cw.customDocumentWebs = WebForms.documents(bank, c, WebForms.base(r), r.q("max"));
                return cw;
            case "bank_messages":
                BankMessagesResponse bm = new BankMessagesResponse();
                bm.bankMessages = page(Messages.bankMessages(bank, c), r.q("offset"), r.q("max"));
                return bm;
            case "mark_bank_message": {
                MarkBankMessageRequest m = read(MarkBankMessageRequest.class, r);
                Messages.mark(bank, c, m.id, m.unread);
                return success(null, null);
            }
            case "bank_message_attachment":
                BankMessageAttachmentResponse ba = new BankMessageAttachmentResponse();
                ba.attachment = Messages.attachment(bank, c, r.q("id"));
                return ba;
            case "customer_message_categories":
                CustomerMessageCategoriesResponse cc = new CustomerMessageCategoriesResponse();
                cc.categories = items(bank.xml.get("customerMessageCategories"), new TypeToken<List<CustomerMessageCategory>>() { });
                return cc;
            case "customer_messages":
                CustomerMessagesResponse cm = new CustomerMessagesResponse();
                cm.customerMessages = page(Messages.customerMessages(bank, c), r.q("offset"), r.q("max"));
                return cm;
            case "customer_message_attachment":
                CustomerMessageAttachmentResponse ca = new CustomerMessageAttachmentResponse();
                ca.attachment = Messages.attachment(bank, c, r.q("id"));
                return ca;
            case "create_customer_message": {
                CreateCustomerMessageResponse m = new CreateCustomerMessageResponse();
                m.customerMessage = Messages.create(bank, c, read(CreateCustomerMessageRequest.class, r).customerMessage);
                return m;
            }
            default:
                throw new Fail(404, "UNKNOWN_METHOD", "Метод " + path + " не поддерживается", null);
        }
    }

    private static String sessionIdOf(String body) {
        Matcher m = Pattern.compile("<session_id>([^<]*)</session_id>").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static <T> List<T> items(JsonElement json, TypeToken<List<T>> type) {
        List<T> list = json == null ? null : Bank.GSON.fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    static <T> List<T> page(List<T> all, String offset, String max) {
        int from = offset == null || offset.isEmpty() ? 0 : Math.max(0, Integer.parseInt(offset));
        int count = max == null || max.isEmpty() ? all.size() : Integer.parseInt(max);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + Math.max(0, count))));
    }

    // ---- logging in ---------------------------------------------------------------------------

    private Object createSession(Req r, CreateIsFrontSessionRequest q) {
        User u = q.login == null ? null : bank.user(q.login);
        boolean mkey = "mkey".equals(q.signMethod);
        if (u == null || !mkey && !u.password.equals(q.password)) {
            throw new Fail(400, "INVALID_LOGIN", "Неверный логин или пароль", null);
        }
        if (u.blocked) {
            throw new Fail(400, "USER_BLOCKED", "Доступ заблокирован, обратитесь в банк", null);
        }
        if (mkey && u.mobileKeys.isEmpty()) {
            throw new Fail(400, "AUTH_DATA_CHANGED", "Ключ входа не найден, войдите по логину и паролю", null);
        }
        String demoApp = bank.info.demoAppId;
        if (q.appId != null && u.demo != demoApp.equals(q.appId)) {
            throw new Fail(400, "INVALID_APPLICATION", "Вход этого пользователя из данного приложения невозможен", null);
        }
        Session s = bank.newSession();
        s.userId = u.id;
        s.customerId = u.customers.get(0);
        s.signMethod = mkey ? "mkey" : "sms";
        s.pushToken = q.token;
        if (q.deviceParams != null) {
            for (ru.cytanex.api.model.DeviceParam p : q.deviceParams) {
                if ("device_id".equals(p.name)) {
                    s.deviceId = p.value;
                }
            }
        }
        s.pendingUntil = mkey ? 0 : System.currentTimeMillis() + u.pendingSeconds * 1000L;
        CreateIsFrontSessionResponse out = new CreateIsFrontSessionResponse();
        out.sessionId = s.id;
        out.userId = String.valueOf(u.id);
        out.pending = !mkey && u.pendingSeconds > 0;
        out.authMethod = s.signMethod;
        return Resp.xml(200, write(out)).header("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; Path=/; HttpOnly");
    }

    private Object checkPending(String userId) {
        CheckPendingResponse out = new CheckPendingResponse();
        for (Session s : bank.sessions.values()) {
            if (String.valueOf(s.userId).equals(userId) && "created".equals(s.stage)
                    && s.pendingUntil > System.currentTimeMillis()) {
                out.pending = true;
            }
        }
        return out;
    }

    private Object preLogin(Session s, String method, String keyHash) {
        User u = bank.user(s.userId);
        if ("mkey".equals(method)) {
            if (keyHash == null || !u.mobileKeys.containsKey(keyHash.toUpperCase(Locale.ROOT))) {
                throw new Fail(400, "MKEY_ERROR", "Ошибка регистрации MKEY", null);
            }
            s.challenge = hex(bank.random().generateSeed(16));
            s.signMethod = "mkey " + keyHash.toUpperCase(Locale.ROOT);
            return success(null, s.challenge);
        }
        String phone = s.apiPhone != null ? s.apiPhone : u.phone;
        if (phone == null) {
            SuccessResponse out = success(null, null);
            out.errors = new ArrayList<>();
            out.errors.add(new IsFrontApiError("API_PHONE_REQUIRED", "Укажите номер телефона для кодов подтверждения"));
            return out;
        }
        return success(String.valueOf(bank.issueOtp(u, phone, "login", s.id).number), null);
    }

    private Object login(Session s, IsFrontLoginRequest q) {
        User u = bank.user(s.userId);
        if (s.pendingUntil > System.currentTimeMillis()) {
            throw new Fail(400, "LOGIN_PENDING", "Вход еще проверяется банком", null);
        }
        String value = q.signature == null ? null : q.signature.value;
        boolean authRequired = false;
        if (s.signMethod != null && s.signMethod.startsWith("mkey ")) {
            String entry = u.mobileKeys.get(s.signMethod.substring(5));
            byte[] key = unhex(entry.substring(0, entry.indexOf('|')));
            String expected = IsFrontApiUtils.generateMobileKeySignature(s.challenge, key, null);
            if (value == null || s.challenge == null || !expected.equalsIgnoreCase(value)) {
                throw new Fail(400, "MKEY_ERROR", "Ошибка регистрации MKEY", null);
            }
            String device = entry.substring(entry.indexOf('|') + 1);
            authRequired = s.deviceId != null && !device.equals(String.valueOf(s.deviceId));
            s.challenge = null;
        } else if (!bank.checkOtp("login", s.id, value)) {
            throw new Fail(400, "INVALID_SIGNATURE", "Неверный код подтверждения", "signature");
        }
        s.stage = authRequired ? "auth" : "ok";
        IsFrontLoginResponse out = new IsFrontLoginResponse();
        out.customers = customers(u, s.customerId);
        out.authRequired = authRequired;
        out.passwordChange = new IsFrontLoginResponse.PasswordChange();
        out.passwordChange.required = u.passwordChangeRequired;
        return out;
    }

    /** A code sent by send_auth_code / send_api_phone (or the login code) completes the login. */
    private Object confirmCode(Session s, String code) {
        boolean ok = bank.checkOtp("auth", s.id, code) || bank.checkOtp("login", s.id, code);
        if (!ok) {
            throw new Fail(400, "INVALID_AUTH_CODE", "Неверный код подтверждения", "auth_code");
        }
        if (s.apiPhone != null) {
            bank.user(s.userId).phone = "+" + s.apiPhone;
            s.apiPhone = null;
        }
        s.stage = "ok";
        return success(null, null);
    }

    static byte[] unhex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private Customers customers(User u, long current) {
        Customers list = new Customers();
        list.list = new ArrayList<>();
        for (Long id : u.customers) {
            list.list.add(bank.customer(id).info);
        }
        list.current = current;
        return list;
    }

    // ---- reference data -----------------------------------------------------------------------

    private Object configParameter(String name) {
        if (name == null || !bank.params.containsKey(name)) {
            throw new Fail(404, "PARAMETER_NOT_FOUND", "Параметр " + name + " не найден", "paramName");
        }
        GetConfigParameterResponse out = new GetConfigParameterResponse();
        out.param = new ConfigParam();
        out.param.name = name;
        JsonObject value = new JsonObject();
        value.add("result", Bank.GSON.toJsonTree(bank.params.get(name)));
        out.param.value = value.toString();
        return out;
    }

    private Object rates(String type) {
        GetRatesResponse out = new GetRatesResponse();
        out.rates = new ArrayList<>();
        for (Bank.Rate b : bank.rates) {
            if ("cb".equals(type)) {
                out.rates.add(rate("cb", b.currency, b.cb / b.scale));
            } else {
                out.rates.add(rate("buy", b.currency, b.buy / b.scale));
                out.rates.add(rate("sell", b.currency, b.sell / b.scale));
            }
        }
        return out;
    }

    private static Rate rate(String type, String currency, double value) {
        Rate r = new Rate();
        r.type = type;
        // The app reads a pair as the price of "to" in "from" (shown "to/from", e.g. USD/RUB).
        r.from = "RUB";
        r.to = currency;
        r.value = value;
        r.rangemin = 0;
        r.rangemax = 1.0E9;
        r.trand = 0;
        return r;
    }

    private Object terminals(String type) {
        AllTerminalsResponse out = new AllTerminalsResponse();
        out.terminals = new ArrayList<>();
        for (Terminal t : items(bank.xml.get("terminals"), new TypeToken<List<Terminal>>() { })) {
            if (type == null || type.equals(t.typeId)) {
                out.terminals.add(t);
            }
        }
        return out;
    }

    private Object branches() {
        BranchesResponse out = new BranchesResponse();
        out.branches = items(bank.xml.get("branches"), new TypeToken<List<ru.cytanex.api.model.Branch>>() { });
        return out;
    }

    private Object bankInfo(String bic) {
        BankInfo out = new BankInfo();
        out.banks = new ArrayList<>();
        for (ru.cytanex.api.model.Bank b : items(bank.xml.get("banks"), new TypeToken<List<ru.cytanex.api.model.Bank>>() { })) {
            if (b.bic.startsWith(bic)) {
                out.banks.add(b);
            }
        }
        if (out.banks.isEmpty()) {
            throw new Fail(404, "BANK_NOT_FOUND", "Банк с БИК " + bic + " не найден", "bic");
        }
        return out;
    }

    private Object newsTitles() {
        NewsTitlesResponse out = new NewsTitlesResponse();
        out.news = items(bank.xml.get("news"), new TypeToken<List<News>>() { });
        return out;
    }

    private Object newsContent(String id) {
        for (JsonElement e : bank.xml.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                NewsContentResponse out = new NewsContentResponse();
                out.title = n.get("title").getAsString();
                out.content = n.get("content").getAsString();
                return out;
            }
        }
        throw new Fail(404, "NEWS_NOT_FOUND", "Новость не найдена", "id");
    }

    private Object requisites(Client c, String number) {
        Account a = c.accountOf(number);
        if (a == null) {
            throw new Fail(404, "ACCOUNT_NOT_FOUND", "Счет " + number + " не найден", "account");
        }
        AccountRequisitesResponse out = new AccountRequisitesResponse();
        out.accountName = a.name;
        out.customerName = c.info.name;
        out.customerAddress = c.address;
        out.bank = bank.info.name;
        out.bic = bank.info.bic;
        out.corrAccount = bank.info.corrAccount;
        out.settlementAccount = a.number;
        out.inn = c.info.inn != null ? c.info.inn : bank.info.inn;
        out.kpp = c.info.kpp != null ? c.info.kpp : bank.info.kpp;
        out.okpo = c.info.okpo;
        return out;
    }

    private Object feeInfo(Doc d) {
        TemplateControl control = new TemplateControl();
        control.type = "fee";
        control.items = new ArrayList<>();
        TemplateControl.Item item = new TemplateControl.Item("amount", String.format(Locale.ROOT, "%.2f", Bank.nz(d.fee)));
        control.items.add(item);
        FeeInfoResponse out = new FeeInfoResponse();
        out.feeExList = new ArrayList<>();
        out.feeExList.add(control);
        return out;
    }

    // ---- signing ------------------------------------------------------------------------------

    /** The document that a sign call means: a revocation is made for the payment it revokes. */
    private Doc signTarget(Client c, String id, String type) {
        Doc d = payments.own(c, id);
        if (!"payment_order_revoke".equals(type) || "revoke".equals(d.kind)) {
            return d;
        }
        for (Doc each : bank.docs(c.id())) {
            if ("revoke".equals(each.kind) && d.id.equals(each.linkedId) && Teller.signable(each)) {
                return each;
            }
        }
        if (!"draft".equals(d.state)) {
            throw new Fail(400, "DOCUMENT_NOT_REVOCABLE", "Документ в состоянии «" + d.state + "» отозвать нельзя", null);
        }
        Doc rev = new Doc();
        rev.id = bank.nextId();
        rev.number = rev.id;
        rev.type = "payment_order_revoke";
        rev.kind = "revoke";
        rev.state = "editable";
        rev.date = Bank.now();
        rev.customerId = c.id();
        rev.linkedId = d.id;
        rev.name = "Отзыв документа № " + d.number;
        bank.documents.add(rev);
        return rev;
    }

    private Object preSign(User u, Client c, String id, String type) {
        Doc d = signTarget(c, id, type);
        Teller.checkBeforeSign(bank, d);
        Otp o = bank.issueOtp(u, null, "sign", d.id);
        PreSignDocumentResponse out = new PreSignDocumentResponse();
        out.success = new Success();
        out.success.codeNumber = String.valueOf(o.number);
        if (Bank.nz(d.fee) > 0) {
            out.fee = new Fee();
            out.fee.amount = d.fee;
            out.fee.currency = "RUB";
        }
        return out;
    }

    private Object sign(User u, Client c, SignDocumentRequest q) {
        if (q.document == null) {
            throw new Fail(400, "DOCUMENT_NOT_FOUND", "Не указан документ", "document");
        }
        Doc d = signTarget(c, q.document.id, q.document.type);
        String code = q.signature == null ? null : q.signature.text;
        if (!bank.checkOtp("sign", d.id, code)) {
            throw new Fail(400, "INVALID_SIGNATURE", "Неверный код подтверждения", "signature");
        }
        Teller.sign(bank, d, u, q.signature.type);
        SignDocumentResponse out = new SignDocumentResponse();
        out.document = document(d);
        return out;
    }

    static Document document(Doc d) {
        Document out = new Document(d.id, d.type);
        out.number = d.number;
        out.state = d.state;
        out.stateInfo = d.stateInfo;
        out.chargeDate = Teller.signable(d) ? null : Bank.day(Bank.now());
        out.debitAmount = d.amount;
        if (Bank.nz(d.fee) > 0) {
            out.fee = new Fee();
            out.fee.amount = d.fee;
            out.fee.currency = "RUB";
        }
        return out;
    }
}
