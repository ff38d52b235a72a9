package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Status request of an SBP transfer.
 */
public class SbpTransferStatusRequest {

    @SerializedName("trxId")
    public String trxId;

    public SbpTransferStatusRequest(String trxId) {
        this.trxId = trxId;
    }
}
