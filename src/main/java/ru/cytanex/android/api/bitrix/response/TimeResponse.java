/*
 * Gson-mapped timing block shared by both replies; start, finish, duration and processing are
 * doubles, while the two dates stay unparsed strings.
 */
package ru.cytanex.android.api.bitrix.response;

import com.google.gson.annotations.SerializedName;

public class TimeResponse {
  
  @SerializedName("start") public Double start;
  @SerializedName("finish") public Double finish;
  @SerializedName("date_start") public String dateStart;
  @SerializedName("date_finish") public String dateFinish;
  @SerializedName("duration") public Double duration;
  @SerializedName("processing") public Double processing;
  
}
