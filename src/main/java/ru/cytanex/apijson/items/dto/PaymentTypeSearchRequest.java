/*
 * Gson body carrying the search text as query; a null query is left out under Gson's defaults.
 */
package ru.cytanex.apijson.items.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Searches payment types by text.
 */
public class PaymentTypeSearchRequest {

    @SerializedName("query")
    public String query;

    public PaymentTypeSearchRequest(String query) {
        this.query = query;
    }
}
