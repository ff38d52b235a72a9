// Stand-in for the bank's servers: saving, describing and deleting petitions of the JSON API.
package ru.cytanex.stub;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.api.model.Account;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.User;
import ru.cytanex.stub.Http.Fail;

/** Petitions by item code: what a save records, what the info and history show. */
final class Petitions {

    private static final Map<String, String> TITLES = new LinkedHashMap<>();
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        TITLES.put("sbp", "Перевод по номеру телефона (СБП)");
        TITLES.put("c2b_sbp", "Оплата по QR-коду (СБП)");
        TITLES.put("b2c_sbp", "Выплата физическому лицу (СБП)");
        TITLES.put("sbp_me2me", "Перевод по запросу другого банка (СБП)");
        TITLES.put("sbp_pull", "Пополнение счета из другого банка (СБП)");
        TITLES.put("update_sbp_settings", "Настройки СБП");
        TITLES.put("update_sbp_banks", "Банки для запроса средств (СБП)");
        TITLES.put("sbp_me2me_add_allowed_bank", "Разрешение на запрос средств банком");
        TITLES.put("sbp_pay_add_wallet", "Подключение счета к SBPay");
        TITLES.put("sbpay_remove", "Отключение счета от SBPay");
        TITLES.put("sbp_register_organization", "Регистрация организации в СБП");
        TITLES.put("sbp_create_subscription", "Привязка счета к сервису (СБП)");
        TITLES.put("sbp_edit_subscription", "Изменение привязки счета (СБП)");
        TITLES.put("CASH_REQUEST", "Заявление на получение наличных");
        TITLES.put("svetofor_counterparty_info", "Отчет о контрагенте");
        LABELS.put("account", "Счет");
        LABELS.put("account_number", "Счет списания");
        LABELS.put("amount", "Сумма");
        LABELS.put("purpose", "Назначение");
        LABELS.put("phone", "Телефон");
        LABELS.put("issue_date", "Дата получения");
        LABELS.put("fo_name", "Офис");
        LABELS.put("fo_address", "Адрес офиса");
        LABELS.put("selectedBankId", "Банк");
        LABELS.put("merchantName", "Получатель");
        LABELS.put("maxAmount", "Максимальная сумма");
        LABELS.put("linkedId", "Документ");
    }

    private Petitions() {
    }

    static String title(String item) {
        String t = TITLES.get(item);
        return t == null ? "Заявление" : t;
    }

    static String label(String field) {
        String l = LABELS.get(field);
        return l == null ? field : l;
    }

    static boolean isAccountField(String name) {
        return "account_number".equals(name);
    }

    static Map<String, Object> actions(Doc d) {
        boolean open = d == null || Teller.signable(d);
        return JsonApiStub.map("canRevoke", false, "canEdit", open, "canClone", d != null, "canSign", open,
                "canAddAttachments", false, "hasPrint", d != null, "repeat", d != null, "canActivate", false,
                "canMakePeriodic", false, "canCreateTemplate", false, "canCreateCurrTxInfo", false,
                "canSendToSign", false);
    }

    /** Field values of the petition, or the defaults a new one starts from. */
    static Map<String, Object> values(Bank b, Client c, String item, Doc d) {
        Map<String, Object> v = new LinkedHashMap<>();
        if (d == null && "sbp_register_organization".equals(item)) {
            v.put("inn", c.info.inn);
            v.put("customerName", c.info.name);
            v.put("ogrn", c.ogrn);
        }
        if ("CASH_REQUEST".equals(item)) {
            List<String> rub = JsonApiStub.rubAccounts(c, true);
            v.put("account_number", rub.isEmpty() ? null : rub.get(0));
        }
        if (d != null) {
            v.putAll(d.fields);
            if (d.linkedId != null) {
                v.put("linkedId", d.linkedId);
            }
        }
        return v;
    }

    /** Records (or updates) a petition from a save request; its id goes back to the app. */
    static Doc save(Bank b, User u, Client c, JsonObject in) {
        String item = JsonApiStub.str(in, "itemCode");
        String id = JsonApiStub.str(in, "petitionId");
        Map<String, Object> f = in.has("fields") && in.get("fields").isJsonObject()
                ? Bank.GSON.fromJson(in.get("fields"), new TypeToken<LinkedHashMap<String, Object>>() { }.getType())
                : new LinkedHashMap<>();
        Doc d;
        if (id != null && !id.isEmpty()) {
            d = b.doc(id);
            if (d == null || d.customerId != c.id()) {
                throw new Fail(404, "DOCUMENT_NOT_FOUND", "Заявление " + id + " не найдено", null);
            }
            if (!Teller.signable(d)) {
                throw new Fail("PETITION_NOT_EDITABLE", "Заявление в состоянии «" + d.state + "» изменить нельзя");
            }
        } else {
            d = new Doc();
            d.customerId = c.id();
        }
        d.kind = item;
        d.type = "custom_petition";
        d.state = "editable";
        d.date = Bank.now();
        d.fields.putAll(f);
        d.signatures.clear();
        d.phoneConfirmed = false;
        d.name = title(item);
        d.currency = "RUB";
        fill(b, c, d, f);
        if (d.id == null) {
            d.id = b.nextId();
            d.number = d.id;
            b.documents.add(d);
        }
        return d;
    }

    private static void fill(Bank b, Client c, Doc d, Map<String, Object> f) {
        switch (d.kind == null ? "" : d.kind) {
            case "sbp": {
                Map<String, Object> op = b.sbpOperations.get(Teller.str(f.get("sbpOperationId")));
                if (op == null || op.get("pam") == null) {
                    throw new Fail("SBP_OPERATION_NOT_FOUND", "Перевод не проверен, повторите ввод данных");
                }
                payment(b, d, (String) op.get("account"), (Double) op.get("amount"), "sbp");
                payee(b, d, (String) op.get("pam"), (String) op.get("bankId"), (String) op.get("phone"));
                d.purpose = op.get("purpose") != null ? (String) op.get("purpose") : "Перевод по номеру телефона";
                break;
            }
            case "c2b_sbp": {
                JsonObject qr = qr(b, Teller.str(f.get("qrcId")));
                Double amount = Teller.num(f.get("amount"));
                payment(b, d, Teller.str(f.get("payerAccountNumber")), amount != null ? amount : qr.get("amount").getAsDouble(), "c2b_sbp");
                payee(b, d, JsonApiStub.str(qr, "payeeName"), JsonApiStub.str(qr, "memberId"), null);
                d.payee.put("account", JsonApiStub.str(qr, "account"));
                d.payee.put("inn", JsonApiStub.str(qr, "inn"));
                d.purpose = JsonApiStub.str(qr, "paymentPurpose");
                break;
            }
            case "b2c_sbp": {
                if (!JsonApiStub.corporate(c) || !c.sbp.orgRegistered) {
                    throw new Fail("not_registered", "Организация не зарегистрирована в СБП");
                }
                String phone = Teller.str(f.get("phone"));
                String bankId = Teller.str(f.get("sbpPayeeBankId"));
                Bank.SbpPerson p = b.person(phone);
                User payee = b.userByPhone(phone);
                String name = payee != null && b.info.sbpId.equals(bankId) ? JsonApiStub.pam(payee.name)
                        : p != null && (p.banks.contains(bankId) || bankId.equals(p.defaultBank)) ? p.name : null;
                if (name == null) {
                    throw new Fail(400, "PAYEE_NOT_FOUND", "Получатель не найден в выбранном банке", "phone");
                }
                payment(b, d, Teller.str(f.get("payerAccountNumber")), Teller.num(f.get("amount")), "b2c_sbp");
                payee(b, d, name, bankId, Bank.phone(phone));
                d.purpose = Teller.str(f.get("purpose"));
                break;
            }
            case "sbp_me2me": {
                Bank.PullRequest p = c.sbp.pending;
                if (p == null) {
                    throw new Fail("PULL_REQUEST_NOT_FOUND", "Запрос другого банка не найден");
                }
                payment(b, d, Teller.str(f.get("payerAccountNumber")), p.amount, "sbp_me2me");
                d.fee = p.fee;
                payee(b, d, p.name, p.bankId, null);
                d.purpose = p.message != null ? p.message : "Перевод между своими счетами";
                break;
            }
            case "sbp_pull": {
                Bank.SbpBank bank = b.sbpBank(Teller.str(f.get("selectedBankId")));
                Double amount = Teller.num(f.get("amount"));
                String account = Teller.str(f.get("account"));
                if (bank == null || amount == null || amount <= 0 || c.accountOf(account) == null) {
                    throw new Fail(400, "INVALID_DATA", "Укажите банк, счет зачисления и сумму", "amount");
                }
                Doc in = d.linkedId == null ? new Doc() : b.doc(d.linkedId);
                in.type = "inpayment";
                in.kind = "sbp_pull";
                in.state = "editable";
                in.customerId = c.id();
                in.date = d.date;
                in.amount = amount;
                in.currency = "RUB";
                in.purpose = Teller.str(f.get("purpose")).isEmpty() ? "Перевод между своими счетами" : Teller.str(f.get("purpose"));
                payee(b, in, c.info.name, bank.bankId, null);
                in.payee.put("account", account);
                if (in.id == null) {
                    in.id = b.nextId();
                    in.number = in.id;
                    b.documents.add(in);
                }
                d.linkedId = in.id;
                d.amount = amount;
                break;
            }
            case "sbp_register_organization":
                if (!"true".equalsIgnoreCase(Teller.str(f.get("confirming")))) {
                    throw new Fail(400, "confirming.required", "Подтвердите согласие на регистрацию в СБП", "confirming");
                }
                break;
            case "sbp_pay_add_wallet":
            case "sbpay_remove":
                d.type = d.kind;
                if (c.accountOf(Teller.str(f.get("account"))) == null) {
                    throw new Fail(400, "ACCOUNT_NOT_FOUND", "Счет не найден", "account");
                }
                break;
            case "sbp_create_subscription":
            case "sbp_edit_subscription":
                d.type = d.kind;
                if ("sbp_edit_subscription".equals(d.kind) && Teller.subscription(c, Teller.str(f.get("subscriptionId"))) == null) {
                    throw new Fail(404, "SUBSCRIPTION_NOT_FOUND", "Привязка счета не найдена", null);
                }
                break;
            case "CASH_REQUEST":
                d.amount = Teller.num(f.get("amount"));
                d.payerAccount = Teller.str(f.get("account_number"));
                break;
            case "svetofor_counterparty_info":
                payment(b, d, Teller.str(f.get("account")), b.fee("svetofor_counterparty_info"), "svetofor_counterparty_info");
                d.fee = 0.0;
                d.payee.put("name", b.info.name);
                d.purpose = "Оплата отчета о контрагенте ИНН " + Teller.str(f.get("inn"));
                break;
            default:
                break;
        }
    }

    private static void payment(Bank b, Doc d, String account, Double amount, String feeKind) {
        if (amount == null || amount <= 0) {
            throw new Fail(400, "INVALID_AMOUNT", "Укажите сумму", "amount");
        }
        d.type = "payment";
        d.payerAccount = account;
        d.amount = Bank.round(amount);
        d.fee = b.fee(feeKind);
        Account a = b.account(account);
        d.currency = a == null ? "RUB" : a.currency;
    }

    private static void payee(Bank b, Doc d, String name, String bankId, String phone) {
        Bank.SbpBank bank = bankId == null ? null : b.sbpBank(bankId);
        d.payee.put("name", name);
        d.payee.put("bankId", bankId);
        d.payee.put("bank", bank == null ? null : bank.bankName);
        d.payee.put("phone", phone);
    }

    private static JsonObject qr(Bank b, String id) {
        for (JsonObject qr : b.qrCodes) {
            if (id != null && id.equals(JsonApiStub.str(qr, "qrcId"))) {
                return qr;
            }
        }
        throw new Fail(404, "QR_NOT_FOUND", "QR-код не найден в СБП", "qrcId");
    }

    /** Deletes a draft: a signed or executed document stays. */
    static void delete(Bank b, Doc d) {
        if (!Teller.signable(d)) {
            throw new Fail("DOCUMENT_NOT_DELETABLE", "Документ в состоянии «" + d.state + "» удалить нельзя");
        }
        b.documents.remove(d);
        if (d.linkedId != null && b.doc(d.linkedId) != null && Teller.signable(b.doc(d.linkedId))) {
            b.documents.remove(b.doc(d.linkedId));
        }
    }

    /** Lines of the print form. */
    static List<String> describe(Bank b, Doc d) {
        List<String> lines = new ArrayList<>();
        lines.add(b.info.name);
        lines.add(title(d.kind) + " № " + d.number + " от " + Bank.day(d.date));
        lines.add("Состояние: " + d.state);
        if (d.amount != null) {
            lines.add("Сумма: " + String.format(java.util.Locale.ROOT, "%.2f", d.amount) + " " + d.currency);
        }
        if (d.payerAccount != null) {
            lines.add("Счет: " + d.payerAccount);
        }
        if (d.payee.get("name") != null) {
            lines.add("Получатель: " + d.payee.get("name"));
        }
        for (Map.Entry<String, Object> e : d.fields.entrySet()) {
            if (!(e.getValue() instanceof Map)) {
                lines.add(label(e.getKey()) + ": " + Teller.str(e.getValue()));
            }
        }
        for (Map<String, String> s : d.signatures) {
            lines.add("Подписано: " + s.get("signerName") + " " + s.get("signTime"));
        }
        return lines;
    }
}
