/*
 * Covers me2me SBP pulls between one person's accounts at different banks. ivanov pulls money into
 * this bank from a card's screen, and, in the last test, allows a bank to pull through a
 * bankcytanex link. For petrova, logging in brings up a pending incoming request, which she either
 * confirms and pays or rejects. Each form is filled through its TemplateModel, taken through its
 * steps with proceed and signed. The bank's documents, pending request and last operations are
 * then checked under the bank's lock.
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.ui.fragments.TSbpPullFragment;
import ru.cytanex.stub.Bank;

/** Me2me pulls, mine from another bank and another bank's from mine. */
@RunWith(BankTestRunner.class)
public class SbpMe2meTest {

    @Test
    public void pullFromAnotherBankIsSignedAndCredited() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        DataManager data = App.getBaseComponent().getDataManager();
        // Cards load asynchronously, and the first one is tapped only after the list is non-empty.
        AppTest.waitUntil(() -> data.getCards() != null && !data.getCards().isEmpty(), 20000);
        main.onCardClick(data.getCards().get(0));
        CardViewFragment view = fragment(main, CardViewFragment.class);
        view.getView().findViewById(R.id.me2me_container).performClick();

        TSbpPullFragment form = fragment(main, TSbpPullFragment.class);
        TemplateModel model = model(form);
        AppTest.waitUntil(() -> form.getView() != null, 20000);
        pick(model, "selectedBankId", 0);
        type(model, "amount", "1000");
        // The first proceed checks the request; the second, sent once the confirm step shows
        // "Перевести", submits it for signing.
        proceed(form);
        waitFor(form, "Перевести");
        proceed(form);
        sign(main, next(main), REQUEST_CODE_SIGN);

        OperationViewFragment op = fragment(main, OperationViewFragment.class);
        AppTest.waitUntil(() -> AppTest.texts(op.getView()).contains("Исполнен"), 20000);
        synchronized (bank()) {
            // The last document is the signed one, and the pull is the document it links to
            // through linkedId.
            Bank.Doc in = bank().doc(lastDoc().linkedId);
            assertEquals("sbp_pull", in.kind);
            assertEquals("ACWP", in.sbpStatus);
            // A positive 1000 in customer 101's last operation is the credit from the pull.
            assertEquals(1000.0, lastOp(101L).amount, 0.001);
        }
    }

    @Test
    public void incomingRequestIsConfirmedAndPaid() {
        MainActivity main = AppTest.login("petrova", "Parol123");
        TSbpPullConfirmFragment form = fragment(main, TSbpPullConfirmFragment.class);
        TemplateModel model = model(form);
        AppTest.waitUntil(() -> form.getView() != null, 20000);
        ((TSwitch) model.getViewByFieldName("allowed")).setValue(true);
        pick(model, "defaultAccountNumber", 0);
        pick(model, "defaultPullAccountNumber", 0);
        proceed(form);
        // The phone of the settings is confirmed by its own code first.
        Intent phone = next(main);
        assertEquals(ConfirmSaveActivity.class.getName(), phone.getComponent().getClassName());
        // The phone confirmation is signed with request code 0, unlike the document signature,
        // which uses REQUEST_CODE_SIGN.
        sign(main, phone, 0);
        waitFor(form, "Подписать");
        proceed(form);
        sign(main, next(main), REQUEST_CODE_SIGN);
        synchronized (bank()) {
            Bank.Doc d = lastDoc();
            assertEquals("sbp_me2me", d.kind);
            // Paying clears the pending request and debits 3000 from customer 103, which shows as
            // -3000.
            assertNull(bank().customer(103L).sbp.pending);
            assertEquals(-3000.0, lastOp(103L).amount, 0.001);
        }
    }

    @Test
    public void incomingRequestIsRejected() {
        MainActivity main = AppTest.login("petrova", "Parol123");
        TSbpPullConfirmFragment form = fragment(main, TSbpPullConfirmFragment.class);
        // The model is bound even though no field is filled, before the view is awaited.
        model(form);
        AppTest.waitUntil(() -> form.getView() != null, 20000);
        form.getView().findViewById(R.id.template_btn_reject).performClick();
        // Rejecting shows nothing to wait for on screen, so the bank's pending request is polled
        // under its lock until it is cleared.
        AppTest.waitUntil(() -> {
            synchronized (bank()) {
                return bank().customer(103L).sbp.pending == null;
            }
        }, 20000);
    }

    @Test
    public void bankFromItsLinkIsAllowedWithThePickedPullAccount() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // The link's id carries a "bank" prefix; the assertion below expects the allowed list to
        // hold the id without it, "100000000222".
        openLink(main, "bankcytanex://sbp/confirmation?id=bank100000000222");
        TSbpPullAddAllowedBankFragment form = fragment(main, TSbpPullAddAllowedBankFragment.class);
        TemplateModel model = model(form);
        AppTest.waitUntil(() -> form.getView() != null, 20000);
        // Index 1 is picked, and the assertion below expects that account to be stored as the pull
        // account.
        pick(model, "defaultPullAccountNumber", 1);
        proceed(form);
        waitFor(form, "Подписать");
        proceed(form);
        sign(main, next(main), REQUEST_CODE_SIGN);
        synchronized (bank()) {
            assertTrue(bank().customer(101L).sbp.pullBanks.contains("100000000222"));
            assertEquals("40817810000000000102", bank().customer(101L).sbp.pullAccount);
        }
    }
}
