/*
 * Robolectric tests of the signing screens. A card lock petition is created through the app's API
 * and handed to MainActivity.onProceedPayment, then wrong codes are tried on CardSignActivity, the
 * final dialog is checked after the card is locked, and the sign activity chosen for each document
 * type is verified. startSigning leaves main, petitionId and an open sign screen ready, with two
 * codes issued at the server. otps counts the issued codes, and wrong returns a code that differs
 * from the last one issued.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.CardSignActivity;
import ru.cytanex.android.ui.activities.JsonSignActivity;
import ru.cytanex.android.ui.activities.PetitionSignActivity;
import ru.cytanex.android.ui.activities.SbpC2bSignActivity;
import ru.cytanex.android.ui.activities.SbpSignActivity;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Card;

/** Signing a card lock petition, as the card screen hands it to the main screen (ProductsTest signs one). */
@RunWith(BankTestRunner.class)
public class SignTest {

    private MainActivity main;
    private String petitionId;

    private CardSignActivity startSigning() {
        main = AppTest.login("ivanov", "Qwerty12");
        // toBlocking().single() waits for the petition to be created for card 5001, so its id is
        // known before signing starts.
        petitionId = App.getBaseComponent().getIsFrontApi().createCardLockingPetition("5001", "blocked_cust", null)
                .toBlocking().single();
        // Passes the petition to the main screen for signing by SMS, which must start
        // CardSignActivity.
        main.onProceedPayment("sms", "card_locking_petition", "CARD_LOCK", petitionId, null, null, null, null);
        Intent sign = AppTest.next(main);
        assertEquals(CardSignActivity.class.getName(), sign.getComponent().getClassName());
        CardSignActivity screen = Robolectric.buildActivity(CardSignActivity.class, sign).setup().get();
        // Two issued codes, one from the login and one for this petition, show that the sign
        // screen's code has been sent.
        AppTest.waitUntil(() -> otps() == 2, 20000);
        return screen;
    }

    private static int otps() {
        return BankTestRunner.server.otps().size();
    }

    /** The card's state at the stand-in (read as JSON: its model classes belong to another class loader). */
    private static String cardState(String id) {
        synchronized (BankTestRunner.server.bank()) {
            // The cards are serialized with Gson and parsed back, so they are read as plain JSON
            // objects; the state of the card with a matching id is returned, or null if no card
            // matches.
            for (JsonElement e : JsonParser.parseString(new Gson().toJson(BankTestRunner.server.bank().customer(101L).cards)).getAsJsonArray()) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject().get("state").getAsString();
                }
            }
        }
        return null;
    }

    private static String wrong() {
        // The result never equals the last issued code: 000000, unless that was issued, in which
        // case 111111.
        return "000000".equals(BankTestRunner.server.lastOtp()) ? "111111" : "000000";
    }

    @Test
    public void aWrongCodeIsMarkedAndANewOneSentUntilTheThirdEndsSigning() {
        CardSignActivity screen = startSigning();
        // Each of the first two wrong codes raises the code count by exactly one, because a new
        // code is sent, and sets the field error.
        for (int i = 1; i <= 2; i++) {
            int before = otps();
            screen.editCode.setText(wrong());
            AppTest.click(screen.findViewById(R.id.btn_proceed));
            AppTest.waitUntil(() -> otps() == before + 1, 20000);
            assertEquals("Неверный код подтверждения",
                    String.valueOf(((TextInputLayout) screen.findViewById(R.id.layout_code)).getError()));
        }
        screen.editCode.setText(wrong());
        AppTest.click(screen.findViewById(R.id.btn_proceed));
        // The third wrong code ends signing through a dialog, and the card must not be left in the
        // customer-blocked state.
        AppTest.click(AppTest.<ExtendedDialogView>dialog("Неверный код подтверждения").btnNegative);
        assertTrue(screen.isFinishing());
        assertFalse(Card.STATE_BLOCKED_CUSTOMER.equals(cardState("5001")));
    }

    @Test
    public void backDoesNotCloseTheMessageThatTheCardIsLocked() {
        // Once signing is done through AppTest.sign, the final dialog must still be showing after
        // a back press.
        AppTest.sign(this::startSigning);
        ExtendedDialogView done = AppTest.dialog("Для отмены блокировки обратитесь в контакт-центр.");
        done.onBackPressed();
        assertTrue(done.isShowing());
    }

    @Test
    public void eachDocumentOpensItsOwnSignScreen() {
        // Each row holds the document type, the subtype, the list extra used for custom petitions
        // and the expected activity; for example, petition with sbp gives SbpSignActivity, while
        // CASH_REQUEST gives JsonSignActivity.
        Object[][] cases = {
                {"login", null, null, SignLoginActivity.class},
                {"card_locking_petition", "CARD_LOCK", null, CardSignActivity.class},
                {"petition", "c2b_sbp", null, SbpC2bSignActivity.class},
                {"petition", "sbp", null, SbpSignActivity.class},
                {"petition", "CASH_REQUEST", null, JsonSignActivity.class},
                {"custom_petition", null, new ArrayList<String>(), PetitionSignActivity.class},
                {"payment", null, null, SignActivity.class},
        };
        for (Object[] c : cases) {
            Intent i = SignActivity.getStartIntent(RuntimeEnvironment.getApplication(), "sms", (String) c[0], (String) c[1],
                    "1", null, null, null, (ArrayList<String>) c[2], null);
            // The type and subtype pair labels a failing row.
            assertEquals(c[0] + "/" + c[1], ((Class<?>) c[3]).getName(), i.getComponent().getClassName());
        }
    }
}
