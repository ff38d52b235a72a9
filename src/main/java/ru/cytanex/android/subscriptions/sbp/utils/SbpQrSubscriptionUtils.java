/*
 * Holds the Bundle keys shared by the SBP QR subscription screens and turns a subscription into a
 * Bundle under those keys. Account, merchant name and QR code id are always written, while state
 * and the optional text fields are written only when present. Readers such as
 * CreateSbpQrSubscriptionSignActivity.exit check containsKey before copying a value.
 */
package ru.cytanex.android.subscriptions.sbp.utils;

import android.os.Bundle;
import android.text.TextUtils;

import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

public class SbpQrSubscriptionUtils {
    public final static String ACCOUNT = "account";
    public final static String MERCHANT_NAME = "merchantName";
    public final static String QRC_ID = "qrcId";
    public final static String STATE = "state";
    public final static String MAX_AMOUNT = "maxAmount";
    public final static String SUBSCRIPTION_ID = "subscriptionId";
    public final static String SUBSCRIPTION_PURPOSE = "subscriptionPurpose";
    public final static String REDIRECT_URL = "redirectUrl";
    public final static String CURRENCY = "currency";

    public static Bundle toBundle(SbpQrSubscription model) {
        Bundle data = new Bundle();
        // These three keys are written unconditionally, so a null field is stored as a null value
        // under its key.
        data.putString(ACCOUNT, model.accountNumber);
        data.putString(MERCHANT_NAME, model.merchantName);
        data.putString(QRC_ID, model.qrcId);
        // The state is stored as its toString text, and it is left out entirely when it is null.
        if (model.state != null) {
            data.putString(STATE, model.state.toString());
        }
        // TextUtils.isEmpty skips both null and "", so for example an empty maxAmount leaves
        // MAX_AMOUNT absent rather than empty.
        if (!TextUtils.isEmpty(model.maxAmount)) {
            data.putString(MAX_AMOUNT, model.maxAmount);
        }

        if (!TextUtils.isEmpty(model.id)) {
            data.putString(SUBSCRIPTION_ID, model.id);
        }

        if (!TextUtils.isEmpty(model.subscriptionPurpose)) {
            data.putString(SUBSCRIPTION_PURPOSE, model.subscriptionPurpose);
        }

        if (!TextUtils.isEmpty(model.redirectUrl)) {
            data.putString(REDIRECT_URL, model.redirectUrl);
        }
        return data;
    }
}
