package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Transfer status as polled: isFinalStatus ends polling, status is the SBP status code such as
 * "ACWP" or "RJCT".
 */
public class SbpTransferStatusResponse {

    @SerializedName("isFinalStatus")
    public Boolean isFinalStatus;

    @SerializedName("isRejectedStatus")
    public Boolean isRejectedStatus;

    /**
     * Defaults to the accepted code, which a successful me2me pull converted by JsonApi keeps.
     */
    @SerializedName("status")
    public String status = "ACWP";

    @SerializedName("responseCodeDescription")
    public String responseCodeDescription;
}
