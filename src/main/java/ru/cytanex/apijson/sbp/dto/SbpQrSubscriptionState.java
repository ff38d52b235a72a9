/*
 * Subscription states that Gson reads and writes as their exact constant names.
 */
package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

public enum SbpQrSubscriptionState {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("INVALID")
    INVALID,
    @SerializedName("DISABLED")
    DISABLED
}
