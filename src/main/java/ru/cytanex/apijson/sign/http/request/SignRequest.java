/*
 * Gson-mapped sign request, filled only through its constructor, that sends contextId and
 * signData.
 */
package ru.cytanex.apijson.sign.http.request;

import com.google.gson.annotations.SerializedName;

public class SignRequest {
    public SignRequest(String contextId, String signData) {
        this.contextId = contextId;
        this.signData = signData;
    }
    @SerializedName("contextId")
    public String contextId;
    @SerializedName("signData")
    public String signData;
}
