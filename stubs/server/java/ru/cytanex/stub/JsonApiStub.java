// Stand-in for the bank's servers: the JSON API (json/..., download/...) answered from the bank's state.
package ru.cytanex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.cytanex.api.model.Account;
import ru.cytanex.apijson.sbp.http.responses.SbpStatusResponse;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.Otp;
import ru.cytanex.stub.Bank.Session;
import ru.cytanex.stub.Bank.User;
import ru.cytanex.stub.Http.Fail;
import ru.cytanex.stub.Http.Req;
import ru.cytanex.stub.Http.Resp;

/** Endpoints of the JSON API. Errors answer {"errors":[{code,message,field}]} with a non-2xx status. */
final class JsonApiStub {

    /** Petitions whose info carries its fields as a name-to-value object, not a field list. */
    private static final List<String> OBJECT_FIELDS = List.of("sbp_register_organization",
            "sbp_create_subscription", "sbp_edit_subscription");

    private final Bank bank;

    JsonApiStub(Bank bank) {
        this.bank = bank;
    }

    /** path is below the host root, e.g. "json/sbp/sbp_status" or "download/petitions/pdf". */
    Resp handle(Req r) {
        try {
            JsonObject in = body(r);
            Object out = route(r, in);
            if (out instanceof Resp) {
                return (Resp) out;
            }
            return Resp.json(200, Bank.GSON.toJson(out));
        } catch (Fail f) {
            return error(f);
        }
    }

    static Resp error(Fail f) {
        JsonObject e = new JsonObject();
        e.addProperty("code", f.code);
        e.addProperty("message", f.getMessage());
        if (f.field != null) {
            e.addProperty("field", f.field);
        }
        JsonArray list = new JsonArray();
        list.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", list);
        return Resp.json(f.status, o.toString());
    }

    private static JsonObject body(Req r) {
        String text = r.text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private Object route(Req r, JsonObject in) {
        switch (r.path) {
            // calls made before or without a session
            case "json/country/phone_codes":
                return phoneCodes();
            case "json/otp_actions/storage_cache":
                return storageCache(in);
            case "json/otp_actions/confirm_reg_phones":
                return confirmRegPhones(in);
            case "json/otp_actions/verify_reg_phones":
                return verifyRegPhones(in);
            default:
                break;
        }
        Session s = bank.session(r.cookie("JSESSIONID"));
        if (s == null || !"ok".equals(s.stage)) {
            throw new Fail(401, "INVALID_SESSION", "Сессия недействительна, войдите заново", null);
        }
        User u = bank.user(s.userId);
        Client c = bank.customer(s.customerId);
        switch (r.path) {
            case "json/user/info":
                return map("menuRole", bank.role(u, c.id()));
            case "json/user/contacts/get_crypto_phones":
                return List.of("+" + Bank.phone(u.phone));
            case "json/user/contacts/confirm_new_phones":
                return confirmNewPhones(u, c, in);
            case "json/user/contacts/verify_new_phones":
                return verifyNewPhones(c, in);
            case "json/items/group":
                return bank.templateGroups;
            case "json/dictionary/selection":
                return selection(in);
            case "json/sbp/sbp_status":
                return sbpStatus(c);
            case "json/sbp/accounts_list_v2":
                return sbpAccounts(c, in);
            case "json/sbp/b2c_accounts_list":
                requireOrg(c);
                return numbers(rubAccounts(c, true));
            case "json/sbppay/get_accounts":
                return numbers(c.sbp.sbpayAccounts);
            case "json/sbppay/reject_intent":
                return success();
            case "json/sbp/bank_list":
                return bankList(in);
            case "json/sbp/pull_allowed_bank_list":
                return c.sbp.pullBanks;
            case "json/sbp/set_default_bank":
                Otp o = bank.issueOtp(u, c.sbp.phone, "sbp_default_bank", UUID.randomUUID().toString());
                return map("operationId", o.ref);
            case "json/sbp/confirm_default_bank":
                boolean ok = bank.checkOtp("sbp_default_bank", str(in, "id"), str(in, "bankName"));
                if (ok) {
                    c.sbp.defaultBank = true;
                }
                return map("success", ok);
            case "json/sbp/get_payee_default_bank":
                return payeeDefaultBank(u, c, in);
            case "json/sbp/validate_transfer":
                return validateTransfer(c, in);
            case "json/sbp/transfer_status":
            case "json/sbp/c2b_transfer_status":
                return transferStatus(own(c, str(in, "trxId")));
            case "json/sbp/me2me_transfer_status":
                Doc inpayment = own(c, str(in, "inpaymentId"));
                boolean end = !Teller.signable(inpayment);
                return map("end", end, "success", end && "processed".equals(inpayment.state));
            case "json/sbp/get_qr_data":
                return qrData(str(in, "qrCodeString"));
            case "json/sbp/pull_data":
                return c.sbp.pending == null ? new JsonObject() : pullData(c.sbp.pending);
            case "json/sbp/reject_pull_request":
                c.sbp.pending = null;
                return success();
            case "json/sbp/subscription_list":
                return c.subscriptions;
            case "json/petitions/save":
                return map("petitionId", Petitions.save(bank, u, c, in).id);
            case "json/petitions/petition_info":
                return petitionInfo(c, in, str(in, "petitionId") == null ? null : own(c, str(in, "petitionId")));
            case "json/petitions/history":
                return history(c, in);
            case "json/petitions/delete":
                Petitions.delete(bank, own(c, str(in, "petitionId")));
                return map("petitionId", str(in, "petitionId"));
            case "json/petitions/remove_signature":
                Doc d = own(c, str(in, "petitionId"));
                if (!"on_signing".equals(d.state) && !"signed".equals(d.state) || d.signatures.isEmpty()) {
                    throw new Fail("SIGNATURES_NOT_REMOVABLE", "Подписи документа в состоянии «" + d.state + "» снять нельзя");
                }
                d.signatures.clear();
                d.state = "editable";
                return petitionInfo(c, in, d);
            case "json/petitions/custom_petition_abs_data":
                return absData(u);
            case "download/petitions/pdf":
                Doc p = own(c, str(in, "petitionId"));
                return new Resp(200, "application/pdf", Pdf.of(Petitions.describe(bank, p)));
            case "json/group_documents/bulk_pre_sign":
                return preSign(u, c, in);
            case "json/group_documents/bulk_sign":
                return sign(u, c, in);
            default:
                throw new Fail(404, "NOT_FOUND", "Неизвестный метод " + r.path, null);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> success() {
        return map("success", true);
    }

    /** The customer's document with the id, or a not-found refusal. */
    private Doc own(Client c, String id) {
        Doc d = id == null ? null : bank.doc(id);
        if (d == null || d.customerId != c.id()) {
            throw new Fail(404, "DOCUMENT_NOT_FOUND", "Документ " + id + " не найден", null);
        }
        return d;
    }

    private static List<Map<String, Object>> numbers(List<String> numbers) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : numbers) {
            list.add(map("number", n));
        }
        return list;
    }

    static boolean corporate(Client c) {
        return Boolean.TRUE.equals(c.info.isCorporate) || "corporate".equals(c.info.type);
    }

    /** Open RUB accounts of the customer that may send (or receive) payments. */
    static List<String> rubAccounts(Client c, boolean sending) {
        List<String> list = new ArrayList<>();
        for (Account a : c.accounts) {
            boolean open = a.state == null || Account.STATE_OPEN.equals(a.state);
            boolean allowed = sending ? !Boolean.FALSE.equals(a.allowOutPayments) : !Boolean.FALSE.equals(a.allowInPayments);
            if (open && allowed && "RUB".equals(a.currency)) {
                list.add(a.number);
            }
        }
        return list;
    }

    private static void requireOrg(Client c) {
        if (!corporate(c) || !c.sbp.orgRegistered) {
            throw new Fail("not_registered", "Организация не зарегистрирована в СБП");
        }
    }

    // ---- SBP ----------------------------------------------------------------------------------

    private SbpStatusResponse sbpStatus(Client c) {
        SbpStatusResponse r = new SbpStatusResponse();
        r.allowed = c.sbp.allowed;
        r.inpaymentsAllowed = c.sbp.inpaymentsAllowed;
        r.defaultAccountNumber = c.sbp.account;
        r.defaultPullAccountNumber = c.sbp.pullAccount;
        r.isDefaultCurrentBank = c.sbp.defaultBank;
        r.bankBic = bank.info.bic;
        r.agreement = c.sbp.agreement;
        if (c.sbp.phone != null) {
            r.identifierType = "MTEL";
            r.identifierValue = c.sbp.phone;
        }
        return r;
    }

    private Object sbpAccounts(Client c, JsonObject in) {
        // The payments menu asks for B2COther alone among the scenarios, the B2C form as its own.
        boolean b2c = "B2COther".equals(str(in, "sendScenario")) || in.has("receivorScenarios")
                && "[\"B2COther\"]".equals(String.valueOf(in.get("receivorScenarios")));
        if (b2c) {
            requireOrg(c);
        }
        return numbers(rubAccounts(c, !"Receiver".equals(str(in, "role"))));
    }

    private Object bankList(JsonObject in) {
        String scenario = str(in, "scenario");
        boolean me2me = scenario != null && scenario.startsWith("Me2Me");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bank.SbpBank b : bank.sbpBanks) {
            boolean takesPart = scenario == null || b.scenarios.isEmpty() || b.scenarios.contains(scenario);
            if (takesPart && !(me2me && b.bankId.equals(bank.info.sbpId))) {
                list.add(map("bankId", b.bankId, "bankName", b.bankName));
            }
        }
        return list;
    }

    /** Banks where the phone's owner can take a transfer: this bank for its users, else the directory's. */
    private List<String> banksOf(String phone) {
        List<String> banks = new ArrayList<>();
        if (bank.userByPhone(phone) != null) {
            banks.add(bank.info.sbpId);
        }
        Bank.SbpPerson p = bank.person(phone);
        if (p != null) {
            if (p.defaultBank != null) {
                banks.add(p.defaultBank);
            }
            banks.addAll(p.banks);
        }
        return banks;
    }

    private String nameOf(String phone) {
        User u = bank.userByPhone(phone);
        if (u != null) {
            return pam(u.name);
        }
        Bank.SbpPerson p = bank.person(phone);
        return p == null ? null : p.name;
    }

    /** Name as SBP shows it: "Иванов Иван Иванович" gives "Иван Иванович И.". */
    static String pam(String full) {
        String[] parts = full.trim().split("\\s+");
        if (parts.length < 2) {
            return full;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            sb.append(parts[i]).append(' ');
        }
        return sb.append(parts[0].charAt(0)).append('.').toString();
    }

    private Object payeeDefaultBank(User u, Client c, JsonObject in) {
        String phone = str(in, "phoneOrMobile");
        String guid = str(in, "bankRegnum");
        Map<String, Object> parked = guid == null ? null : bank.cache.get(guid);
        if (in.has("additionalData") && in.get("additionalData").isJsonObject() && parked != null
                && Boolean.TRUE.equals(parked.get("confirmed"))) {
            Map<String, Object> data = Bank.GSON.fromJson(in.get("additionalData"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            data.put("phone", parked.get("phone"));
            Teller.applySettings(c, data);
        }
        List<String> banks = banksOf(phone);
        if (banks.isEmpty()) {
            throw new Fail("PAYEE_NOT_FOUND", "Получатель с номером " + phone + " не найден в СБП");
        }
        Bank.SbpBank b = bank.sbpBank(banks.get(0));
        String id = UUID.randomUUID().toString();
        bank.sbpOperations.put(id, map("phone", Bank.phone(phone), "bankId", b.bankId));
        return map("operationId", id, "sbpBankInfo", map("bankId", b.bankId, "bankName", b.bankName));
    }

    private Object validateTransfer(Client c, JsonObject in) {
        Map<String, Object> op = bank.sbpOperations.get(str(in, "sbpOperationId"));
        if (op == null) {
            throw new Fail("SBP_OPERATION_NOT_FOUND", "Сначала укажите телефон получателя");
        }
        Double amount = Teller.num(str(in, "amount"));
        if (amount == null || amount <= 0) {
            throw new Fail(400, "INVALID_AMOUNT", "Укажите сумму перевода", "amount");
        }
        Account a = c.accountOf(str(in, "number"));
        bank.checkFunds(a, amount + bank.fee("sbp"));
        if (!"RUB".equals(a.currency)) {
            throw new Fail(400, "INVALID_CURRENCY", "Переводы СБП возможны только в рублях", "number");
        }
        String bankId = str(in, "sbpPayeeBankId");
        String phone = (String) op.get("phone");
        boolean reachable = banksOf(phone).contains(bankId);
        op.put("account", a.number);
        op.put("amount", amount);
        op.put("currency", a.currency);
        op.put("bankId", bankId);
        op.put("purpose", str(in, "purpose"));
        op.put("pam", reachable ? nameOf(phone) : null);
        return map("operationId", str(in, "sbpOperationId"),
                "responseCode", reachable ? "ACTC" : "RJCT",
                "responseCodeDescription", reachable ? "Получатель найден" : "Получатель не найден в выбранном банке",
                "payeePam", op.get("pam"), "feeAmount", bank.fee("sbp"),
                "sbpOperationStatus", reachable ? "ACTC" : "RJCT");
    }

    private static Object transferStatus(Doc d) {
        boolean rejected = "rejected".equals(d.state) || "RJCT".equals(d.sbpStatus);
        boolean fin = rejected || d.sbpStatus != null && !Teller.signable(d);
        return map("isFinalStatus", fin, "isRejectedStatus", rejected,
                "status", rejected ? "RJCT" : fin ? "ACWP" : "ACTC",
                "responseCodeDescription", rejected ? "Перевод отклонен" : fin ? "Перевод выполнен" : "Перевод обрабатывается");
    }

    /** Data of an SBP QR link: https://qr.nspk.ru/ID?type=..&sum=kopecks&cur=RUB. */
    private Object qrData(String link) {
        if (link == null) {
            throw new Fail(400, "QR_NOT_FOUND", "QR-код не распознан", "qrCodeString");
        }
        String path = link.contains("?") ? link.substring(0, link.indexOf('?')) : link;
        String id = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = Http.parseQuery(link.contains("?") ? link.substring(link.indexOf('?') + 1) : null);
        for (JsonObject qr : bank.qrCodes) {
            if (id.equals(str(qr, "qrcId"))) {
                if (qr.has("activated") && !qr.get("activated").getAsBoolean()) {
                    throw new Fail("not_activated", "QR-код еще не активирован торговой точкой");
                }
                JsonObject out = qr.deepCopy();
                out.remove("activated");
                out.remove("account");
                if (q.get("sum") != null) {
                    out.addProperty("amount", Long.parseLong(q.get("sum")) / 100.0);
                }
                if (q.get("cur") != null) {
                    out.addProperty("currency", q.get("cur"));
                }
                return out;
            }
        }
        throw new Fail(404, "QR_NOT_FOUND", "QR-код не найден в СБП", "qrCodeString");
    }

    private static Object pullData(Bank.PullRequest p) {
        return map("counterpartyBankSbpId", p.bankId, "counterpartyName", p.name, "currency", p.currency,
                "message", p.message, "fee", String.valueOf(p.fee), "amount", p.amount);
    }

    // ---- phones and codes ---------------------------------------------------------------------

    private Object storageCache(JsonObject in) {
        String guid = UUID.randomUUID().toString();
        Map<String, Object> entry = in.has("fields") ? Bank.GSON.fromJson(in.get("fields"),
                new TypeToken<Map<String, Object>>() { }.getType()) : new LinkedHashMap<>();
        entry.put("itemCode", str(in, "itemCode"));
        entry.put("confirmed", false);
        bank.cache.put(guid, entry);
        return map("guid", guid);
    }

    /** The parked entry named by one of the values (guid or op_id), with the key found. */
    private Map.Entry<String, Map<String, Object>> parked(String... keys) {
        for (String k : keys) {
            if (k != null && bank.cache.containsKey(k)) {
                return Map.entry(k, bank.cache.get(k));
            }
        }
        throw new Fail(400, "INVALID_SESSION", "Данные подтверждения устарели, начните заново", null);
    }

    private Object confirmRegPhones(JsonObject in) {
        Map.Entry<String, Map<String, Object>> e = parked(str(in, "op_id"), str(in, "guid"), str(in, "phone"));
        String phone = String.valueOf(e.getValue().get("phone"));
        Otp o = bank.issueOtp(bank.userByPhone(phone), Bank.phone(phone), "reg_phone", e.getKey());
        return map("otpNumber", String.valueOf(o.number));
    }

    private Object verifyRegPhones(JsonObject in) {
        Map.Entry<String, Map<String, Object>> e = parked(str(in, "guid"), str(in, "op_id"));
        String code = null;
        for (String k : new String[]{"op_id", "code", "phone"}) {
            String v = str(in, k);
            if (v != null && !v.equals(e.getKey()) && v.matches("\\d{4,8}")) {
                code = v;
                break;
            }
        }
        if (!bank.checkOtp("reg_phone", e.getKey(), code)) {
            throw new Fail("ERROR_VERIFY", "Неверный код подтверждения");
        }
        e.getValue().put("confirmed", true);
        return success();
    }

    /** Sends a code to the phone that the document carries (its field named by newPhone). */
    private Object confirmNewPhones(User u, Client c, JsonObject in) {
        Doc d = own(c, str(in, "cryptoPhone"));
        Map<String, Object> s = Teller.settingsOf(d);
        Object phone = d.fields.get(str(in, "newPhone"));
        if (phone == null && s != null) {
            phone = s.get("phone");
        }
        if (phone == null) {
            phone = d.fields.containsKey("phone") ? d.fields.get("phone") : u.phone;
        }
        Otp o = bank.issueOtp(u, Bank.phone(String.valueOf(phone)), "new_phone", d.id);
        return map("otpNumber", String.valueOf(o.number));
    }

    private Object verifyNewPhones(Client c, JsonObject in) {
        Doc d = own(c, str(in, "cryptoPhone"));
        if (!bank.checkOtp("new_phone", d.id, str(in, "guid"))) {
            throw new Fail("ERROR_VERIFY", "Неверный код подтверждения");
        }
        d.phoneConfirmed = true;
        return success();
    }

    // ---- signing ------------------------------------------------------------------------------

    private Object preSign(User u, Client c, JsonObject in) {
        List<String> ids = new ArrayList<>();
        JsonArray list = in.has("bulkList") ? in.getAsJsonArray("bulkList") : new JsonArray();
        double fee = 0;
        for (JsonElement e : list) {
            String tokens = str(e.getAsJsonObject(), "area") + "," + str(e.getAsJsonObject(), "hashes");
            for (String t : tokens.split("[,; ]")) {
                Doc d = bank.doc(t);
                if (d != null && d.customerId == c.id() && !ids.contains(d.id)) {
                    Teller.checkBeforeSign(bank, d);
                    ids.add(d.id);
                    fee += Bank.nz(d.fee);
                }
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(404, "DOCUMENT_NOT_FOUND", "Документ для подписи не найден", null);
        }
        String context = UUID.randomUUID().toString();
        bank.signContexts.put(context, ids);
        for (String id : ids) {
            bank.doc(id).state = "on_signing";
        }
        Otp o = bank.issueOtp(u, null, "sign", context);
        return map("contextId", context, "otpNumber", o.number, "feeAmount", fee > 0 ? fee : null,
                "feeCurrency", fee > 0 ? "RUB" : null);
    }

    private Object sign(User u, Client c, JsonObject in) {
        String context = str(in, "contextId");
        List<String> ids = bank.signContexts.get(context);
        if (ids == null) {
            throw new Fail("PETITION_NOT_SIGNED", "Подписание не начато или уже завершено");
        }
        if (!bank.checkOtp("sign", context, str(in, "signData"))) {
            throw new Fail("INVALID_SIGNATURE", "Неверный код подтверждения");
        }
        bank.signContexts.remove(context);
        for (String id : ids) {
            Teller.sign(bank, bank.doc(id), u, "sms");
        }
        return map("success", true, "needRetry", false);
    }

    // ---- petitions ----------------------------------------------------------------------------

    private Object petitionInfo(Client c, JsonObject in, Doc d) {
        String item = d != null ? d.kind : str(in, "itemCode");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", d == null ? "draft" : d.state);
        out.put("typeName", Petitions.title(item));
        out.put("typeInfo", map("description", Petitions.title(item), "pages", List.of(),
                "alreadyLoadFields", d != null, "downloadFields", false, "onlyCardAccounts", false));
        out.put("signatures", d == null ? List.of() : d.signatures);
        out.put("availableActions", Petitions.actions(d));
        Map<String, Object> values = Petitions.values(bank, c, item, d);
        if (OBJECT_FIELDS.contains(item)) {
            out.put("fields", values);
        } else {
            List<Map<String, Object>> fields = new ArrayList<>();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Map<String, Object> f = map("name", e.getKey(), "value", e.getValue() == null ? null : Teller.str(e.getValue()),
                        "label", Petitions.label(e.getKey()), "controlType", "edit");
                if (Petitions.isAccountField(e.getKey())) {
                    List<Map<String, Object>> from = new ArrayList<>();
                    for (String n : rubAccounts(c, true)) {
                        from.add(map("key", n, "value", n + " " + c.accountOf(n).name));
                    }
                    f.put("from", from);
                    f.put("controlType", "acc_combo");
                }
                fields.add(f);
            }
            out.put("fields", fields);
        }
        return out;
    }

    private Object history(Client c, JsonObject in) {
        String type = str(in, "type");
        List<String> states = new ArrayList<>();
        if (in.has("states") && in.get("states").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("states")) {
                states.add(e.getAsString().toLowerCase(Locale.ROOT));
            }
        }
        JsonObject search = in.has("search") && in.get("search").isJsonObject() ? in.getAsJsonObject("search") : null;
        String from = Bank.day(str(search, "startDate"));
        String till = Bank.day(str(search, "endDate"));
        List<Doc> found = new ArrayList<>();
        for (Doc d : bank.docs(c.id())) {
            boolean petition = !"payment".equals(d.type) && !"inpayment".equals(d.type) && !"template".equals(d.type);
            if (petition && (type == null || type.equals(d.kind)) && (states.isEmpty() || states.contains(d.state))
                    && (from == null || Bank.day(d.date).compareTo(from) >= 0)
                    && (till == null || Bank.day(d.date).compareTo(till) <= 0)) {
                found.add(d);
            }
        }
        found.sort((a, b) -> b.date.compareTo(a.date));
        int offset = in.has("offset") ? in.get("offset").getAsInt() : 0;
        int max = in.has("max") ? in.get("max").getAsInt() : found.size();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + max; i++) {
            Doc d = found.get(i);
            List<Map<String, Object>> values = new ArrayList<>();
            for (Map.Entry<String, Object> e : Petitions.values(bank, c, d.kind, d).entrySet()) {
                values.add(map("name", e.getKey(), "value", e.getValue() == null ? null : Teller.str(e.getValue()),
                        "label", Petitions.label(e.getKey())));
            }
            out.add(map("id", Long.parseLong(d.id), "categoryCode", "CUSTOM_PETITIONS", "type", d.kind,
                    "name", Petitions.title(d.kind), "number", d.number, "date", d.date, "dateUpdated", d.date,
                    "viewed", d.viewed, "state", d.state, "stateInfo", d.stateInfo, "signatures", d.signatures,
                    "availableActions", Petitions.actions(d), "fieldValues", values));
        }
        return out;
    }

    /** Reference data of the cash order form, with the next five working days to choose from. */
    private Object absData(User u) {
        JsonObject out = bank.cashData.deepCopy();
        JsonArray recipients = new JsonArray();
        for (User each : bank.users) {
            if (each.passport != null && each.customers.stream().anyMatch(u.customers::contains)) {
                JsonObject r = new JsonObject();
                r.addProperty("fio", each.name);
                r.addProperty("passport", each.passport);
                r.addProperty("rachunek", String.valueOf(each.id));
                recipients.add(r);
            }
        }
        out.add("cash_recipients", recipients);
        JsonArray dates = new JsonArray();
        Calendar cal = Calendar.getInstance();
        Locale ru = new Locale("ru");
        while (dates.size() < 5) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            int wd = cal.get(Calendar.DAY_OF_WEEK);
            if (wd == Calendar.SATURDAY || wd == Calendar.SUNDAY) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("date", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(cal.getTime()));
            d.addProperty("weekday", String.valueOf(wd == Calendar.SUNDAY ? 7 : wd - 1));
            d.addProperty("dateString", new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(cal.getTime()));
            d.addProperty("weekdayName", new SimpleDateFormat("EEEE", ru).format(cal.getTime()));
            dates.add(d);
        }
        out.add("date_list", dates);
        return out;
    }

    // ---- reference lists ----------------------------------------------------------------------

    private Object phoneCodes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : bank.countries) {
            list.add(map("name", c.get("name"), "iso2", c.get("two_letters_code"), "dialCode", c.get("phone_code"),
                    "priority", c.get("priority") == null ? 0 : ((Number) c.get("priority")).intValue(),
                    "areaCodes", c.get("areaCodes")));
        }
        return list;
    }

    /** Rows of a dictionary matching the query in the named columns and the params exactly. */
    private Object selection(JsonObject in) {
        String name = str(in, "list");
        List<Map<String, String>> rows = new ArrayList<>();
        if ("country".equals(name)) {
            for (Map<String, Object> c : bank.countries) {
                Map<String, String> row = new LinkedHashMap<>();
                c.forEach((k, v) -> row.put(k, Teller.str(v)));
                rows.add(row);
            }
        } else if (bank.dictionaries.containsKey(name)) {
            rows.addAll(bank.dictionaries.get(name));
        } else {
            throw new Fail(404, "DICTIONARY_NOT_FOUND", "Справочник " + name + " не найден", "list");
        }
        String query = str(in, "query") == null ? "" : str(in, "query").toLowerCase(Locale.ROOT);
        List<String> columns = new ArrayList<>();
        if (in.has("params_ids") && in.get("params_ids").isJsonArray()) {
            in.getAsJsonArray("params_ids").forEach(e -> columns.add(e.getAsString()));
        }
        JsonObject params = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        List<Map<String, String>> hit = new ArrayList<>();
        for (Map<String, String> row : rows) {
            boolean match = query.isEmpty();
            for (Map.Entry<String, String> e : row.entrySet()) {
                if ((columns.isEmpty() || columns.contains(e.getKey())) && e.getValue() != null
                        && e.getValue().toLowerCase(Locale.ROOT).contains(query)) {
                    match = true;
                }
            }
            for (String p : params.keySet()) {
                match &= String.valueOf(row.get(p)).equals(str(params, p));
            }
            if (match) {
                hit.add(row);
            }
        }
        int offset = in.has("offset") && !in.get("offset").isJsonNull() ? in.get("offset").getAsInt() : 0;
        int limit = in.has("limit") && !in.get("limit").isJsonNull() ? in.get("limit").getAsInt() : hit.size();
        return map("data", hit.subList(Math.min(offset, hit.size()), Math.min(hit.size(), offset + limit)));
    }
}
