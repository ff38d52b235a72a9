package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * SBP state of the customer; sbpUsed tells whether the caller is about to use SBP.
 */
public class SbpStatusRequest {

    @SerializedName("sbpUsed")
    public boolean sbpUsed;

    public SbpStatusRequest(boolean sbpUsed) {
        this.sbpUsed = sbpUsed;
    }
}
