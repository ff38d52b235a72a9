package ru.cytanex.apijson.absData.responses.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is kept as a string. dayNumber counts from 0 for Sunday, so "3" is Wednesday.
 */
public class GetCashDate {

    /** Дата в виде YYYYMMDD */
    @SerializedName("date")
    public String rawDate;

    /** Номер дня недели (0-воскресенье, 1-понедельник, 6-суббота и так далее) */
    @SerializedName("weekday")
    public String dayNumber;

    /** Дата в виде ДД.ММ.ГГГГ  */
    @SerializedName("dateString")
    public String formattedDate;

    /** Наименование дня недели */
    @SerializedName("weekdayName")
    public String dayName;
}
