package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Status request of a QR (C2B) transfer.
 */
public class SbpQrTransferStatusRequest {

    @SerializedName("trxId")
    public String trxId;

    public SbpQrTransferStatusRequest(String trxId) {
        this.trxId = trxId;
    }
}
