/*
 * Ends the payment screen by putting the parsed payment, subscription and payer id into
 * MainActivity's QR scan intent, setting it as the activity result with code 9 and finishing the
 * host.
 */
package ru.cytanex.android.ui.qr;

import android.content.Intent;

import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.utils.AbstractRouter;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

class QrPaymentActivityRouter extends AbstractRouter<QrPaymentActivity> {

    QrPaymentActivityRouter(QrPaymentActivity host) {
        super(host);
    }

    void createDocument(Payment qrPayment, SbpQrSubscription sbpQrSubscription, String sbpDebtorId) {
        Intent intent = MainActivity.getStartIntentQrScan(host, qrPayment, sbpQrSubscription, sbpDebtorId);
        host.setResult(9, intent);
        host.finish();
    }
}
