package ru.cytanex.apijson.msign.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the pending transaction of a package.
 */
public class MsignGetTransactionRequest {

    @SerializedName("packageId")
    public String packageId;
}
