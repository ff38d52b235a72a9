package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Status request of a me2me pull by the id of its incoming payment.
 */
public class SbpPullStatusRequest {

    @SerializedName("inpaymentId")
    public String inpaymentId;
}
