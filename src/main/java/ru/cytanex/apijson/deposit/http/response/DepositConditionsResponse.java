package ru.cytanex.apijson.deposit.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Conditions of a deposit kind as one text.
 */
public class DepositConditionsResponse {

    @SerializedName("text")
    public String text;
}
