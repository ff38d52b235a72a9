/*
 * SBP scenario codes, each serialized under a JSON name identical to the constant. Gson reads an
 * unmatched value as null.
 */
package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

public enum SbpScenario {
    @SerializedName("C2CPush")
    C2CPush,
    @SerializedName("Me2MePull")
    Me2MePull,
    @SerializedName("C2BQRS")
    C2BQRS,
    @SerializedName("C2BQRD")
    C2BQRD,
    @SerializedName("B2COther")
    B2COther,
    @SerializedName("C2BMcom")
    C2BMcom,
    @SerializedName("Me2MePush")
    Me2MePush,
    @SerializedName("C2BRfnd")
    C2BRfnd,
    @SerializedName("C2G")
    C2G
}
