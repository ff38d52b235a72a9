package ru.cytanex.apijson.otpactions.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Number of the one-time code sent to the phone.
 */
public class ConfirmRegPhonesResponse {

    @SerializedName("otpNumber")
    public String otpNumber;
}
