package ru.cytanex.apijson.petitions.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies a petition, or a new one of a type, and the form wanted. Null members are not sent.
 */
public class PetitionInfoRequest {

    @SerializedName("petitionId")
    public String petitionId;

    @SerializedName("linkedId")
    public String linkedId;

    @SerializedName("itemCode")
    public String itemCode;

    @SerializedName("systemType")
    public String systemType;

    @SerializedName("templateType")
    public String templateType;
}
