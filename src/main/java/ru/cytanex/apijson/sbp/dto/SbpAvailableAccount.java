package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Account available for SBP; JsonApi keeps only the number.
 */
public class SbpAvailableAccount {

    @SerializedName("number")
    public String number;
}
