/*
 * Gson-mapped set of boolean flags telling which operations the server allows on a petition; each
 * field reads the JSON key of the same name, and any key missing from the response leaves its flag
 * false.
 */
package ru.cytanex.apijson.petitions.http.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableActions implements Serializable {
    /**
     * Primitive booleans mean an absent key and an explicit false look the same after
     * deserialization.
     */
    @SerializedName("canRevoke")        public boolean canRevoke;
    @SerializedName("canEdit")          public boolean canEdit;
    @SerializedName("canClone")         public boolean canClone;
    @SerializedName("canSign")          public boolean canSign;
    @SerializedName("canAddAttachments")public boolean canAddAttachments;
    @SerializedName("hasPrint")         public boolean hasPrint;
    @SerializedName("repeat")           public boolean repeat;
    @SerializedName("canActivate")      public boolean canActivate;
    @SerializedName("canMakePeriodic")  public boolean canMakePeriodic;
    @SerializedName("canCreateTemplate")public boolean canCreateTemplate;
    @SerializedName("canCreateCurrTxInfo") public boolean canCreateCurrTxInfo;
    @SerializedName("canSendToSign")    public boolean canSendToSign;
}
