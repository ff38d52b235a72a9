package ru.cytanex.apijson.sbp.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Transfer checked before it is saved. purpose is left null when empty.
 */
public class SbpValidateTransferRequest {

    @SerializedName("number")
    public String number;

    @SerializedName("currency")
    public String currency;

    @SerializedName("amount")
    public Double amount;

    @SerializedName("sbpPayeeBankId")
    public String sbpPayeeBankId;

    @SerializedName("sbpOperationId")
    public String sbpOperationId;

    @SerializedName("purpose")
    public String purpose;
}
