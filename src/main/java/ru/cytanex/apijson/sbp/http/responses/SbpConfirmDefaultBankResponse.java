package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the confirmation; null counts as failure.
 */
public class SbpConfirmDefaultBankResponse {

    @SerializedName("success")
    public Boolean success;
}
