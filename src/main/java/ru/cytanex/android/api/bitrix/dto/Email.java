package ru.cytanex.android.api.bitrix.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One e-mail entry of a lead.
 */
public class Email {

  @SerializedName("VALUE") public String value;

}
