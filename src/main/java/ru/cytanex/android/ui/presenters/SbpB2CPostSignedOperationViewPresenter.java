/*
 * Loads one signed SBP B2C payment by id and turns it into label/value rows for a fragment to
 * display. loadSources shows progress, fetches the payment on an IO thread and handles the result
 * on the main thread through a PmSub callback, which receives the fragment as its view. A rejected
 * payment stops early with a null row list. Otherwise the payment is handed to the fragment, rows
 * are built in a fixed order, and onReceiveResult gets them with a flag that is true only for the
 * "signed" state. Errors become a one-element IsFrontApiError list, and onDocumentDownloadComplete
 * hides progress and passes the Uri to the fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Просмотр подписанной операции СБП B2C */
public class SbpB2CPostSignedOperationViewPresenter
        extends PaymentViewPresenter<SbpB2CPostSignedOperationViewFragment> {

    @Inject
    public SbpB2CPostSignedOperationViewPresenter(IsFrontApi isfrontClient, DataManager dataManager) {
        super(isfrontClient, dataManager);
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        hideProgress();
        getView().onDocumentDownloadComplete(uri);
    }

    /**
     * The callback reads state, amount, payer.account and sbpData directly and takes the operation
     * time from signatures.get(0), so it expects all of these to be present and the signature list
     * to have at least one entry.
     */
    @SuppressWarnings("ConstantConditions")
    public void loadSources(String paymentId) {
        showProgress();
        // Registered through addSubscription. The request runs on Schedulers.io() and the callback
        // runs on the Android main thread, where the fragment calls below are made.
        addSubscription(mClient.viewPayment(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new PmSub<Payment>() {
                            @Override
                            protected void callOnNext(
                                    SbpB2CPostSignedOperationViewFragment fragment, Payment payment) {
                                // The comparison ignores case, so "REJECTED" and "rejected" both
                                // end here. The fragment gets a null list and false, and no rows
                                // are built.
                                if (payment.state.equalsIgnoreCase("rejected")) {
                                    fragment.onReceiveResult(null, false);
                                    return;
                                }

                                // The comparison ignores case, and any state other than "signed"
                                // gives false.
                                boolean hasToSign = payment.state.equalsIgnoreCase("signed");

                                fragment.setPayment(payment);

                                // Rows are added in display order: amount, operation time from the
                                // first signature, debit account, payee bank, payee name with a
                                // trailing period, payee phone formatted after dropping the first
                                // two characters of typeValue, and the SBP operation id. The
                                // optional rows and the per-signature rows follow.
                                ArrayList<Triplet<String, String, String>> data = new ArrayList<>();
                                // Сумма
                                data.add(new Triplet(getAppContext().getString(R.string.sbp_state_acwp),
                                        payment.amount.toString()));

                                // Дата операции
                                data.add(new Triplet(getAppContext().getString(
                                        R.string.operation_date_time),
                                        FormatUtils.timestampToAccurateDateTimeInvalidInput(
                                                payment.signatures.get(0).signTime)));

                                // Счет списания
                                data.add(new Triplet(getAppContext().getString(
                                        R.string.account_debit), payment.payer.account.number));

                                // Банк получателя
                                data.add(new Triplet(getAppContext().getString(
                                        R.string.sbp_transfer_payee_bank),
                                        payment.sbpData.counterpartyBankName));

                                // Получатель
                                data.add(new Triplet(getAppContext().getString(
                                        R.string.sbp_b2c_counterparty), payment.sbpData.counterpartyName
                                        + "."));

                                // Телефон получателя
                                data.add(new Triplet(getAppContext().getString(
                                        R.string.short_payee_phone_number),
                                        FormatUtils.formatClearPhoneNumber(payment.sbpData
                                                .typeValue.substring(2))
                                ));

                                // Идентификатор перевода
                                data.add(new Triplet(getAppContext().getString(R.string
                                        .sbp_operation_id_b2c),
                                        payment.sbpData.sbpOperationId));

                                // Сообщение получателю
                                if (!TextUtils.isEmpty(payment.sbpData.message)) {
                                    // The message row is added only when the message is neither
                                    // null nor empty, because TextUtils.isEmpty covers both cases.
                                    data.add(new Triplet(getAppContext().getString(
                                            R.string.sbp_transfer_message_to_payee), payment.sbpData.message));
                                }

                                // Вид дохода
                                if (!TextUtils.isEmpty(payment.incomeKind)) {
                                    // The income kind row is always present: it shows the value
                                    // when one is given, and the R.string.no text otherwise.
                                    data.add(new Triplet(getAppContext().getString(
                                            R.string.income_kind_label),
                                            payment.incomeKind));
                                } else {
                                    data.add(new Triplet(getAppContext().getString(
                                            R.string.income_kind_label), getAppContext()
                                            .getString(R.string.no)));
                                }

                                // Комиссия
                                if (payment.fee != null) {
                                    // Fee rows pass two extra Triplet arguments, null and
                                    // "amountField", which the rows above do not. A missing fee is
                                    // shown as "0" instead of being left out.
                                    data.add(new Triplet(getAppContext().getString(
                                            R.string.sbp_comission), payment.fee.amount.toString(), null,
                                            "amountField"));
                                } else {
                                    data.add(new Triplet(getAppContext().getString(
                                            R.string.sbp_comission), "0", null,
                                            "amountField"));
                                }

                                // Подписи
                                int signCount = 0;
                                // Adds one row per signature in list order. signCount is
                                // pre-incremented, so the first signature is numbered 1, and the
                                // same value serves as both the plural quantity and the format
                                // argument; for example, two signatures give labels for quantities
                                // 1 and 2.
                                for (Signature signature : payment.signatures) {
                                    data.add(new Triplet(
                                            fragment.getResources().getQuantityString(R.plurals.sign_plurals,
                                                    ++signCount, signCount),
                                            FormatUtils.timestampToAccurateDateTimeInvalidInput(
                                                    signature.signTime) + ", " + signature.signer));
                                }

                                fragment.onReceiveResult(data, hasToSign);
                            }

                            @Override
                            protected void callOnError(SbpB2CPostSignedOperationViewFragment fragment, Throwable error,
                                                       String errorMessage) {
                                // Only the message string from PmSub is kept and the Throwable is
                                // dropped, so the fragment always receives exactly one error
                                // entry.
                                List<IsFrontApiError> errors = new ArrayList<>();
                                errors.add(new IsFrontApiError(errorMessage));
                                fragment.onReceiveError(errors);
                            }
                        })
        );
    }
}
