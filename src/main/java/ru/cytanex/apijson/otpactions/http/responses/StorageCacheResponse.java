package ru.cytanex.apijson.otpactions.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Key under which the server keeps the cached fields.
 */
public class StorageCacheResponse {

    @SerializedName("guid")
    public String guid;
}
