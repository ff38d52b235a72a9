/*
 * Request body that Gson writes as a single intentId member, which the constructor stores
 * unchecked.
 */
package ru.cytanex.apijson.sbppay.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Rejects an SBPay intent.
 */
public class SbppayRejectIntentRequest {

    @SerializedName("intentId")
    public String intentId;

    public SbppayRejectIntentRequest(String intentId) {
        this.intentId = intentId;
    }
}
