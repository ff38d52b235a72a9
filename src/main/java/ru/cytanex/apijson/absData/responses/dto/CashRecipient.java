package ru.cytanex.apijson.absData.responses.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One allowed cash recipient. The passport details arrive as a single combined string.
 */
public class CashRecipient {

    /** ФИО получателя  */
    @SerializedName("fio")
    public String fullName;

    /** Паспортные данные получателя "серия, номер, дата выдачи, место выдачи" */
    @SerializedName("passport")
    public String passport;

    /** Счет получателя  */
    @SerializedName("rachunek")
    public String rachunek;
}
