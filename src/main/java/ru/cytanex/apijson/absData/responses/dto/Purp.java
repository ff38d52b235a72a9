/*
 * Gson-mapped entry of purp_list; the JSON key purp is read into value.
 */
package ru.cytanex.apijson.absData.responses.dto;

import com.google.gson.annotations.SerializedName;

public class Purp {

    @SerializedName("purp")
    public String value;

    @SerializedName("skp")
    public String skp;
}
