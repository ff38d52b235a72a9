package ru.cytanex.apijson.otpactions.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of confirm_reg_phones (phone, op_id) and verify_reg_phones (code, guid, op_id); members
 * left null are not sent.
 */
public class RegPhonesRequest {

    @SerializedName("phone")
    public String phone;

    @SerializedName("code")
    public String code;

    @SerializedName("guid")
    public String guid;

    @SerializedName("op_id")
    public String opId;

    public RegPhonesRequest(String phone, String opId) {
        this.phone = phone;
        this.opId = opId;
    }

    public RegPhonesRequest(String code, String guid, String opId) {
        this.code = code;
        this.guid = guid;
        this.opId = opId;
    }
}
