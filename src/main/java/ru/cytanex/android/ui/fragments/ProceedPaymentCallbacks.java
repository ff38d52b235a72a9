/*
 * Contract the hosting UI implements to run a payment from source and destination resources and a
 * fee. Of the two overloads, one also carries a Serializable and a Bundle of extras. Failures that
 * stop processing come back through Result with a message.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;

import java.io.Serializable;

import ru.cytanex.api.model.Fee;

/**
 *  Implemented in UI to provide proceeding of payments
 */
public interface ProceedPaymentCallbacks {
    /**
     *  Result interface for processing
     */
    interface Result {
        void onProceedPaymentFatalError(String message);
    }

    void onProceedPayment(String libId, String fillType, String resourceType, String resourceValue,
                          String dst_resourceType, String dst_resource, Fee fee, Result result, Serializable extra, Bundle extras);

    void onProceedPayment(String libId, String fillType, String resourceType, String resourceValue,
                          String dst_resourceType, String dst_resource, Fee fee, Result result);

}
