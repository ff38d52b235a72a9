/*
 * Runs the XML API client taken from the app's component against the test bank server that
 * BankTestRunner starts. login walks the three-step sign-in that the later tests rely on, reading
 * the one-time code from the server, while error and postings let tests check refusals and the
 * server's ledger. The tests cover session and cookie handling, a pending login, reading accounts,
 * a signed transfer and its statement, server error codes, and statement polling with a limited
 * number of attempts.
 */
package ru.cytanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.OkHttpClient;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.utils.ApiExceptionHook;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.CreateIsFrontSessionResponse;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.IsFrontLoginResponse;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.model.Statement;
import ru.cytanex.stub.Bank;

import rx.Observable;
import rx.schedulers.Schedulers;

/** The XML API client as NetworkModule builds it (the app's graph), against the bank stand-in. */
@RunWith(BankTestRunner.class)
public class IsFrontApiTest {

    /**
     * The payer and payee accounts of these tests; RUB_1 is public because JsonApiTest also pays
     * from it.
     */
    public static final String RUB_1 = "40817810000000000101";
    static final String RUB_2 = "40817810000000000102";

    /** The login as LoginPresenter and SignLoginPresenter run it: session, code request, code. */
    public static IsFrontLoginResponse login(IsFrontApi api, String login, String password) {
        CreateIsFrontSessionResponse session = api.createIsFrontSession(session(login, password)).toBlocking().single();
        // The session id comes from createIsFrontSession's response and is kept on the api for
        // later calls.
        assertEquals(session.sessionId, api.getSessionId());
        // The sms code request comes first, so lastOtp below reads the code issued for this login.
        assertNotNull(api.preIsfrontLogin("sms").toBlocking().single().success.codeNumber);
        IsFrontLoginRequest request = new IsFrontLoginRequest();
        request.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", BankTestRunner.server.lastOtp());
        return api.isFrontLogin(request).toBlocking().single();
    }

    static CreateIsFrontSessionRequest session(String login, String password) {
        return new CreateIsFrontSessionRequest.Builder().setLogin(login).setPassword(password)
                .setAppId(App.getConfig().APPLICATION_ID).setSignMethod("sms").build();
    }

    static <T> Throwable error(Observable<T> call) {
        // A failing call surfaces from the blocking single as a RuntimeException, which is
        // returned for the caller to cast; a call that succeeds fails the test.
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("the call did not fail");
    }

    /** The amounts that the stand-in posted to the account for the document. */
    static List<Double> postings(String docId, String account) {
        List<Double> out = new ArrayList<>();
        // Reads lock the bank object, as the other reads and writes of it in these tests do.
        synchronized (BankTestRunner.server.bank()) {
            for (Bank.Op op : BankTestRunner.server.bank().customer(101L).operations) {
                if (docId.equals(op.docId) && account.equals(op.account)) {
                    out.add(op.amount);
                }
            }
        }
        return out;
    }

    @Test
    public void loginOpensASessionThatTheCookieCarriesUntilLogout() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();

        // A wrong password already fails at the session step, with INVALID_LOGIN as the first
        // error.
        IsFrontApiException wrong = (IsFrontApiException) error(api.createIsFrontSession(session("ivanov", "nope")));
        assertEquals("INVALID_LOGIN", wrong.getFirstError().code);

        IsFrontLoginResponse in = login(api, "ivanov", "Qwerty12");
        List<Long> ids = new ArrayList<>();
        for (Customer c : in.customers.list) {
            ids.add(c.id);
        }
        // The login lists both customers of this user, with 101 as the current one.
        assertEquals(List.of(101L, 102L), ids);
        assertEquals(101L, in.customers.current);
        synchronized (BankTestRunner.server.bank()) {
            assertEquals("ok", BankTestRunner.server.bank().sessions.get(api.getSessionId()).stage);
        }

        // logout drops the local id; the stand-in's expired cookie clears the interceptor's copy.
        api.logout().toBlocking().single();
        assertNull(api.getSessionId());
        // After logout the next call is refused with INVALID_SESSION, which arrives as a
        // CommonException rather than an IsFrontApiException.
        CommonException gone = (CommonException) error(api.preIsfrontLogin("sms"));
        assertEquals("INVALID_SESSION", gone.getErrorType());
    }

    @Test
    public void aPendingLoginIsReportedUntilTheBankClearsIt() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        // This user's session starts pending; checkPending keeps reporting it until the server
        // clears it, and waitUntil waits for that up to the 10000 limit.
        CreateIsFrontSessionResponse s = api.createIsFrontSession(session("petrova", "Parol123")).toBlocking().single();
        assertTrue(s.pending);
        assertTrue(api.checkPending(s.userId).toBlocking().single().pending);
        AppTest.waitUntil(() -> !api.checkPending(s.userId).toBlocking().single().pending, 10000);
    }

    @Test
    public void accountsAreReadWithTheSessionThatTheCookieSet() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        login(api, "ivanov", "Qwerty12");
        String sid = api.getSessionId();

        // the local id gone, getSessionId() falls back to what the interceptor took from the cookie
        api.setSessionId(null);
        assertEquals(sid, api.getSessionId());
        // The accounts load even though the local id was cleared.
        List<Account> accounts = App.getBaseComponent().getDataManager().getOrLoadAccounts().toBlocking().single();
        List<String> numbers = new ArrayList<>();
        for (Account a : accounts) {
            numbers.add(a.number);
        }
        // containsAll is used because the customer may hold other accounts as well.
        assertTrue(numbers.toString(), numbers.containsAll(List.of(RUB_1, RUB_2)));
    }

    @Test
    public void aSignedTransferMovesTheMoneyAndShowsInTheStatement() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        login(api, "ivanov", "Qwerty12");

        // The transfer is created as an unsigned draft, and its id is then signed with an sms
        // code, the same way login got its code.
        Payment draft = api.createAccountTransfer(transfer(RUB_1, RUB_2, 150.0)).toBlocking().single().payment;
        assertNotNull(api.preSignDocument(draft.id, Payment.TYPE, null).toBlocking().single().success.codeNumber);
        SignDocumentRequest sign = new SignDocumentRequest();
        sign.document = new Document(draft.id, Payment.TYPE);
        sign.signature = new Signature(null, Payment.TYPE);
        sign.signature.text = BankTestRunner.server.lastOtp();
        Document signed = api.signDocument(sign).toBlocking().single().document;

        // Signing completes the transfer at once: the document is processed, and RUB_2 gets +150
        // and RUB_1 −150 under the same document id.
        assertEquals("processed", signed.state);
        assertEquals(List.of(150.0), postings(draft.id, RUB_2));
        assertEquals(-150.0, postings(draft.id, RUB_1).get(0), 0.001);
        Statement statement = api.accountStatement(RUB_2, null, null).toBlocking().single();
        boolean seen = false;
        // Any statement line of 150 from RUB_1 counts; its position does not matter.
        for (Statement.Transaction t : statement.transactions) {
            seen |= t.amount == 150.0 && RUB_1.equals(t.counterparty.account.number);
        }
        assertTrue("the credit is in the statement", seen);
    }

    @Test
    public void serverRefusalsReachTheCallerWithTheirCodes() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        login(api, "ivanov", "Qwerty12");
        // Paying an account to itself is refused with a code, the field it concerns and a readable
        // message that getMessage returns.
        IsFrontApiException same = (IsFrontApiException) error(api.createAccountTransfer(transfer(RUB_1, RUB_1, 1.0)));
        assertEquals("SAME_ACCOUNT", same.getFirstError().code);
        assertEquals("payee", same.getFirstError().field);
        assertEquals("Счета списания и зачисления совпадают", same.getMessage());

        // Signing an unknown document id is refused already at the code request.
        IsFrontApiException code = (IsFrontApiException) error(api.preSignDocument("no-such-id", Payment.TYPE, null));
        assertEquals("DOCUMENT_NOT_FOUND", code.getFirstError().code);
    }

    @Test
    public void aPendingStatementIsPolledUntilReadyAndGivenUpAfterTheLastAttempt() {
        // A separate client over the graph's OkHttpClient, with three polling attempts.
        IsFrontApi api = polling(App.getBaseComponent().getOkHttpClient(), 3);
        login(api, "ivanov", "Qwerty12");
        Bank bank = BankTestRunner.server.bank();

        synchronized (bank) {
            // With statementPolls at 2 the statement arrives within the three attempts; at 100 it
            // does not.
            bank.statementPolls = 2;
        }
        assertNotNull(api.accountStatement(RUB_1, null, null).toBlocking().single().transactions);

        synchronized (bank) {
            bank.statementPolls = 100;
        }
        Throwable timeout = error(api.accountStatement(RUB_1, null, null));
        // Giving up ends the call with the shared RETRY_EXCEPTION instance itself, not a new
        // exception.
        assertSame(IsFrontApi.RETRY_EXCEPTION, timeout);
        assertEquals("Время ожидания истекло", timeout.getMessage());
        synchronized (bank) {
            String[] ticket = bank.tickets.values().iterator().next();
            assertEquals("three status requests, then no more", "97", ticket[5]);
        }
    }

    /** NetworkModule's IsFrontApi with a one-second polling interval and the given attempts. */
    private static IsFrontApi polling(OkHttpClient client, int attempts) {
        return new IsFrontApi.Builder(client)
                .setExceptionHook(new ApiExceptionHook())
                .setScheduler(Schedulers.io())
                .setEndpoint(App.getConfig().BASE_URL)
                .setPollingInterval(1)
                .setPollingMaxAttempts(attempts)
                .build();
    }

    private static CreateAccountTransferRequest transfer(String from, String to, double amount) {
        // Only the amount, the currency and the two account numbers are set; the rest is left to
        // the builder.
        return new CreateAccountTransferRequest.Builder()
                .setAmount(amount).setCurrency("RUB")
                .setPayer(new Payer(new Account(from)))
                .setPayee(new Payee(new Account(to)))
                .build();
    }
}
