package ru.cytanex.apijson.msign.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Cancels the transaction of a package.
 */
public class MsignCancelRequest {

    @SerializedName("packageId")
    public String packageId;
}
