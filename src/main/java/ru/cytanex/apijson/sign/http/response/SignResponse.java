package ru.cytanex.apijson.sign.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Signing result; needRetry asks the caller to send the same request again.
 */
public class SignResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("needRetry")
    public boolean needRetry;
}
