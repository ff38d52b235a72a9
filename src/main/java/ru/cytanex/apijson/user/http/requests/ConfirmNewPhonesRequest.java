/*
 * Gson writes this body from three public fields that the one constructor fills.
 */
package ru.cytanex.apijson.user.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a code to confirm a new phone.
 */
public class ConfirmNewPhonesRequest {

    @SerializedName("newPhone")
    public String newPhone;

    @SerializedName("code")
    public String code;

    @SerializedName("cryptoPhone")
    public String cryptoPhone;

    /**
     * Takes the values unchecked; under Gson's defaults a null one is left out.
     */
    public ConfirmNewPhonesRequest(String newPhone, String code, String cryptoPhone) {
        this.newPhone = newPhone;
        this.code = code;
        this.cryptoPhone = cryptoPhone;
    }
}
