/*
 * Serializable, Gson-mapped pair of a bank's id and name under the JSON keys bankId and bankName.
 */
package ru.cytanex.apijson.sbp.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SbpBankInfo implements Serializable {
    @SerializedName("bankId")
    public String bankId;
    @SerializedName("bankName")
    public String bankName;

}
