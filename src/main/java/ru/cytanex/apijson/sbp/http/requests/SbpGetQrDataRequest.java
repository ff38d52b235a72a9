package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Text read from an SBP QR code.
 */
public class SbpGetQrDataRequest {

    @SerializedName("qrCodeString")
    public String qrCodeString;

    public SbpGetQrDataRequest(String qrCodeString) {
        this.qrCodeString = qrCodeString;
    }
}
