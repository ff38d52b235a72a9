package ru.cytanex.android.api.bitrix.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One phone entry of a lead.
 */
public class Phone {

  @SerializedName("VALUE") public String value;

}
