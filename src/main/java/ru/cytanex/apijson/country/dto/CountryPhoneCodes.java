package ru.cytanex.apijson.country.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * priority is a boxed Integer, so it is null rather than 0 when absent; areaCodes may also be
 * null.
 */
public class CountryPhoneCodes {

    /** Наименование страны */
    @SerializedName("name")
    public String name;

    /** ISO2 код страны */
    @SerializedName("iso2")
    public String iso2;

    /** Телефонный код страны (международный) */
    @SerializedName("dialCode")
    public String dialCode;

    /** Приоритет */
    @SerializedName("priority")
    public Integer priority;

    /** Область коды */
    @SerializedName("areaCodes")
    public List<String> areaCodes;
}
