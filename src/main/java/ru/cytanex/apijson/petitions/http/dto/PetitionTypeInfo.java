/*
 * Gson-mapped description of a petition type: its pages, description text and three optional
 * flags, whose Boolean wrappers stay null when the JSON omits them.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//информация по типу
public class PetitionTypeInfo {
    @SerializedName("pages")
    public List<PetitionInfoPage> pages;
    @SerializedName("description")
    public String description;
    @SerializedName("alreadyLoadFields")
    public Boolean alreadyLoadFields;
    @SerializedName("downloadFields")
    public Boolean downloadFields;
    @SerializedName("onlyCardAccounts")
    public Boolean onlyCardAccounts;
}
