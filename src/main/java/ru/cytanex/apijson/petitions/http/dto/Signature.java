package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Signature on a petition: signer, time in the server timestamp format, and signature type.
 */
public class Signature implements Serializable {

    @SerializedName("signerName")
    public String signerName;

    @SerializedName("signTime")
    public String signTime;

    @SerializedName("type")
    public String type;
}
