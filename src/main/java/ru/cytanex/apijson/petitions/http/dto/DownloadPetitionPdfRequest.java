/*
 * Gson-serialized request body naming a petition and an id for a PDF download.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

public class DownloadPetitionPdfRequest {
    @SerializedName("petitionId")
    public String petitionId;
    @SerializedName("id")
    public String id;
}
