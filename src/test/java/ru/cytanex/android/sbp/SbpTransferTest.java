/*
 * Walks an SBP transfer by phone number from the payments menu through the payee lookup, the
 * confirmation and the signing. It then checks the operation screen, the bank's document and the
 * customer's statement line. The form is pressed three times: the first press resolves the payee's
 * bank, the second shows the payee's name, and the third starts the sign screen.
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.SbpTransferModel;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.stub.Bank;

/** A transfer by phone number through SBP, from the payments menu to the signed result. */
@RunWith(BankTestRunner.class)
public class SbpTransferTest {

    /**
     * This is customer 101's account, which the transfer debits; the subscription tests reuse it.
     */
    static final String ACCOUNT = "40817810000000000101";

    @Test
    public void transferByPhoneIsSignedAndSent() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        main.findViewById(R.id.payment).performClick();
        StandardPaymentTemplateFragment payments = fragment(main, StandardPaymentTemplateFragment.class);
        AppTest.waitUntil(() -> payments.getView() != null, 20000);
        // Position 8 of the payments menu must be the SBP transfer, or the fragment lookup below
        // fails.
        payments.onItemClick(null, null, 8, 8);

        TSbpTransferFragment form = fragment(main, TSbpTransferFragment.class);
        AppTest.waitUntil(() -> form._presenter.getModel() != null, 20000);
        SbpTransferModel model = form._presenter.getModel();
        type(model, "phone", "9265554433");
        proceed(form);
        // The payee bank id being filled shows that the phone lookup has answered.
        AppTest.waitUntil(() -> "100000000111".equals(model.getFieldValue("sbpPayeeBankId")), 20000);

        type(model, "amount", "500");
        type(model, "purpose", "За обед");
        proceed(form);
        AppTest.waitUntil(() -> AppTest.texts(form.getView()).contains("Сергей Петрович К."), 20000);
        // The third press, made after the payee's name shows, is what starts the sign screen.
        proceed(form);

        Intent signIntent = next(main);
        sign(main, signIntent, REQUEST_CODE_SIGN);
        OperationViewFragment view = fragment(main, OperationViewFragment.class);
        AppTest.waitUntil(() -> dialogTexts().contains("Перевод выполнен"), 20000);
        assertTrue(AppTest.texts(view.getView()).containsAll(List.of("Исполнен", "Сергей Петрович К.", "АО «Банк Север»")));
        // The statement line's number must equal the document's, which ties the 500 debit to this
        // document.
        Bank.Doc doc = lastDoc();
        synchronized (bank()) {
            assertEquals("sbp", doc.kind);
            assertEquals("ACWP", doc.sbpStatus);
            assertEquals(500.0, doc.amount, 0.001);
            // The ten digits typed come back as the payee phone with a leading 7.
            assertEquals("79265554433", doc.payee.get("phone"));
            Bank.Op op = lastOp(101L);
            assertEquals(ACCOUNT, op.account);
            assertEquals(-500.0, op.amount, 0.001);
            assertEquals(doc.number, op.number);
        }
    }
}
