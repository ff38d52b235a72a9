package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Payee phone to look up, with the extra values of the two-step form. Null members are not sent.
 */
public class SbpPayeeDefaultBankRequest {

    @SerializedName("phoneOrMobile")
    public String phoneOrMobile;

    @SerializedName("bankRegnum")
    public String bankRegnum;

    @SerializedName("additionalData")
    public HashMap<String, Object> additionalData;

    public SbpPayeeDefaultBankRequest(String phoneOrMobile) {
        this.phoneOrMobile = phoneOrMobile;
    }

    public SbpPayeeDefaultBankRequest(String phoneOrMobile, String bankRegnum, HashMap<String, Object> additionalData) {
        this.phoneOrMobile = phoneOrMobile;
        this.bankRegnum = bankRegnum;
        this.additionalData = additionalData;
    }
}
