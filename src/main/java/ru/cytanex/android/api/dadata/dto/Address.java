/*
 * One suggestion: short and full address text plus its detailed fields; toString yields the short
 * text.
 */
package ru.cytanex.android.api.dadata.dto;

import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * Returns the short value as is, which may be null if the reply lacked it.
     */
    @Override
    public String toString() {
        return value;
    }

    @SerializedName("value") public String value;
    @SerializedName("unrestricted_value") public String unrestricted;
    @SerializedName("data") public AddressData data;

}
