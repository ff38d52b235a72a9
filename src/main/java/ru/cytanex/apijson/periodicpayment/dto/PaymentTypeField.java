/*
 * Gson model for one labelled field of a payment type, carrying its name, display label, value,
 * code and an optional prefix.
 */
package ru.cytanex.apijson.periodicpayment.dto;

import com.google.gson.annotations.SerializedName;

public class PaymentTypeField {

    @SerializedName("name")
    public String name;

    @SerializedName("label")
    public String label;

    @SerializedName("value")
    public String value;

    @SerializedName("code")
    public String code;

    @SerializedName("fieldPrefix")
    public String fieldPrefix;

    /**
     * The constructor leaves fieldPrefix null, so that field is set only by deserialization or by
     * direct assignment.
     */
    public PaymentTypeField(String name, String label, String value, String code) {
        this.name = name;
        this.label = label;
        this.value = value;
        this.code = code;
    }
}
