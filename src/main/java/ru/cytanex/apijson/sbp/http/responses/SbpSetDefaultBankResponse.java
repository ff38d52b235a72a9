/*
 * Answer read by Gson; operationId is null when the server sends no such key.
 */
package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Operation that confirm_default_bank confirms.
 */
public class SbpSetDefaultBankResponse {

    @SerializedName("operationId")
    public String operationId;
}
