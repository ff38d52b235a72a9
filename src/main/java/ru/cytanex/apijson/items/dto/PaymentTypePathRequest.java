package ru.cytanex.apijson.items.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the path of payment types leading to one code.
 */
public class PaymentTypePathRequest {

    @SerializedName("code")
    public String code;

    public PaymentTypePathRequest(String code) {
        this.code = code;
    }
}
