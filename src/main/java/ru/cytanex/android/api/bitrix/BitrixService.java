/*
 * Declares the two Retrofit POST calls that BitrixApi wraps; each sends a CreditRequest as a JSON
 * body and returns the typed answer as an rx Single.
 */
package ru.cytanex.android.api.bitrix;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ru.cytanex.android.api.bitrix.request.CreditRequest;
import ru.cytanex.android.api.bitrix.response.CreditAddResponse;
import ru.cytanex.android.api.bitrix.response.CreditUpdateResponse;

import rx.Single;

/**
 * CRM REST methods, relative to the webhook base URL.
 */
public interface BitrixService {

  /**
   * The path has no leading slash, so Retrofit resolves it under the webhook base URL.
   */
  @POST("crm.lead.add.json")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Single<CreditAddResponse> add(@Body CreditRequest request);

  @POST("crm.lead.update.json")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Single<CreditUpdateResponse> update(@Body CreditRequest request);

}
