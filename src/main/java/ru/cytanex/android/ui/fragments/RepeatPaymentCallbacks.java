/*
 * Extends the payment contract with a request to repeat an existing payment, with extra values in
 * a Bundle.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;

import ru.cytanex.api.model.Payment;

public interface RepeatPaymentCallbacks extends ProceedPaymentCallbacks {
    void onRepeatPayment(Payment pmt, Bundle extras);
}
