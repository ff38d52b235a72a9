package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Pending me2me pull request from another bank; an empty object when there is none.
 */
public class SbpPullDataResponse {

    @SerializedName("counterpartyBankSbpId")
    public String counterpartyBankSbpId;

    @SerializedName("counterpartyName")
    public String counterpartyName;

    @SerializedName("currency")
    public String currency;

    @SerializedName("message")
    public String message;

    @SerializedName("fee")
    public String fee;

    @SerializedName("amount")
    public Double amount;

    /**
     * True when no request is pending: the answer carries no amount.
     */
    public boolean isEmpty() {
        return amount == null;
    }
}
