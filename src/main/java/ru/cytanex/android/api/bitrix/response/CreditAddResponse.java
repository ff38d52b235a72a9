/*
 * Gson-mapped reply of a create call: a Long result plus its timing block.
 */
package ru.cytanex.android.api.bitrix.response;

import com.google.gson.annotations.SerializedName;

public class CreditAddResponse {
  
  @SerializedName("result") public Long result;
  @SerializedName("time") public TimeResponse time;
  
}
