package ru.cytanex.apijson.user.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Confirms a new phone with the codes sent to the old and the new number.
 */
public class VerifyNewPhonesRequest {

    @SerializedName("oldPhoneCode")
    public String oldPhoneCode;

    @SerializedName("newPhoneCode")
    public String newPhoneCode;

    @SerializedName("cryptoPhone")
    public String cryptoPhone;

    @SerializedName("guid")
    public String guid;

    public VerifyNewPhonesRequest(String oldPhoneCode, String newPhoneCode, String cryptoPhone, String guid) {
        this.oldPhoneCode = oldPhoneCode;
        this.newPhoneCode = newPhoneCode;
        this.cryptoPhone = cryptoPhone;
        this.guid = guid;
    }
}
