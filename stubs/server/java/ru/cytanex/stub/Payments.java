// Stand-in for the bank's servers: payments of the XML API (created, listed, shown) over the bank's documents.
package ru.cytanex.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.CreateAccountTransferResponse;
import ru.cytanex.api.http.CreateCardLockingPetitionRequest;
import ru.cytanex.api.http.CreateCardLockingPetitionResponse;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.http.CreateCurrencyExchangeResponse;
import ru.cytanex.api.http.CreateCustomPetitionRequest;
import ru.cytanex.api.http.CreateCustomPetitionResponse;
import ru.cytanex.api.http.CreatePaymentFromQrResponse;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.CreatePaymentResponse;
import ru.cytanex.api.http.UpdatePurposeNdsRequest;
import ru.cytanex.api.http.UpdatePurposeNdsResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.RateInfo;
import ru.cytanex.api.model.SbpData;
import ru.cytanex.api.model.Signature;

import ru.cytanex.stub.Bank.Client;
import ru.cytanex.stub.Bank.Doc;
import ru.cytanex.stub.Bank.Op;
import ru.cytanex.stub.Http.Fail;

/** Payments: creation checks, the payment model of a document or statement line, filtered lists. */
final class Payments {

    private static final Pattern ACCOUNT = Pattern.compile("\\d{20}");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}.*|\\d{2}\\.\\d{2}\\.\\d{4}.*");
    private static final Pattern VAT = Pattern.compile("\\n*(в т\\.ч\\. НДС \\d+[.,]\\d\\d% \\d*[.,]\\d\\d.*)|\\n*(НДС не облагается.*)");

    private final Bank bank;

    Payments(Bank bank) {
        this.bank = bank;
    }

    /** The customer's document with the id, or a not-found refusal. */
    Doc own(Client c, String id) {
        Doc d = id == null ? null : bank.doc(id);
        if (d == null || d.customerId != c.id()) {
            throw new Fail(404, "DOCUMENT_NOT_FOUND", "Документ " + id + " не найден", "id");
        }
        return d;
    }

    // ---- creating -----------------------------------------------------------------------------

    /** An editable document to fill: the one with the given id, or a new one. */
    private Doc draft(Client c, String id, String type, String kind) {
        Doc d;
        if (id != null && !id.isEmpty() && bank.doc(id) != null) {
            d = own(c, id);
            if (!Teller.signable(d)) {
                throw new Fail(400, "DOCUMENT_NOT_EDITABLE", "Документ в состоянии «" + d.state + "» изменить нельзя", null);
            }
            d.signatures.clear();
        } else {
            d = new Doc();
            d.customerId = c.id();
        }
        d.type = type;
        d.kind = kind;
        d.state = "editable";
        d.date = Bank.now();
        d.payee.clear();
        d.fields.clear();
        return d;
    }

    private void keep(Doc d) {
        if (d.id == null) {
            d.id = bank.nextId();
            d.number = d.id;
            bank.documents.add(d);
        }
    }

    /** The payer account number: the account, or the main account of the card. */
    private static String payerAccount(Client c, Payer p) {
        if (p != null && p.account != null && p.account.number != null) {
            return p.account.number;
        }
        if (p != null && p.card != null && p.card.id != null && c.cardOf(p.card.id) != null) {
            Account main = c.cardOf(p.card.id).getMainAccount();
            return main == null ? null : main.number;
        }
        return null;
    }

    private static Account ownAccount(Client c, String number, String field) {
        Account a = number == null ? null : c.accountOf(number);
        if (a == null) {
            throw new Fail(400, "ACCOUNT_NOT_FOUND", "Счет " + number + " не найден", field);
        }
        return a;
    }

    private static double amount(Double amount) {
        if (amount == null || amount <= 0) {
            throw new Fail(400, "INVALID_AMOUNT", "Укажите сумму больше нуля", "amount");
        }
        return Bank.round(amount);
    }

    CreatePaymentResponse create(Client c, CreatePaymentRequest q) {
        Payment p = q.payment;
        if (p == null) {
            throw new Fail(400, "INVALID_REQUEST", "Нет данных платежа", "payment");
        }
        Account from = ownAccount(c, payerAccount(c, p.payer), "payer");
        double amount = amount(p.amount);
        Doc d;
        if (p.paymentTypeId != null) {
            d = draft(c, p.id, "payment", "service");
            Templates.servicePayee(bank, d, p.paymentTypeId, p.paymentFields);
        } else {
            Payee payee = p.payee;
            String acc = payee == null || payee.account == null ? null : payee.account.number;
            String bic = acc == null || payee.account.bank == null ? null : payee.account.bank.bic;
            if (payee == null || payee.name == null || payee.name.trim().isEmpty()) {
                throw new Fail(400, "PAYEE_NAME_REQUIRED", "Укажите получателя", "payee.name");
            }
            if (acc == null || !ACCOUNT.matcher(acc).matches()) {
                throw new Fail(400, "INVALID_ACCOUNT", "Счет получателя должен состоять из 20 цифр", "payee.account");
            }
            if (bic == null || !bic.matches("\\d{9}")) {
                throw new Fail(400, "INVALID_BIC", "БИК банка получателя должен состоять из 9 цифр", "payee.bic");
            }
            if (p.purpose == null || p.purpose.trim().isEmpty()) {
                throw new Fail(400, "PURPOSE_REQUIRED", "Укажите назначение платежа", "purpose");
            }
            boolean ours = bank.info.bic.equals(bic);
            if (ours && bank.owner(acc) == null) {
                throw new Fail(400, "PAYEE_ACCOUNT_NOT_FOUND", "Счет получателя " + acc + " в банке не найден", "payee.account");
            }
            d = draft(c, p.id, "payment", p.taxInfo != null ? "budget" : ours ? "internal" : "external");
            d.payee.put("name", payee.name);
            d.payee.put("account", acc);
            d.payee.put("bic", bic);
            d.payee.put("inn", payee.inn);
            d.payee.put("kpp", payee.kpp);
            d.payee.put("bank", ours ? bank.info.name : bankName(bic));
            d.purpose = unescape(p.purpose);
        }
        d.payerAccount = from.number;
        d.amount = amount;
        d.currency = from.currency;
        d.fee = bank.fee(d.kind);
        d.extra = Bank.GSON.toJsonTree(p).getAsJsonObject();
        keep(d);
        CreatePaymentResponse out = new CreatePaymentResponse();
        out.payment = model(d);
        return out;
    }

    private String bankName(String bic) {
        if (bank.xml.has("banks")) {
            for (com.google.gson.JsonElement e : bank.xml.getAsJsonArray("banks")) {
                if (bic.equals(JsonApiStub.str(e.getAsJsonObject(), "bic"))) {
                    return JsonApiStub.str(e.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    CreateAccountTransferResponse accountTransfer(Client c, CreateAccountTransferRequest q) {
        CreateAccountTransferRequest.AccountTransfer t = q.accountTransfer;
        if (t == null) {
            throw new Fail(400, "INVALID_REQUEST", "Нет данных перевода", null);
        }
        Account from = ownAccount(c, payerAccount(c, t.payer), "payer");
        Account to = ownAccount(c, payerAccount(c, t.payee), "payee");
        if (from == to) {
            throw new Fail(400, "SAME_ACCOUNT", "Счета списания и зачисления совпадают", "payee");
        }
        if (!from.currency.equals(to.currency)) {
            throw new Fail(400, "CURRENCY_MISMATCH", "Для счетов в разных валютах оформите обмен валюты", "payee");
        }
        Doc d = draft(c, t.id != null ? t.id : q.id, "payment", "self");
        d.payerAccount = from.number;
        d.amount = amount(t.amount);
        d.currency = from.currency;
        d.fee = bank.fee("self");
        d.purpose = t.purpose != null ? t.purpose : "Перевод между своими счетами";
        d.payee.put("name", c.info.name);
        d.payee.put("account", to.number);
        d.payee.put("bic", bank.info.bic);
        d.payee.put("bank", bank.info.name);
        keep(d);
        CreateAccountTransferResponse out = new CreateAccountTransferResponse();
        out.payment = model(d);
        return out;
    }

    /** Debit and credit amounts at the bank's rates: buys at its sell rate, sells at its buy rate. */
    double convert(double amount, String from, String to) {
        double rub = "RUB".equals(from) ? amount : amount * bank.rate(from).buy / bank.rate(from).scale;
        return Bank.round("RUB".equals(to) ? rub : rub / (bank.rate(to).sell / bank.rate(to).scale));
    }

    CreateCurrencyExchangeResponse exchange(Client c, CreateCurrencyExchangeRequest q) {
        CreateCurrencyExchangeRequest.CurrencyExchange x = q.currencyExchange;
        if (x == null || x.debit == null || x.credit == null) {
            throw new Fail(400, "INVALID_REQUEST", "Нет данных обмена", null);
        }
        Payer debit = new Payer();
        debit.account = x.debit.account;
        debit.card = x.debit.card;
        Payer credit = new Payer();
        credit.account = x.credit.account;
        credit.card = x.credit.card;
        Account from = ownAccount(c, payerAccount(c, debit), "debit");
        Account to = ownAccount(c, payerAccount(c, credit), "credit");
        if (from.currency.equals(to.currency) || bank.rate("RUB".equals(from.currency) ? to.currency : from.currency) == null) {
            throw new Fail(400, "CURRENCY_MISMATCH", "Обмен возможен только между счетами в разных валютах", "credit");
        }
        Doc d = draft(c, null, "currency_exchange_request", "exchange");
        d.payerAccount = from.number;
        d.amount = amount(x.debit.amount);
        d.currency = from.currency;
        d.fee = bank.fee("exchange");
        double got = convert(d.amount, from.currency, to.currency);
        d.fields.put("creditAmount", got);
        d.fields.put("creditCurrency", to.currency);
        d.fields.put("rate", Bank.round(d.amount / got * 10000) / 10000.0);
        d.purpose = "Обмен " + from.currency + " на " + to.currency;
        d.payee.put("name", c.info.name);
        d.payee.put("account", to.number);
        d.payee.put("bic", bank.info.bic);
        d.payee.put("bank", bank.info.name);
        keep(d);
        CreateCurrencyExchangeResponse out = new CreateCurrencyExchangeResponse();
        out.document = XmlApiStub.document(d);
        return out;
    }

    /** A payment form filled from the fields of a bank QR code (ST00012|Name=...|PersonalAcc=...). */
    CreatePaymentFromQrResponse fromQr(Client c, String body) {
        Map<String, String> f = new HashMap<>();
        Matcher m = Pattern.compile("<([\\w.-]+)>([^<]*)</\\1>").matcher(body);
        while (m.find()) {
            f.put(m.group(1).toLowerCase(Locale.ROOT), unescape(m.group(2)));
        }
        Payment p = new Payment(null, "auto", Bank.day(Bank.now()), null);
        p.origin = f.get("origin");
        if (f.get("paymenttypeid") != null) {
            p.paymentTypeId = f.get("paymenttypeid");
        } else if (f.get("name") == null || f.get("personalacc") == null || f.get("bic") == null) {
            throw new Fail(400, "QR_INVALID", "QR-код не содержит реквизитов платежа", null);
        }
        Double sum = Teller.num(f.get("sum"));
        p.amount = sum == null ? null : sum / 100.0;
        p.currency = "RUB";
        p.purpose = f.get("purpose");
        if (f.get("name") != null) {
            p.payee = new Payee(new Account(f.get("personalacc")));
            p.payee.name = f.get("name");
            p.payee.inn = f.get("payeeinn");
            p.payee.kpp = f.get("kpp");
            p.payee.account.bank = new ru.cytanex.api.model.Bank(f.get("bic"));
            p.payee.account.bank.name = f.get("bankname");
            p.payee.account.bank.corrAccount = f.get("correspacc");
        }
        // Paid from the customer's first rouble account, which the form lets the user change.
        List<String> rub = JsonApiStub.rubAccounts(c, true);
        p.payer = party(c.info.name, c.info.inn, null, rub.isEmpty() ? null : rub.get(0), bank.info.bic, bank.info.name);
        CreatePaymentFromQrResponse out = new CreatePaymentFromQrResponse();
        out.payment = p;
        return out;
    }

    CreateCardLockingPetitionResponse cardLocking(Client c, CreateCardLockingPetitionRequest q) {
        Card card = q.petition == null || q.petition.cardId == null ? null : c.cardOf(q.petition.cardId);
        if (card == null) {
            throw new Fail(404, "CARD_NOT_FOUND", "Карта не найдена", "card_id");
        }
        if (!card.state.startsWith("Open")) {
            throw new Fail(400, "CARD_NOT_ACTIVE", "Карта уже заблокирована или закрыта", "card_id");
        }
        Doc d = draft(c, null, "card_locking_petition", "card_locking_petition");
        d.fields.put("cardId", card.id);
        d.fields.put("reasonType", q.petition.reasonType);
        d.fields.put("reason", q.petition.reason);
        d.name = "Блокировка карты " + card.maskedPan;
        keep(d);
        CreateCardLockingPetitionResponse out = new CreateCardLockingPetitionResponse();
        out.petition = new CreateCardLockingPetitionResponse.Petition();
        out.petition.id = d.id;
        return out;
    }

    CreateCustomPetitionResponse customPetition(Client c, CreateCustomPetitionRequest q) {
        if (q.petition == null || q.petition.documentType == null) {
            throw new Fail(400, "INVALID_REQUEST", "Не указан вид заявления", "document_type");
        }
        Doc d = draft(c, null, "custom_petition", q.petition.documentType);
        if (q.petition.fields != null) {
            for (CreateCustomPetitionRequest.Field f : q.petition.fields) {
                d.fields.put(f.name, f.value);
            }
        }
        d.name = Petitions.title(d.kind);
        keep(d);
        CreateCustomPetitionResponse out = new CreateCustomPetitionResponse();
        out.document = XmlApiStub.document(d);
        return out;
    }

    /** The purpose with its VAT note rewritten: 1 a percent of the amount, 2 not taxable, 3 none. */
    UpdatePurposeNdsResponse purposeNds(UpdatePurposeNdsRequest q) {
        String purpose = q.purpose == null ? "" : q.purpose;
        int type = q.type == null ? 4 : q.type;
        UpdatePurposeNdsResponse out = new UpdatePurposeNdsResponse();
        if (type == 4) {
            out.purpose = purpose;
            return out;
        }
        purpose = VAT.matcher(purpose).replaceAll("").trim();
        if (type == 1) {
            double percent = q.percent == null ? 0 : q.percent;
            double vat = Bank.round(Bank.nz(q.amount) * percent / (100 + percent));
            purpose += (purpose.isEmpty() ? "" : "\n") + "в т.ч. НДС " + String.format(Locale.ROOT, "%.2f%% %.2f", percent, vat).replace('.', ',');
        } else if (type == 2) {
            purpose += (purpose.isEmpty() ? "" : "\n") + "НДС не облагается";
        }
        out.purpose = purpose;
        return out;
    }

    /** A counterparty report bought free of charge is recorded as a processed petition. */
    void freeReport(Client c, String account, String inn) {
        ownAccount(c, account, "account_number");
        Doc d = draft(c, null, "custom_petition", "svetofor_counterparty_info");
        d.fields.put("inn", inn);
        d.fields.put("account", account);
        d.state = "processed";
        d.name = Petitions.title(d.kind);
        keep(d);
    }

    static String unescape(String s) {
        return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---- showing ------------------------------------------------------------------------------

    private Payer party(String name, String inn, String kpp, String account, String bic, String bankName) {
        Payer p = new Payer();
        p.name = name;
        p.inn = inn;
        p.kpp = kpp;
        if (account != null) {
            p.account = new Account(account);
            p.account.bank = new ru.cytanex.api.model.Bank(bic);
            p.account.bank.name = bankName;
        }
        return p;
    }

    private static Payee payee(Payer p) {
        Payee out = new Payee();
        out.name = p.name;
        out.inn = p.inn;
        out.kpp = p.kpp;
        out.account = p.account;
        return out;
    }

    /** The payment model of a document. */
    Payment model(Doc d) {
        Client c = bank.customer(d.customerId);
        Class<? extends Payment> type = "inpayment".equals(d.type) ? Inpayment.class
                : "exchange".equals(d.kind) ? CurrencyExchangePayment.class : Payment.class;
        Payment p = d.extra != null ? Bank.GSON.fromJson(d.extra, type) : Bank.GSON.fromJson("{}", type);
        p.id = d.id;
        p.number = d.number;
        p.date = d.date;
        p.createDate = d.date;
        p.dateUpdated = d.date;
        p.amount = d.amount;
        p.currency = d.currency;
        p.state = d.state;
        p.stateInfo = d.stateInfo;
        p.purpose = d.purpose;
        p.typeCode = d.type;
        p.paymentKind = d.kind;
        p.operationType = "self".equals(d.kind) || "exchange".equals(d.kind) ? Payment.OPERATION_TYPE_TRANSFER
                : "internal".equals(d.kind) ? Payment.OPERATION_TYPE_INTERNAL
                : "budget".equals(d.kind) ? Payment.OPERATION_TYPE_BUDGETARY : Payment.OPERATION_TYPE_EXTERNAL;
        p.canSign = Teller.signable(d);
        p.clonable = Teller.isTransfer(d);
        if ("inpayment".equals(d.type)) {
            p.payer = party(c.info.name, c.info.inn, null, null, null, d.payee.get("bank"));
            p.payee = payee(party(c.info.name, c.info.inn, c.info.kpp, d.payee.get("account"), bank.info.bic, bank.info.name));
        } else {
            p.payer = party(c.info.name, c.info.inn, c.info.kpp, d.payerAccount, bank.info.bic, bank.info.name);
            p.payee = payee(party(d.payee.get("name"), d.payee.get("inn"), d.payee.get("kpp"), d.payee.get("account"),
                    d.payee.get("bic"), d.payee.get("bank")));
        }
        if (Bank.nz(d.fee) > 0) {
            p.fee = new Fee();
            p.fee.amount = d.fee;
            p.fee.currency = "RUB";
        }
        p.signatures = new ArrayList<>();
        for (Map<String, String> s : d.signatures) {
            Signature sig = new Signature(s.get("type"), d.type);
            sig.signer = s.get("signerName");
            sig.signTime = s.get("signTime");
            p.signatures.add(sig);
        }
        if (Teller.isSbp(d)) {
            p.sbpData = new SbpData();
            p.sbpData.sbpType = "sbp_pull".equals(d.kind) ? SbpData.ME2ME : d.kind;
            p.sbpData.sbpOperationId = d.id;
            p.sbpData.sbpOperationStatus = d.sbpStatus;
            p.sbpData.counterpartyName = d.payee.get("name");
            p.sbpData.counterpartyBankSbpId = d.payee.get("bankId");
            p.sbpData.counterpartyBankName = d.payee.get("bank");
            p.sbpData.message = d.purpose;
            if (d.payee.get("phone") != null) {
                // A transfer by phone names its payee by the mobile number, "+7..."
                p.sbpData.typeId = "MTEL";
                p.sbpData.typeValue = "+" + d.payee.get("phone");
            }
        }
        if (p instanceof CurrencyExchangePayment) {
            CurrencyExchangePayment x = (CurrencyExchangePayment) p;
            x.convAmount = Teller.num(d.fields.get("creditAmount"));
            x.convCurrency = Teller.str(d.fields.get("creditCurrency"));
            x.rateInfo = new RateInfo();
            x.rateInfo.rate = Teller.str(d.fields.get("rate"));
            x.rateInfo.scale = "1";
            x.rateInfo.custom = false;
        }
        return p;
    }

    /** A statement line without a document of the customer, shown as an inpayment or a payment. */
    Payment model(Client c, Op op) {
        Payment p = op.amount > 0 ? new Inpayment() : new Payment();
        p.id = op.id;
        p.number = op.number;
        p.date = op.date;
        p.createDate = op.date;
        p.amount = Math.abs(op.amount);
        p.currency = op.currency;
        p.state = Payment.STATE_PROCESSED;
        p.purpose = op.purpose != null ? op.purpose : op.description;
        p.typeCode = op.amount > 0 ? "inpayment" : "payment";
        Payer other = party(op.cpName, op.cpInn, op.cpKpp, op.cpAccount, op.cpBic, op.cpBank);
        Payer self = party(c.info.name, c.info.inn, c.info.kpp, op.account, bank.info.bic, bank.info.name);
        p.payer = op.amount > 0 ? other : self;
        p.payee = payee(op.amount > 0 ? self : other);
        return p;
    }

    /** Lines of the print form of a document or of a statement line. */
    List<String> printForm(Client c, String id) {
        Doc d = id == null ? null : bank.doc(id);
        if (d != null && d.customerId == c.id()) {
            return Petitions.describe(bank, d);
        }
        Payment p = view(c, id);
        List<String> lines = new ArrayList<>();
        lines.add(bank.info.name);
        lines.add((p instanceof Inpayment ? "Поступление" : "Списание") + " № " + p.number + " от " + Bank.day(p.date));
        lines.add("Сумма: " + String.format(Locale.ROOT, "%.2f", p.amount) + " " + p.currency);
        lines.add("Плательщик: " + p.payer.name);
        lines.add("Получатель: " + p.payee.name);
        lines.add("Назначение: " + p.purpose);
        return lines;
    }

    Payment view(Client c, String id) {
        Doc d = id == null ? null : bank.doc(id);
        if (d != null && d.customerId == c.id()) {
            return model(d);
        }
        for (Op op : c.operations) {
            if (op.id.equals(id)) {
                return model(c, op);
            }
        }
        throw new Fail(404, "DOCUMENT_NOT_FOUND", "Документ " + id + " не найден", "id");
    }

    /**
     * Payments (outgoing documents) and/or inpayments (incoming documents and credits of the
     * statement) of the customer, newest first. The filters are read by their values' form: an
     * account number, dates (from the earliest to the latest), an amount, a state.
     */
    List<Payment> list(Client c, Map<String, String> q, boolean outgoing, boolean incoming) {
        String account = null, state = null;
        Double amount = null;
        List<String> dates = new ArrayList<>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            String v = e.getValue();
            String k = e.getKey();
            if (v == null || v.isEmpty() || "sid".equals(k) || "max".equals(k) || "offset".equals(k)) {
                continue;
            }
            if (ACCOUNT.matcher(v).matches()) {
                account = v;
            } else if (DATE.matcher(v).matches()) {
                dates.add(Bank.day(v));
            } else if (k.contains("account") && Teller.num(v) != null) {
                amount = Teller.num(v);
            } else if ("processed_only".equals(k) && "true".equals(v)) {
                state = "processed";
            } else if (v.matches("[a-z_0-9]+") && !"true".equals(v) && !"false".equals(v) && k.contains("date")) {
                state = v;
            }
        }
        dates.sort(String::compareTo);
        String from = dates.isEmpty() ? null : dates.get(0);
        String till = dates.size() < 2 ? null : dates.get(dates.size() - 1);
        List<Payment> found = new ArrayList<>();
        for (Doc d : bank.docs(c.id())) {
            boolean out = "payment".equals(d.type) || "currency_exchange_request".equals(d.type);
            boolean in = "inpayment".equals(d.type);
            String acc = in ? d.payee.get("account") : d.payerAccount;
            if ((out && outgoing || in && incoming) && matches(acc, d.payee.get("account"), d.date, d.amount, d.state,
                    account, from, till, amount, state)) {
                found.add(model(d));
            }
        }
        if (incoming) {
            for (Op op : c.operations) {
                Doc d = op.docId == null ? null : bank.doc(op.docId);
                boolean ownDoc = d != null && d.customerId == c.id();
                if (op.amount > 0 && !ownDoc && matches(op.account, null, op.date, op.amount, "processed",
                        account, from, till, amount, state)) {
                    found.add(model(c, op));
                }
            }
        }
        if (outgoing && incoming) {
            for (Op op : c.operations) {
                boolean card = op.docId == null && op.amount < 0;
                if (card && matches(op.account, null, op.date, -op.amount, "processed", account, from, till, amount, state)) {
                    found.add(model(c, op));
                }
            }
        }
        found.sort((a, b) -> b.date.compareTo(a.date));
        return XmlApiStub.page(found, q.get("offset"), q.get("max"));
    }

    private static boolean matches(String acc, String payeeAcc, String date, Double sum, String st,
                                   String account, String from, String till, Double amount, String state) {
        return (account == null || account.equals(acc) || account.equals(payeeAcc))
                && (from == null || Bank.day(date).compareTo(from) >= 0)
                && (till == null || Bank.day(date).compareTo(till) <= 0)
                && (amount == null || sum != null && Math.abs(sum - amount) < 0.005)
                && (state == null || state.equals(st));
    }
}
