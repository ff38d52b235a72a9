package ru.cytanex.apijson.user.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Whether one-time codes come by push; read and sent in the same form.
 */
public class OtpPushSetting {

    @SerializedName("val")
    public boolean val;

    public OtpPushSetting(boolean val) {
        this.val = val;
    }
}
