package ru.cytanex.apijson.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Account allowed as the source of a B2C transfer.
 */
public class B2CAccount {

    @SerializedName("number")
    public String number;
}
