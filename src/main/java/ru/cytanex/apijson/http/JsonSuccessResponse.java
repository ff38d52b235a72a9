package ru.cytanex.apijson.http;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the calls that only confirm an action: {"success": true}. A missing flag reads as false.
 */
public class JsonSuccessResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccessful() {
        return success;
    }
}
