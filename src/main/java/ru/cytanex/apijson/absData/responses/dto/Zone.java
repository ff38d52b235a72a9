package ru.cytanex.apijson.absData.responses.dto;

import com.google.gson.annotations.SerializedName;

/**
 * value maps from "zone" and name from "zone_name"; both stay strings.
 */
public class Zone {

    /** Номер доступного региона */
    @SerializedName("zone")
    public String value;

    /** Наименование доступного региона */
    @SerializedName("zone_name")
    public String name;
}
