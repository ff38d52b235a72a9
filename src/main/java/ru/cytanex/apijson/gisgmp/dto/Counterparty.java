/*
 * Gson-mapped counterparty details: name, INN, KPP, bank BIC and account, all stored as strings.
 */
package ru.cytanex.apijson.gisgmp.dto;

import com.google.gson.annotations.SerializedName;

public class Counterparty {

    /**
     * An explicit empty constructor lets an instance be created blank and then filled field by
     * field.
     */
    public Counterparty() {
    }


    /** Наименование */
    @SerializedName("name")
    public String name;

    /** ИНН */
    @SerializedName("inn")
    public String inn;

    /** КПП */
    @SerializedName("kpp")
    public String kpp;

    /** БИК */
    @SerializedName("bankBic")
    public String bankBic;

    /** Счет */
    @SerializedName("account")
    public String account;

}
