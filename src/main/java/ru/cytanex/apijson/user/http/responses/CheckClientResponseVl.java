package ru.cytanex.apijson.user.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Key of the checked client.
 */
public class CheckClientResponseVl {

    @SerializedName("guid")
    public String guid;
}
