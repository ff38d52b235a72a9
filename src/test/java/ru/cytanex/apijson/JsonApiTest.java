/*
 * Runs the JSON API client from the app's component against the test bank server, with the session
 * taken from an XML API login. One test carries an SBP transfer through payee lookup, validation,
 * saving as a petition, signing through the XML API and status polling; the other checks how
 * refusals arrive as JsonError with an HTTP code, an error code, a field and a message.
 */
package ru.cytanex.apijson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.App;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiTest;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Signature;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.sbp.http.requests.SbpValidateTransferRequest;
import ru.cytanex.apijson.sbp.http.responses.SbpPayeeDefaultBankResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpTransferStatusResponse;
import ru.cytanex.stub.Bank;

import rx.Single;
import rx.observers.TestSubscriber;

/** The JSON API client as NetworkModule builds it (the app's graph), against the bank stand-in. */
@RunWith(BankTestRunner.class)
public class JsonApiTest {

    /** Logs in through the XML API and hands its session to JsonApi, as SignLoginPresenter does. */
    static JsonApi loggedIn(IsFrontApi api) {
        IsFrontApiTest.login(api, "ivanov", "Qwerty12");
        JsonApi json = App.getBaseComponent().getJsonApi();
        // The JSON client gets the same session id; without it, calls are refused with 401, as
        // jsonRefusalsBecomeJsonErrors shows.
        json.setSessionId(api.getSessionId());
        return json;
    }

    /** The JsonError that the call ends with. */
    public static JsonError error(Single<?> call) {
        try {
            // The blocking Single rethrows the failure wrapped in a RuntimeException, so the
            // JsonError is its cause; any other failure is rethrown and fails the test.
            call.toBlocking().value();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof JsonError) {
                return (JsonError) e.getCause();
            }
            throw e;
        }
        throw new AssertionError("the call did not fail");
    }

    private static SbpValidateTransferRequest validation(SbpPayeeDefaultBankResponse payee, double amount) {
        SbpValidateTransferRequest v = new SbpValidateTransferRequest();
        v.number = IsFrontApiTest.RUB_1;
        v.currency = "RUB";
        v.amount = amount;
        // The bank id and the operation id come from the payee lookup, which ties the validation
        // to that lookup.
        v.sbpPayeeBankId = payee.sbpBankInfo.bankId;
        v.sbpOperationId = payee.operationId;
        v.purpose = "За билеты";
        return v;
    }

    @Test
    public void anSbpTransferIsSavedSignedAndPolledToItsFinalState() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        JsonApi json = loggedIn(api);

        SbpPayeeDefaultBankResponse payee = json.sbpPayeeDefaultBank("79265554433").toBlocking().value();
        // Validating 500 from RUB_1 answers with the payee's name as the bank shows it.
        assertEquals("Сергей Петрович К.", json.sbpValidateTransfer(validation(payee, 500.0)).toBlocking().value().payeePam);
        PetitionsSaveRequest save = new PetitionsSaveRequest();
        save.autoSave = true;
        save.itemCode = "sbp";
        save.fields = new HashMap<>();
        // The petition carries only the operation id; the amount and the phone still reach the
        // bank's document, as the checks at the end show.
        save.fields.put("sbpOperationId", payee.operationId);
        String id = json.savePetition(save).toBlocking().value().petitionId;

        // unsigned, the transfer is not final: the poll goes on without emitting
        TestSubscriber<SbpTransferStatusResponse> poll = new TestSubscriber<>();
        json.sbpTransferStatusPoll(id).subscribe(poll);
        assertFalse(poll.awaitValueCount(1, 1500, TimeUnit.MILLISECONDS));

        // The saved petition is signed as a custom_petition document through the XML API, with the
        // code the server last issued.
        assertNotNull(api.preSignDocument(id, "custom_petition", null).toBlocking().single().success.codeNumber);
        SignDocumentRequest sign = new SignDocumentRequest();
        sign.document = new Document(id, "custom_petition");
        sign.signature = new Signature(null, "custom_petition");
        sign.signature.text = BankTestRunner.server.lastOtp();
        api.signDocument(sign).toBlocking().single();

        // Once the petition is signed, the poll completes by itself after emitting a single,
        // final, not rejected status.
        poll.awaitTerminalEvent(20, TimeUnit.SECONDS);
        poll.assertCompleted();
        SbpTransferStatusResponse last = poll.getOnNextEvents().get(0);
        assertEquals(List.of(last), poll.getOnNextEvents());
        assertTrue(last.isFinalStatus);
        assertFalse(last.isRejectedStatus);
        assertEquals("ACWP", last.status);
        synchronized (BankTestRunner.server.bank()) {
            Bank.Doc d = BankTestRunner.server.bank().doc(id);
            assertEquals("processed", d.state);
            assertEquals(500.0, d.amount, 0.001);
            assertEquals("79265554433", d.payee.get("phone"));
        }
    }

    @Test
    public void jsonRefusalsBecomeJsonErrors() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();
        JsonApi json = App.getBaseComponent().getJsonApi();

        // This json instance has no session yet, so even a status call is refused with 401.
        JsonError session = error(json.sbpStatus(false));
        assertEquals(401, session.code);
        assertEquals("INVALID_SESSION", session.getErrors()[0].code);

        // loggedIn sets the session on the instance that the component hands out, and the calls
        // below go through the json fetched earlier, so they rely on both being the same instance.
        loggedIn(api);
        SbpPayeeDefaultBankResponse payee = json.sbpPayeeDefaultBank("79265554433").toBlocking().value();
        // An amount of 0 fails validation with 400 and INVALID_AMOUNT.
        JsonError amount = error(json.sbpValidateTransfer(validation(payee, 0)));
        assertEquals(400, amount.code);
        assertEquals("INVALID_AMOUNT", amount.getErrors()[0].code);
        assertEquals("Укажите сумму перевода", amount.getMessage());
        // getLocalizedMessage adds the field after a colon; getMessage is the text alone.
        assertEquals("Укажите сумму перевода: amount", amount.getLocalizedMessage());

        JsonError unknown = error(json.sbpPayeeDefaultBank("79990000000"));
        assertEquals("PAYEE_NOT_FOUND", unknown.getErrors()[0].code);
        // An unknown phone gives an error that names no field.
        assertNull(unknown.getErrors()[0].field);
    }
}
