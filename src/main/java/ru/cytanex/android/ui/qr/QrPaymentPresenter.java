/*
 * Turns a scanned string into a payment for QrPaymentActivity. Strings starting with "http" are
 * SBP QR links, resolved through jsonApi only for a customer whose isCorporate flag is explicitly
 * false, otherwise an error with a not-allowed message is emitted. Other strings are re-decoded as
 * cp1251 when they hold no Cyrillic letter and sent to api.createPaymentFromQr. Both paths run on
 * the io scheduler, deliver on the main thread and call the view back with the result or one of
 * three error handlers.
 */
package ru.cytanex.android.ui.qr;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.SbpData;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.JsonError;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class QrPaymentPresenter extends Presenter<QrPaymentActivity> {
    /**
     * Matches one character in the range from Cyrillic А to я; a single match counts as already
     * readable text.
     */
    private static final Pattern PATTERN_CHECK_ENCODING = Pattern.compile("[А-я]");

    private final IsFrontApi api;
    private final JsonApi jsonApi;
    private final DataManager dataManager;

    @Inject public QrPaymentPresenter(IsFrontApi api, JsonApi jsonApi, DataManager dataManager) {
        this.api = api;
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
    }

    /**
     * Returns new scanner options limited to the formats in the fixed mask.
     */
    @NonNull public BarcodeScannerOptions getBarcodeDetector() {
        return new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(4352)
                .build();
    }

    @NonNull public Subscription loadTemplate(@NonNull String text) {
        Observable<Triplet<Payment, SbpQrSubscription, String>> result;

        boolean isSbpQr;
        // The untouched input is what onNotActivatedTcpError receives for a retry.
        final String originalText = text;
        // Any "http" prefix counts, so https links take this path too.
        if (text.startsWith("http")) {
            isSbpQr = true;
            // A null customer or a null isCorporate is treated like a corporate customer and gets
            // the error.
            if (dataManager.getCurrentCustomer() != null && dataManager.getCurrentCustomer().isCorporate != null && !dataManager.getCurrentCustomer().isCorporate) {
                result = loadSbpQrTemplate(text);
            } else {
                QrPaymentActivity view = getView();
                // When the view is detached the error carries a null message.
                String message = view != null ? view.getString(R.string.sbp_c2b_corporate_not_allowed) : null;
                result = Observable.error(new RuntimeException(message));
            }
        } else {
            isSbpQr = false;
            // Text with a Cyrillic letter is kept; otherwise it is encoded to cp1252 bytes and
            // decoded as cp1251, so À (0xC0 in cp1252) becomes А (0xC0 in cp1251). A failure in
            // the conversion falls back to the raw text.
            result = Observable.fromCallable(() -> checkEncoding(text) ? text : convertEncoding(text))
                    .onErrorReturn(throwable -> {
                        Timber.e(throwable, "loadTemplate:");
                        return text;
                    })
                    .flatMap(convertedText -> api.createPaymentFromQr(convertedText, "qr"))
                    .map(createPaymentFromQrResponse -> new Triplet<>(createPaymentFromQrResponse.payment, null));
        }

        return result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<Triplet<Payment, SbpQrSubscription, String>>() {
                    @Override protected void callOnNext(@NonNull QrPaymentActivity view, Triplet<Payment, SbpQrSubscription, String> payment) {
                        view.onReceivePayment(payment.first, payment.second, payment.third);
                    }

                    // Progress is hidden first; a JsonError whose first error code is
                    // "not_activated" opens the not-activated dialog with the original text, a
                    // failed SBP link shows a fixed message, and anything else shows the
                    // subscriber's message in the blocking dialog.
                    @Override protected void callOnError(@NonNull QrPaymentActivity view, @NonNull Throwable e, String message) {
                        view.hideProgress();
                        if (e instanceof JsonError) {
                            JsonError jsError = (JsonError) e;
                            if (jsError.errors != null && TextUtils.equals(jsError.errors[0].code, "not_activated")) {
                                view.onNotActivatedTcpError(originalText);
                                return;
                            }
                        }
                        if (isSbpQr) {
                            view.onSbpQrError("Операция неуспешна");
                        } else {
                            view.onErrorDialog(message);
                        }
                    }
                });
    }

    /**
     * Resolves the link through jsonApi and builds the payment, the subscription and a normalized
     * payer id from the response.
     */
    private Observable<Triplet<Payment, SbpQrSubscription, String>> loadSbpQrTemplate(@NonNull String url) {
        return jsonApi.sbpGetQrData(url)
                .toObservable()
                .map(sbpGetQrDataResponse -> {

                    if (!TextUtils.isEmpty(sbpGetQrDataResponse.payerIdValue)) {
                        // Keeps digits only and drops a leading 00, then an 11-digit number
                        // starting with 8 gets 7 instead: "8 (900) 000-00-00" becomes 89000000000,
                        // then 79000000000, stored as +79000000000.
                        String normalizePhone = sbpGetQrDataResponse.payerIdValue.replaceAll("[^0-9]", "").replaceAll("^00", "");
                        if (normalizePhone.startsWith("8") && normalizePhone.length() == 11) {
                            normalizePhone = normalizePhone.replaceFirst("^8", "7");
                        }
                        sbpGetQrDataResponse.payerIdValue = String.format("+%1$s", normalizePhone);
                    }

                    SbpQrSubscription sbpQrSubscription = null;
                    Payment payment = null;
                    // A subscription is built only when the response has a subscription purpose or
                    // a redirect URL; for type "qrstat" the purpose is left out.
                    if (!TextUtils.isEmpty(sbpGetQrDataResponse.subscriptionPurpose) || !TextUtils.isEmpty(sbpGetQrDataResponse.redirectUrl)) {
                        sbpQrSubscription = new SbpQrSubscription();
                        if (!"qrstat".equalsIgnoreCase(sbpGetQrDataResponse.qrcType)) {
                            sbpQrSubscription.subscriptionPurpose = sbpGetQrDataResponse.subscriptionPurpose;
                        }
                        sbpQrSubscription.qrcId = sbpGetQrDataResponse.qrcId;
                        sbpQrSubscription.bankId = sbpGetQrDataResponse.memberId;
                        sbpQrSubscription.merchantName = sbpGetQrDataResponse.payeeName;
                        sbpQrSubscription.redirectUrl = sbpGetQrDataResponse.redirectUrl;
                    }

                    // A payment is built unless the type is "qrsub" and a subscription exists, so
                    // a "qrsub" response without purpose or redirect still yields a payment;
                    // either of the first two slots may be null.
                    if (!"qrsub".equalsIgnoreCase(sbpGetQrDataResponse.qrcType) || sbpQrSubscription == null) {
                        payment = new Payment();
                        payment.origin = "qr";
                        payment.amount = sbpGetQrDataResponse.amount;
                        payment.currency = sbpGetQrDataResponse.currency;
                        payment.purpose = sbpGetQrDataResponse.paymentPurpose;
                        payment.sbpData = new SbpData();
                        payment.sbpData.typeValue = sbpGetQrDataResponse.qrcId;
                        payment.sbpData.merchantName = sbpGetQrDataResponse.legalName;
                        payment.sbpData.typeId = sbpGetQrDataResponse.qrcType;
                        payment.sbpData.counterpartyName = sbpGetQrDataResponse.payeeName;
                        payment.sbpData.counterpartyBankSbpId = sbpGetQrDataResponse.memberId;
                    }

                    // The third slot is the normalized payer id, or the response value unchanged
                    // when it was empty.
                    return new Triplet<>(payment, sbpQrSubscription, sbpGetQrDataResponse.payerIdValue);
                });
    }

    private boolean checkEncoding(String text) {
        return PATTERN_CHECK_ENCODING.matcher(text).find();
    }

    private String convertEncoding(String text) {
        // Characters cp1252 cannot encode are replaced during getBytes, so the conversion is not
        // always reversible.
        byte[] cp1252Bytes = text.getBytes(Charset.forName("cp1252"));
        return new String(cp1252Bytes, Charset.forName("cp1251"));
    }
}
