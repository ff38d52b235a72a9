package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

import ru.cytanex.apijson.sbp.dto.SbpBankInfo;

/**
 * Operation id of the lookup and the payee default bank, null when the payee has none.
 */
public class SbpPayeeDefaultBankResponse {

    @SerializedName("operationId")
    public String operationId;

    @SerializedName("sbpBankInfo")
    public SbpBankInfo sbpBankInfo;
}
