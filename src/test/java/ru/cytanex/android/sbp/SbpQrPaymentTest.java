/*
 * Tests paying from QR data: an NSPK link opened in the app, the same link rewritten under a bank
 * scheme with a return link, and the bank's own payment text passed to MainActivity.onQrPayment.
 * The QR screen is run for its result, so MainActivity receives the outcome under REQUEST_QR and
 * opens the matching template form. The first test goes on to sign the payment and checks the
 * bank's document and the customer's last operation. The last test checks that the bank's own text
 * opens a bank transfer form rather than an SBP one.
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.fragments.TSbpQrTransferFragment;
import ru.cytanex.android.ui.qr.QrPaymentActivity;
import ru.cytanex.stub.Bank;

/** Paying by an SBP QR code that arrives as an NSPK link, and by the bank's own payment QR. */
@RunWith(BankTestRunner.class)
public class SbpQrPaymentTest {

    /**
     * The link's sum=35000 is shown and booked as 350.00, so the amount is read in hundredths.
     */
    static final String COFFEE = "https://qr.nspk.ru/AD10000COFFEE00000000000000000001?type=02&sum=35000&cur=RUB";

    @Test
    public void nspkLinkIsPaidThroughSbp() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        openLink(main, COFFEE);
        Intent qr = next(main);
        assertEquals(QrPaymentActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen's result is delivered back to MainActivity under REQUEST_QR, which opens
        // the SBP QR transfer form.
        runForResult(main, qr, MainActivity.REQUEST_QR);

        TSbpQrTransferFragment form = fragment(main, TSbpQrTransferFragment.class);
        // The merchant name comes from the server, so the form is awaited until that name appears,
        // not just until it has a view.
        AppTest.waitUntil(() -> form.getView() != null && AppTest.texts(form.getView()).contains("Кофейня «Зерно»"), 20000);
        proceed(form);
        AppTest.waitUntil(() -> AppTest.texts(form.getView()).contains("Перевести"), 20000);
        // The second step shows the fee line, the legal name and the amount before the payment is
        // submitted.
        assertTrue(AppTest.texts(form.getView()).containsAll(List.of("Комиссия", "ООО «Зерно»", "350.00 :")));
        proceed(form);
        sign(main, next(main), REQUEST_CODE_SIGN);

        OperationViewFragment view = fragment(main, OperationViewFragment.class);
        AppTest.waitUntil(() -> AppTest.texts(view.getView()).contains("Исполнен"), 20000);
        assertTrue(AppTest.texts(view.getView()).containsAll(List.of("Кофейня «Зерно»", "АО «Банк Юг»")));
        Bank.Doc doc = lastDoc();
        synchronized (bank()) {
            assertEquals("c2b_sbp", doc.kind);
            assertEquals(350.0, doc.amount, 0.001);
            assertEquals("ACWP", doc.sbpStatus);
            // The same 350 appears as a debit in customer 101's last operation.
            assertEquals(-350.0, lastOp(101L).amount, 0.001);
        }
    }

    /** The bank-scheme form of an NSPK link, with a shop's return link in its query, opens the same payment. */
    @Test
    public void bankSchemeLinkWithAReturnLinkOpensItsPayment() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        String back = "&redirect_url=https://shop.example/paid";
        // COFFEE contains "https" once, as its scheme, so only that is replaced. The app must turn
        // the link back into the https form, keeping the appended redirect, and pass it as
        // "extra_url" inside "default_values".
        openLink(main, COFFEE.replace("https", "bank100000000000") + back);
        assertEquals(COFFEE + back, next(main).getBundleExtra("default_values").getString("extra_url"));
    }

    /** The bank's own payment QR text enters through the screen's link path (no camera here). */
    @Test
    public void bankQrTextOpensAFilledPayment() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        Bundle values = new Bundle();
        // The payment data is one string of "|"-separated Key=Value pairs after a header, and its
        // Sum=150000 is expected on screen as "1 500.00".
        values.putString(QrPaymentActivity.EXTRA_URL, "ST00012|Name=ООО «Ромашка»|PersonalAcc=40702810400000001234"
                + "|BankName=АО «Банк Север»|BIC=044525111|CorrespAcc=30101810400000000111|PayeeINN=7701107259"
                + "|KPP=770101001|Sum=150000|Purpose=Оплата по счету 15");
        main.onQrPayment(values);
        runForResult(main, next(main), MainActivity.REQUEST_QR);
        // Any template fragment is accepted here; the instanceof check below then requires a bank
        // transfer.
        Fragment form = fragment(main, TAbstractTemplateFragment.class);
        waitFor(form, "ООО «Ромашка»");
        assertTrue(form instanceof TBankTransferFragment);
        // The payer's account is filled when the accounts have loaded.
        AppTest.waitUntil(() -> AppTest.texts(form.getView()).containsAll(List.of("1 500.00", "40702810400000001234", "044525111",
                SbpTransferTest.ACCOUNT)), 20000, () -> AppTest.texts(form.getView()).toString());
    }
}
