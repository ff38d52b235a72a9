package ru.cytanex.apijson.user.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Number of the one-time code sent.
 */
public class ConfirmNewPhonesResponse {

    @SerializedName("otpNumber")
    public String otpNumber;
}
