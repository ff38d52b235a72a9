/*
 * Reply wrapper; suggestions stays null, not empty, when the key is missing.
 */
package ru.cytanex.android.api.dadata.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.cytanex.android.api.dadata.dto.Address;

public class AddressResponse {
  
  @SerializedName("suggestions") public ArrayList<Address> suggestions;
  
}
