package ru.cytanex.apijson.user.http.responses;

import com.google.gson.annotations.SerializedName;

/**
 * User info; menuRole limits the menu when limited roles are on, null for none.
 */
public class UserInfoResponse {

    @SerializedName("menuRole")
    public String menuRole;
}
