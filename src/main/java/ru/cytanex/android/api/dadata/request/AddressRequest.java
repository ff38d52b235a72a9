/*
 * Request body whose single query string Gson serializes under "query".
 */
package ru.cytanex.android.api.dadata.request;

import com.google.gson.annotations.SerializedName;

public class AddressRequest {
  
  public AddressRequest(String query) {
    this.query = query;
  }
  
  @SerializedName("query") public String query;
  
}
