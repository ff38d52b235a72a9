package ru.cytanex.apijson.msign.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Confirms the transaction of a package with its signature.
 */
public class MsignConfirmRequest {

    @SerializedName("packageId")
    public String packageId;

    @SerializedName("signature")
    public String signature;
}
