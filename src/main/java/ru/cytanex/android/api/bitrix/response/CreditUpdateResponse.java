/*
 * Gson-mapped reply of an update call: a Boolean result plus its timing block.
 */
package ru.cytanex.android.api.bitrix.response;

import com.google.gson.annotations.SerializedName;

public class CreditUpdateResponse {
  
  @SerializedName("result") public Boolean result;
  @SerializedName("time") public TimeResponse time;
  
}
