/*
 * Retrofit contract for the suggestion request. It posts the Gson-serialized query to
 * "suggest/address" relative to the base URL, with fixed JSON headers and a per-call Authorization
 * value.
 */
package ru.cytanex.android.api.dadata;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ru.cytanex.android.api.dadata.request.AddressRequest;
import ru.cytanex.android.api.dadata.response.AddressResponse;

import rx.Single;

public interface DaDataService {
  
  @POST("suggest/address")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Single<AddressResponse> address(@Header("Authorization") String token, @Body AddressRequest request);
  
}
