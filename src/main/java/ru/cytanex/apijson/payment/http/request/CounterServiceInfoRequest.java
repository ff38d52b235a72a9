/*
 * Gson body naming a counter by its number and a service code; a member left null is not written
 * under Gson's defaults.
 */
package ru.cytanex.apijson.payment.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Services of one counter on an account.
 */
public class CounterServiceInfoRequest {

    @SerializedName("number")
    public String number;

    @SerializedName("serviceCode")
    public String serviceCode;

    public CounterServiceInfoRequest(String number, String serviceCode) {
        this.number = number;
        this.serviceCode = serviceCode;
    }
}
