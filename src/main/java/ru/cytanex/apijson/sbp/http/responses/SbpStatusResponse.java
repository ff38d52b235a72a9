/*
 * Gson-mapped SBP status flags for the user, with the default accounts, bank BIC and the
 * identifier type and value.
 */
package ru.cytanex.apijson.sbp.http.responses;

import com.google.gson.annotations.SerializedName;

public class SbpStatusResponse {
    /**
     * The boolean flags are primitives set to false, so absent or null JSON keys leave them false
     * rather than null.
     */
    @SerializedName("allowed")
    public boolean allowed = false;
    @SerializedName("inpaymentsAllowed")
    public boolean inpaymentsAllowed = false;
    @SerializedName("defaultAccountNumber")
    public String defaultAccountNumber;
    @SerializedName("defaultPullAccountNumber")
    public String defaultPullAccountNumber;
    @SerializedName("isDefaultCurrentBank")
    public boolean isDefaultCurrentBank = false;
    @SerializedName("bankBic")
    public String bankBic;
    @SerializedName("agreement")
    public boolean agreement = false;
    @SerializedName("identifierType")
    public String identifierType;
    @SerializedName("identifierValue")
    public String identifierValue;
}
