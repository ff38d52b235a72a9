// Stand-in for the bank's servers: carries out signed documents (money, SBP settings, cards, petitions).
package ru.cytanex.stub;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscriptionState;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.User;

/** What signing a document does, by the document's kind. */
final class Teller {

    /** Kinds that take money from the payer account. */
    static final String[] TRANSFERS = {"self", "internal", "external", "budget", "service", "exchange",
            "sbp", "c2b_sbp", "b2c_sbp", "sbp_me2me", "svetofor_counterparty_info"};

    private Teller() {
    }

    static boolean isTransfer(Doc d) {
        for (String k : TRANSFERS) {
            if (k.equals(d.kind)) {
                return true;
            }
        }
        return false;
    }

    static boolean isSbp(Doc d) {
        return d.kind != null && (d.kind.startsWith("sbp") || d.kind.endsWith("_sbp"));
    }

    /** States from which a document can still be signed. */
    static boolean signable(Doc d) {
        return "editable".equals(d.state) || "draft".equals(d.state) || "new".equals(d.state)
                || "on_signing".equals(d.state);
    }

    /** Refuses a document that can't be signed now (state, funds, unconfirmed phone). */
    static void checkBeforeSign(Bank b, Doc d) {
        if (!signable(d)) {
            throw new Http.Fail(400, "DOCUMENT_ALREADY_SIGNED", "Документ в состоянии «" + d.state + "» подписать нельзя", null);
        }
        Client c = b.customer(d.customerId);
        if (isTransfer(d)) {
            b.checkFunds(c.accountOf(d.payerAccount), Bank.nz(d.amount) + Bank.nz(d.fee));
        }
        if (needsPhoneConfirmation(c, d) && !d.phoneConfirmed) {
            throw new Http.Fail(400, "PHONE_NOT_CONFIRMED", "Подтвердите номер телефона для СБП", "phone");
        }
    }

    /** A petition that changes the SBP phone to another number needs that phone confirmed. */
    static boolean needsPhoneConfirmation(Client c, Doc d) {
        Map<String, Object> s = settingsOf(d);
        if (s == null) {
            return false;
        }
        String phone = Bank.phone(str(s.get("phone")));
        return phone != null && !phone.isEmpty() && !phone.equals(Bank.phone(c.sbp.phone));
    }

    /** Signs the document for the user and carries it out. */
    static void sign(Bank b, Doc d, User u, String method) {
        checkBeforeSign(b, d);
        Map<String, String> sig = new HashMap<>();
        sig.put("signerName", u.name);
        // With milliseconds, as the petition view reads them (the XML screens read the leading part).
        sig.put("signTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date()));
        sig.put("type", method == null ? "sms" : method);
        d.signatures.add(sig);
        d.state = "signed";
        execute(b, d);
    }

    static void execute(Bank b, Doc d) {
        Client c = b.customer(d.customerId);
        if (isTransfer(d)) {
            transfer(b, c, d);
            return;
        }
        d.state = "processed";
        switch (d.kind == null ? "" : d.kind) {
            case "sbp_pull":
                Doc in = b.doc(d.linkedId);
                Account to = c.accountOf(in.payee.get("account"));
                b.post(c, to, in.amount, in, in.purpose, in.payee.get("name"), null, null, null, in.payee.get("bank"));
                in.state = "processed";
                in.sbpStatus = "ACWP";
                break;
            case "update_sbp_settings":
            case "sbp_me2me_add_allowed_bank":
                applySettings(c, settingsOf(d));
                String bank = d.field("bankId");
                if (bank != null && !c.sbp.pullBanks.contains(bank)) {
                    c.sbp.pullBanks.add(bank);
                }
                break;
            case "update_sbp_banks":
                c.sbp.pullBanks.clear();
                for (Object id : list(d.fields.get("bankIds"))) {
                    if (!str(id).isEmpty()) {
                        c.sbp.pullBanks.add(str(id));
                    }
                }
                break;
            case "sbp_pay_add_wallet":
                applySettings(c, settingsOf(d));
                if (!c.sbp.sbpayAccounts.contains(d.field("account"))) {
                    c.sbp.sbpayAccounts.add(d.field("account"));
                }
                break;
            case "sbpay_remove":
                c.sbp.sbpayAccounts.remove(d.field("account"));
                break;
            case "sbp_register_organization":
                c.sbp.orgRegistered = true;
                break;
            case "sbp_create_subscription":
                applySettings(c, settingsOf(d));
                subscribe(b, c, d.fields, null);
                break;
            case "sbp_edit_subscription":
                SbpQrSubscription s = subscription(c, d.field("subscriptionId"));
                if (s != null) {
                    s.accountNumber = d.field("account");
                    s.maxAmount = d.field("maxAmount");
                    s.state = SbpQrSubscriptionState.DISABLED.name().equals(d.field("state"))
                            ? SbpQrSubscriptionState.DISABLED : SbpQrSubscriptionState.ACTIVE;
                }
                break;
            case "card_locking_petition":
                Card card = c.cardOf(d.field("cardId"));
                if (card != null) {
                    card.state = Card.STATE_BLOCKED_CUSTOMER;
                    card.stateDescription = "Заблокирована клиентом";
                    card.active = false;
                }
                break;
            case "revoke":
                revoke(b, b.doc(d.linkedId));
                break;
            case "CASH_REQUEST":
                d.state = "accepted";
                break;
            default:
                break;
        }
    }

    private static void transfer(Bank b, Client c, Doc d) {
        Account from = c.accountOf(d.payerAccount);
        double amount = Bank.nz(d.amount);
        String payeeName = d.payee.get("name");
        String payeeAccount = d.payee.get("account");
        b.post(c, from, -amount, d, d.purpose, payeeName, payeeAccount, d.payee.get("inn"),
                d.payee.get("bic"), d.payee.get("bank"));
        if (Bank.nz(d.fee) > 0) {
            b.post(c, from, -d.fee, d, "Комиссия по документу № " + d.number, b.info.name, null, b.info.inn, b.info.bic, b.info.name);
        }
        Client payee = payeeAccount == null ? null : b.owner(payeeAccount);
        if (payee == null && ("sbp".equals(d.kind) || "b2c_sbp".equals(d.kind)) && b.info.sbpId.equals(d.payee.get("bankId"))) {
            User u = b.userByPhone(d.payee.get("phone"));
            payee = u == null || u.customers.isEmpty() ? null : b.customer(u.customers.get(0));
            payeeAccount = payee == null ? null : payee.sbp.account != null ? payee.sbp.account
                    : JsonApiStub.rubAccounts(payee, false).get(0);
        }
        if (payee != null && payeeAccount != null) {
            Account to = payee.accountOf(payeeAccount);
            double credit = "exchange".equals(d.kind) ? Bank.nz(num(d.fields.get("creditAmount"))) : amount;
            b.post(payee, to, credit, d, d.purpose, c.info.name, from.number, c.info.inn, b.info.bic, b.info.name);
        }
        if ("sbp_me2me".equals(d.kind)) {
            if ("true".equals(d.field("addAllowed")) && c.sbp.pending != null && !c.sbp.pullBanks.contains(c.sbp.pending.bankId)) {
                c.sbp.pullBanks.add(c.sbp.pending.bankId);
            }
            if ("true".equals(d.field("allowed"))) {
                c.sbp.allowed = true;
                c.sbp.inpaymentsAllowed = true;
                c.sbp.account = d.field("sbpAccountNumber");
                c.sbp.pullAccount = d.field("defaultPullAccountNumber");
                c.sbp.phone = d.field("phone") == null ? c.sbp.phone : Bank.phone(d.field("phone"));
            }
            c.sbp.pending = null;
        }
        if ("c2b_sbp".equals(d.kind)) {
            applySettings(c, settingsOf(d));
            Object sub = d.fields.get("qrSubscription");
            if (sub instanceof Map) {
                Map<String, Object> f = new HashMap<>(castMap(sub));
                f.put("qrcId", d.field("qrcId"));
                f.put("account", d.payerAccount);
                subscribe(b, c, f, d.payee.get("bankId"));
            }
        }
        boolean outside = payee == null && ("external".equals(d.kind) || "budget".equals(d.kind));
        d.state = outside ? "accepted" : "processed";
        if (isSbp(d)) {
            d.sbpStatus = "ACWP";
        }
    }

    /** Takes back a sent payment that the bank holds as a draft (not executed yet). */
    static void revoke(Bank b, Doc p) {
        Client c = b.customer(p.customerId);
        Account from = c.accountOf(p.payerAccount);
        b.post(c, from, Bank.nz(p.amount) + Bank.nz(p.fee), p, "Возврат по отзыву документа № " + p.number,
                p.payee.get("name"), p.payee.get("account"), p.payee.get("inn"), p.payee.get("bic"), p.payee.get("bank"));
        p.state = "revoked";
    }

    private static void subscribe(Bank b, Client c, Map<String, Object> f, String bankId) {
        SbpQrSubscription s = new SbpQrSubscription();
        s.id = b.nextId();
        s.qrcId = str(f.get("qrcId"));
        s.accountNumber = str(f.get("account"));
        s.merchantName = str(f.get("merchantName"));
        s.originalMerchantName = s.merchantName;
        s.subscriptionPurpose = str(f.get("subscriptionPurpose"));
        s.maxAmount = f.get("maxAmount") == null ? null : str(f.get("maxAmount"));
        s.currency = "RUB";
        s.state = SbpQrSubscriptionState.ACTIVE;
        s.bankId = bankId != null ? bankId : b.info.sbpId;
        for (com.google.gson.JsonObject qr : b.qrCodes) {
            if (s.qrcId != null && s.qrcId.equals(JsonApiStub.str(qr, "qrcId"))) {
                s.bankId = JsonApiStub.str(qr, "memberId");
                s.redirectUrl = JsonApiStub.str(qr, "redirectUrl");
            }
        }
        c.subscriptions.add(s);
    }

    static SbpQrSubscription subscription(Client c, String id) {
        for (SbpQrSubscription s : c.subscriptions) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The SBP settings a petition carries: a nested sbpSettings map or its own fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> settingsOf(Doc d) {
        Object nested = d.fields.get("sbpSettings");
        if (nested instanceof Map) {
            return (Map<String, Object>) nested;
        }
        if ("update_sbp_settings".equals(d.kind) || "sbp_me2me_add_allowed_bank".equals(d.kind)) {
            return d.fields;
        }
        return null;
    }

    /** Applies enable/allowed, the transfer and pull accounts and the phone of SBP settings. */
    static void applySettings(Client c, Map<String, Object> s) {
        if (s == null) {
            return;
        }
        Object enable = first(s, "enable", "allowed", "inpaymentsAllowed");
        if (enable != null) {
            boolean on = Boolean.parseBoolean(str(enable));
            c.sbp.allowed = on;
            c.sbp.inpaymentsAllowed = on;
            c.sbp.agreement = c.sbp.agreement || on;
        }
        Object account = first(s, "account", "defaultAccountNumber", "sbpAccountNumber");
        if (account != null && !str(account).isEmpty()) {
            c.sbp.account = str(account);
        }
        Object pull = first(s, "pullAccount", "defaultPullAccountNumber");
        if (pull != null && !str(pull).isEmpty()) {
            c.sbp.pullAccount = str(pull);
        }
        Object phone = s.get("phone");
        if (phone != null && !str(phone).isEmpty()) {
            c.sbp.phone = Bank.phone(str(phone));
        }
    }

    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            if (m.get(k) != null) {
                return m.get(k);
            }
        }
        return null;
    }

    static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    /** A number from JSON or form text ("1 000,50" gives 1000.5); null when absent or not a number. */
    static Double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o == null) {
            return null;
        }
        try {
            return Double.parseDouble(String.valueOf(o).replaceAll("[\\s\u00a0]", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Collection<?> list(Object o) {
        if (o instanceof Collection) {
            return (Collection<?>) o;
        }
        if (o == null) {
            return List.of();
        }
        return List.of(String.valueOf(o).split(";"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }
}
