package ru.cytanex.apijson.absData.responses.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One cash point entry. The order takes value, which Gson reads from the JSON key "fo", while
 * nragency, name and nrbranch serve for display.
 */
public class Fo {

    /** Наименование региона  */
    @SerializedName("region")
    public String region;

    /** Номер зоны, в которой находится ФО  */
    @SerializedName("zone")
    public String zone;

    /** Идентификатор РАФ. Если отмечено, что Значение используется для показа, то в заказе передаётся значение в fo  */
    @SerializedName("nragency")
    public String nragency;

    /** Имя. Если отмечено, что Значение используется для показа, то в заказе передаётся значение в fo  */
    @SerializedName("name")
    public String name;

    /** Номер отделения. Если отмечено, что Значение используется для показа, то в заказе передаётся значение в fo  */
    @SerializedName("nrbranch")
    public String nrbranch;

    /** Адрес  */
    @SerializedName("address")
    public String address;

    /** Идентификатор ПВО */
    @SerializedName("fo")
    public String value;
}
