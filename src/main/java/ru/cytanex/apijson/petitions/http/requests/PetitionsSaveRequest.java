/*
 * Serializable, Gson-mapped body for saving petition data. It carries the petition id, a linked
 * id, the item code of the page field, an open key-value map of data and an auto-save flag.
 */
package ru.cytanex.apijson.petitions.http.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class PetitionsSaveRequest implements Serializable {

    /*
     * id заявки
     */
    @SerializedName("petitionId")
    public String petitionId;

    @SerializedName("linkedId")
    public String linkedId;
    /**
     * имя поля на странице
     */
    @SerializedName("itemCode")
    public String itemCode;
    /**
     * данные, набор пар ключ-значение
     */
    @SerializedName("fields")
    public HashMap<String, Object> fields;

    /**
     * Признак автоматического сохранения
     */
    @SerializedName("autoSave")
    public Boolean autoSave;
}
