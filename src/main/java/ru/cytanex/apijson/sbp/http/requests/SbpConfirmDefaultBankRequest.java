package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Confirms the default bank operation started by set_default_bank; SbpDefaultBankConfirmPresenter
 * passes the typed code as bankName.
 */
public class SbpConfirmDefaultBankRequest {

    @SerializedName("id")
    public String id;

    @SerializedName("bankName")
    public String bankName;

    public SbpConfirmDefaultBankRequest(String id, String bankName) {
        this.id = id;
        this.bankName = bankName;
    }
}
