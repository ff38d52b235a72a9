// Stand-in for the bank's servers: the small bank they serve, held in memory and loaded from bank.json.
package ru.cytanex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

/**
 * The bank's state: users and logins, customers with their products and statements, documents
 * with their states, SBP data and the reference lists; plus what the servers keep at run time
 * (sessions, one-time codes, leads). Every change goes through the server's lock on this object.
 */
public final class Bank {

    static final Gson GSON = new GsonBuilder().create();
    static final long SESSION_TTL_MS = 20 * 60 * 1000L;

    // ---- data read from bank.json -------------------------------------------------------------
    public Info info = new Info();
    public List<User> users = new ArrayList<>();
    public List<Client> customers = new ArrayList<>();
    public List<Doc> documents = new ArrayList<>();
    public List<Rate> rates = new ArrayList<>();
    public Map<String, Double> fees = new LinkedHashMap<>();
    public Map<String, Object> params = new LinkedHashMap<>();
    public List<SbpBank> sbpBanks = new ArrayList<>();
    public List<SbpPerson> sbpDirectory = new ArrayList<>();
    public List<JsonObject> qrCodes = new ArrayList<>();
    public List<Map<String, Object>> countries = new ArrayList<>();
    public Map<String, List<Map<String, String>>> dictionaries = new LinkedHashMap<>();
    public List<Map<String, Object>> templateGroups = new ArrayList<>();
    public JsonObject cashData = new JsonObject();
    public List<JsonObject> addresses = new ArrayList<>();
    /** Reference data of the XML API (branches, terminals, news, templates, messages, ...). */
    public JsonObject xml = new JsonObject();

    // ---- run-time state -----------------------------------------------------------------------
    public final List<Lead> leads = new ArrayList<>();
    public final List<Otp> otps = new ArrayList<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Values parked by json/otp_actions/storage_cache, by guid. */
    public final Map<String, Map<String, Object>> cache = new LinkedHashMap<>();
    /** SBP lookups and validations, by operation id. */
    public final Map<String, Map<String, Object>> sbpOperations = new LinkedHashMap<>();
    /** Statement requests of the XML API by ticket: kind, product and period. */
    public final Map<String, String[]> tickets = new LinkedHashMap<>();
    /** How many times a new account statement ticket answers "in progress" before its result. */
    public int statementPolls;
    /** Bulk signing contexts of the JSON API: context id to document ids. */
    public final Map<String, List<String>> signContexts = new LinkedHashMap<>();
    private transient SecureRandom random;
    private transient long seq;

    public static final class Info {
        public String name, bic, corrAccount, inn, kpp, sbpId, address, phone, site, email;
        public String demoAppId, addressToken, crmHook;
    }

    public static final class User {
        public long id;
        public String login, password, name, phone, email, passport;
        public List<Long> customers = new ArrayList<>();
        /** Menu role per customer id; "full" when absent. */
        public Map<String, String> roles = new LinkedHashMap<>();
        public boolean demo, passwordChangeRequired, blocked;
        /** Seconds a new password login waits in "pending" (the bank's check of the login) before it goes on. */
        public int pendingSeconds;
        /** Upper-case SHA-256 hashes of the mobile keys added on devices, with the keys (hex). */
        public Map<String, String> mobileKeys = new LinkedHashMap<>();
    }

    public static final class Client {
        public Customer info;
        public String ogrn, address;
        public List<Account> accounts = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Deposit> deposits = new ArrayList<>();
        public List<Loan> loans = new ArrayList<>();
        public List<Op> operations = new ArrayList<>();
        public Sbp sbp = new Sbp();
        public List<SbpQrSubscription> subscriptions = new ArrayList<>();

        public long id() {
            return info.id;
        }

        public Account accountOf(String number) {
            for (Account a : accounts) {
                if (a.number.equals(number)) {
                    return a;
                }
            }
            return null;
        }

        public Card cardOf(String id) {
            for (Card c : cards) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    public static final class Sbp {
        public boolean allowed, inpaymentsAllowed, agreement, defaultBank, orgRegistered;
        public String account, pullAccount, phone;
        public List<String> pullBanks = new ArrayList<>();
        public List<String> sbpayAccounts = new ArrayList<>();
        /** An incoming me2me request of another bank waiting for the customer's answer. */
        public PullRequest pending;
    }

    public static final class PullRequest {
        public String bankId, name, currency, message;
        public double amount, fee;
    }

    /** One statement line of an account (and its cards). */
    public static final class Op {
        public String id, account, date, currency, number, purpose, docId, card, description;
        public double amount;
        public String cpName, cpAccount, cpInn, cpKpp, cpBic, cpBank;
    }

    /** A document: payment, inpayment or petition, with what its kind needs in fields. */
    public static final class Doc {
        public String id, type, kind, state, date, number, currency, purpose, payerAccount, linkedId;
        public String sbpStatus, stateInfo, name;
        public long customerId;
        public Double amount, fee;
        public Map<String, String> payee = new LinkedHashMap<>();
        public Map<String, Object> fields = new LinkedHashMap<>();
        public List<Map<String, String>> signatures = new ArrayList<>();
        public boolean phoneConfirmed, viewed;
        /** What the XML API was sent for the document (its model's fields), kept for answers. */
        public JsonObject extra;

        public String field(String name) {
            Object v = fields.get(name);
            return v == null ? null : String.valueOf(v);
        }
    }

    public static final class Rate {
        public String currency, name;
        public double buy, sell, cb;
        public int scale = 1;
    }

    public static final class SbpBank {
        public String bankId, bankName;
        /** Scenarios the bank takes part in; empty means all. */
        public List<String> scenarios = new ArrayList<>();
    }

    /** A person reachable through SBP by phone, with the banks that hold accounts for them. */
    public static final class SbpPerson {
        public String phone, name, defaultBank;
        public List<String> banks = new ArrayList<>();
    }

    public static final class Lead {
        public long id;
        public JsonObject fields;
        public String created, updated;
    }

    public static final class Otp {
        public int number;
        public String code, purpose, ref, phone, time;
        public long userId;
        public boolean used;
    }

    public static final class Session {
        public String id;
        public Long userId, customerId;
        /** created (login and password or key checked), auth (waits for an SMS code), ok (logged in). */
        public String stage = "created";
        public String challenge, signMethod, deviceId, apiPhone, pushToken;
        public long pendingUntil;
        public long lastSeen = System.currentTimeMillis();
    }

    // ---- loading ------------------------------------------------------------------------------

    public static Bank load(InputStream in) {
        Bank bank = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Bank.class);
        long max = 1000;
        for (Doc d : bank.documents) {
            max = Math.max(max, Long.parseLong(d.id));
        }
        for (Client c : bank.customers) {
            for (Account a : c.accounts) {
                a.balanceRub = bank.toRub(nz(a.balance), a.currency);
                a.availBalanceRub = bank.toRub(nz(a.availableBalance), a.currency);
            }
            for (Op op : c.operations) {
                if (op.id != null) {
                    max = Math.max(max, Long.parseLong(op.id));
                }
            }
        }
        bank.seq = max;
        return bank;
    }

    public static Bank load() {
        InputStream in = Bank.class.getResourceAsStream("/bank.json");
        if (in == null) {
            throw new IllegalStateException("bank.json is not on the class path");
        }
        return load(in);
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    SecureRandom random() {
        if (random == null) {
            random = new SecureRandom();
        }
        return random;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** yyyy-MM-dd of a server or screen date ("2024-03-05...", "05.03.2024"); null stays null. */
    static String day(String date) {
        if (date == null || date.length() < 10) {
            return date;
        }
        if (date.charAt(2) == '.') {
            return date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        }
        return date.substring(0, 10);
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    // ---- look-ups -----------------------------------------------------------------------------

    public User user(String login) {
        for (User u : users) {
            if (u.login.equalsIgnoreCase(login)) {
                return u;
            }
        }
        return null;
    }

    public User user(Long id) {
        for (User u : users) {
            if (id != null && u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Client customer(Long id) {
        for (Client c : customers) {
            if (id != null && c.id() == id) {
                return c;
            }
        }
        return null;
    }

    /** The customer that owns the account number, or null. */
    public Client owner(String number) {
        for (Client c : customers) {
            if (c.accountOf(number) != null) {
                return c;
            }
        }
        return null;
    }

    public Account account(String number) {
        Client c = owner(number);
        return c == null ? null : c.accountOf(number);
    }

    public Doc doc(String id) {
        for (Doc d : documents) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    public List<Doc> docs(long customerId) {
        List<Doc> list = new ArrayList<>();
        for (Doc d : documents) {
            if (d.customerId == customerId) {
                list.add(d);
            }
        }
        return list;
    }

    public Rate rate(String currency) {
        for (Rate r : rates) {
            if (r.currency.equalsIgnoreCase(currency)) {
                return r;
            }
        }
        return null;
    }

    public double fee(String kind) {
        Double f = fees.get(kind);
        return f == null ? 0.0 : f;
    }

    public String role(User u, Long customerId) {
        String r = u.roles.get(String.valueOf(customerId));
        return r == null ? "full" : r;
    }

    public SbpBank sbpBank(String id) {
        for (SbpBank b : sbpBanks) {
            if (b.bankId.equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** Digits of a phone with a leading 8 read as 7: "+7 (916) 123-45-67" gives "79161234567". */
    static String phone(String phone) {
        if (phone == null) {
            return null;
        }
        String d = phone.replaceAll("[^0-9]", "");
        if (d.length() == 11 && d.startsWith("8")) {
            d = "7" + d.substring(1);
        } else if (d.length() == 10) {
            d = "7" + d;
        }
        return d;
    }

    /** The user of this bank whose phone it is, or null. */
    public User userByPhone(String phone) {
        String p = phone(phone);
        for (User u : users) {
            if (p != null && p.equals(phone(u.phone)) && !u.demo) {
                return u;
            }
        }
        return null;
    }

    public SbpPerson person(String phone) {
        String p = phone(phone);
        for (SbpPerson s : sbpDirectory) {
            if (p != null && p.equals(phone(s.phone))) {
                return s;
            }
        }
        return null;
    }

    // ---- sessions -----------------------------------------------------------------------------

    public Session newSession() {
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        sessions.put(s.id, s);
        return s;
    }

    /** The live session with this id (touched), or null when unknown or expired. */
    public Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - s.lastSeen > SESSION_TTL_MS) {
            sessions.remove(id);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    // ---- one-time codes -----------------------------------------------------------------------

    /** Issues a code for the purpose and reference (document, session, phone...): 6 random digits. */
    public Otp issueOtp(User u, String phone, String purpose, String ref) {
        Otp o = new Otp();
        o.number = otps.size() + 1;
        o.code = u != null && u.demo ? "123456" : String.format(Locale.ROOT, "%06d", random().nextInt(1000000));
        o.purpose = purpose;
        o.ref = ref;
        o.userId = u == null ? 0 : u.id;
        o.phone = phone != null ? phone : u == null ? null : u.phone;
        o.time = now();
        for (Otp old : otps) {
            if (ref != null && ref.equals(old.ref) && purpose.equals(old.purpose)) {
                old.used = true;
            }
        }
        otps.add(o);
        return o;
    }

    /** True when the code is the live one issued for the purpose and reference; it is used up. */
    public boolean checkOtp(String purpose, String ref, String code) {
        for (int i = otps.size() - 1; i >= 0; i--) {
            Otp o = otps.get(i);
            if (!o.used && purpose.equals(o.purpose) && ref != null && ref.equals(o.ref)) {
                if (o.code.equals(code == null ? null : code.trim())) {
                    o.used = true;
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    // ---- money --------------------------------------------------------------------------------

    /** RUB value of an amount in the currency, at the central bank rate. */
    public double toRub(double amount, String currency) {
        if (currency == null || "RUB".equalsIgnoreCase(currency) || "RUR".equalsIgnoreCase(currency)) {
            return amount;
        }
        Rate r = rate(currency);
        return r == null ? amount : round(amount * r.cb / r.scale);
    }

    /**
     * Books a signed amount on the account (minus leaves, plus arrives): balances of the account
     * and of its cards move, and a statement line is added.
     */
    public Op post(Client c, Account a, double amount, Doc d, String purpose,
                   String cpName, String cpAccount, String cpInn, String cpBic, String cpBank) {
        a.balance = round(nz(a.balance) + amount);
        a.availableBalance = round(nz(a.availableBalance) + amount);
        a.balanceRub = toRub(a.balance, a.currency);
        a.availBalanceRub = toRub(a.availableBalance, a.currency);
        for (Card card : c.cards) {
            Account main = card.getMainAccount();
            if (main != null && a.number.equals(main.number)) {
                main.balance = a.balance;
                main.availableBalance = a.availableBalance;
                if (card.balance != null) {
                    card.balance.amount = a.availableBalance;
                }
            }
        }
        Op op = new Op();
        op.id = nextId();
        op.account = a.number;
        op.date = now();
        op.currency = a.currency;
        op.amount = round(amount);
        op.number = d == null ? op.id : d.number;
        op.docId = d == null ? null : d.id;
        op.purpose = purpose;
        op.cpName = cpName;
        op.cpAccount = cpAccount;
        op.cpInn = cpInn;
        op.cpBic = cpBic;
        op.cpBank = cpBank;
        c.operations.add(op);
        return op;
    }

    static double nz(Double d) {
        return d == null ? 0.0 : d;
    }

    /** Refuses when the account can't give the amount (the amount field carries the error). */
    public void checkFunds(Account a, double amount) {
        if (a == null) {
            throw new Http.Fail(400, "ACCOUNT_NOT_FOUND", "Счет списания не найден", "payer");
        }
        if (Account.STATE_CLOSED.equals(a.state) || Boolean.FALSE.equals(a.allowOutPayments)) {
            throw new Http.Fail(400, "ACCOUNT_DEBIT_FORBIDDEN", "Списание со счета " + a.number + " запрещено", "payer");
        }
        if (nz(a.availableBalance) + nz(a.overdraft) < amount) {
            throw new Http.Fail(400, "NOT_ENOUGH_MONEY", "Недостаточно средств на счете " + a.number, "amount");
        }
    }
}
