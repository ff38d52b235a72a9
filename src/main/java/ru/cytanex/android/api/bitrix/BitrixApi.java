package ru.cytanex.android.api.bitrix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.cytanex.android.api.bitrix.dto.CreditCreate;
import ru.cytanex.android.api.bitrix.request.CreditRequest;
import ru.cytanex.android.api.bitrix.response.CreditAddResponse;
import ru.cytanex.android.api.bitrix.response.CreditUpdateResponse;
import ru.cytanex.apijson.SingleCallAdapterFactory;

import rx.Scheduler;
import rx.Single;

/**
 * Client of the CRM webhook: a credit request is added as a lead, then updated by the id that the
 * add returned. The endpoint is the webhook base URL and must end with a slash.
 */
public class BitrixApi {

  private static final Gson GSON = new GsonBuilder()
      .setLenient()
      .create();

  private final BitrixService service;

  private BitrixApi(Builder builder) {
    service = new Retrofit.Builder()
        .baseUrl(builder.endpoint)
        .addCallAdapterFactory(new SingleCallAdapterFactory(builder.scheduler))
        .addConverterFactory(GsonConverterFactory.create(GSON))
        .client(builder.okHttpClient)
        .build()
        .create(BitrixService.class);
  }

  /**
   * Creates a lead; the result of the answer is its id.
   */
  public Single<CreditAddResponse> add(CreditCreate credit) {
    return service.add(new CreditRequest(null, credit));
  }

  /**
   * Replaces the fields of the lead with the given id.
   */
  public Single<CreditUpdateResponse> update(Long id, CreditCreate credit) {
    return service.update(new CreditRequest(id, credit));
  }

  public static final class Builder {

    private OkHttpClient okHttpClient;
    private Scheduler scheduler;
    private String endpoint;

    public Builder setScheduler(Scheduler scheduler) {
      this.scheduler = scheduler;
      return this;
    }

    public Builder setOkHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Builder setEndpoint(String endpoint) {
      this.endpoint = endpoint;
      return this;
    }

    public BitrixApi build() {
      if (endpoint == null || endpoint.isEmpty())
        throw new IllegalArgumentException("endpoint null or empty");
      return new BitrixApi(this);
    }
  }
}
