package ru.cytanex.apijson.petitions.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Id of the petition saved or deleted.
 */
public class PetitionsSaveResponse {

    @SerializedName("petitionId")
    public String petitionId;
}
