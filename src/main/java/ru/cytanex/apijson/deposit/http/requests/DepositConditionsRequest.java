/*
 * Request body that carries one deposit type identifier, which Gson serializes under the key id.
 */
package ru.cytanex.apijson.deposit.http.requests;

import com.google.gson.annotations.SerializedName;

public class DepositConditionsRequest {

    /** Идентификатор вида вклада */
    @SerializedName("id")
    public String id;

    public DepositConditionsRequest(String id) {
        this.id = id;
    }
}
