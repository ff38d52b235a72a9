/*
 * Gson-mapped result of validating an SBP transfer: operation id, response code and description,
 * payee name, fee and operation status.
 */
package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

public class SbpValidateTransferResponse {
    @SerializedName("operationId")
    public String operationId;

    @SerializedName("responseCodeDescription")
    public String responseCodeDescription;

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("payeePam")
    public String payeePam;

    /**
     * A boxed Double, so a missing fee stays null instead of zero.
     */
    @SerializedName("feeAmount")
    public Double feeAmount;

    @SerializedName("sbpOperationStatus")
    public String sbpOperationStatus;
}
