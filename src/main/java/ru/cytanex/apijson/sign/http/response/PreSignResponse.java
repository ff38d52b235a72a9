package ru.cytanex.apijson.sign.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Signing context. A null otpNumber means no code is needed; the fee is null when there is none.
 */
public class PreSignResponse {

    @SerializedName("contextId")
    public String contextId;

    @SerializedName("otpNumber")
    public Integer otpNumber;

    @SerializedName("feeAmount")
    public Double feeAmount;

    @SerializedName("feeCurrency")
    public String feeCurrency;
}
