package ru.cytanex.apijson.items.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One payment type. iconUrl is not sent by the server: JsonApi builds it from the endpoint and the
 * code.
 */
public class PaymentTypeResponse {

    @SerializedName("code")
    public String code;

    public transient String iconUrl;
}
