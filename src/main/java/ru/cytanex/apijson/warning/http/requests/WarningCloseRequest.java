/*
 * Gson writes the body as one id member, which the constructor sets unchecked.
 */
package ru.cytanex.apijson.warning.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Closes one operation warning.
 */
public class WarningCloseRequest {

    @SerializedName("id")
    public String id;

    public WarningCloseRequest(String id) {
        this.id = id;
    }
}
