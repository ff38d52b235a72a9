package ru.cytanex.apijson.sign.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a bulk pre-sign: its area and hashes, as the caller gives them.
 */
public class SignDocument {

    @SerializedName("area")
    public String area;

    @SerializedName("hashes")
    public String hashes;

    public SignDocument(String area, String hashes) {
        this.area = area;
        this.hashes = hashes;
    }
}
