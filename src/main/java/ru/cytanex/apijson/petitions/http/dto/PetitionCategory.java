/*
 * Petition categories, each mapped by Gson to the JSON string equal to its constant name.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum PetitionCategory {
    @SerializedName("CURRENCY_EXCHANGE")
    CURRENCY_EXCHANGE,
    @SerializedName("CUSTOM_PETITIONS")
    CUSTOM_PETITIONS
}
