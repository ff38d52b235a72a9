package ru.cytanex.apijson.items.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the payment types under one code.
 */
public class PaymentTypeRequest {

    @SerializedName("code")
    public String code;

    public PaymentTypeRequest(String code) {
        this.code = code;
    }
}
