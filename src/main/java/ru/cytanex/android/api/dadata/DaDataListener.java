/*
 * Callback that hands over a list of ready address suggestions.
 */
package ru.cytanex.android.api.dadata;

import java.util.ArrayList;

import ru.cytanex.android.api.dadata.dto.Address;

public interface DaDataListener {
  void onResultsReady(ArrayList<Address> data);
}
