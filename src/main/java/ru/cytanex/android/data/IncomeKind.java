/*
 * Gson maps the JSON keys code and desc onto these two public fields.
 */
package ru.cytanex.android.data;

import com.google.gson.annotations.SerializedName;

public class IncomeKind {
    @SerializedName("code")
    public String code;

    @SerializedName("desc")
    public String desc;
}
