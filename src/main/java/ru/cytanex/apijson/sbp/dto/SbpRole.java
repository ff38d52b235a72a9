package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Side of an SBP operation that an account or bank list is asked for. Serialized names equal the
 * constant names.
 */
public enum SbpRole {
    @SerializedName("Sender")
    Sender,
    @SerializedName("Receiver")
    Receiver
}
