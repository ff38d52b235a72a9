/*
 * Wraps a Retrofit client for DaData address suggestions. The Builder collects an endpoint, an
 * OkHttp client and a scheduler. The constructor turns them into a DaDataService once. Each add
 * call then posts a query through that service and returns a Single of the parsed suggestions.
 */
package ru.cytanex.android.api.dadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.cytanex.android.App;
import ru.cytanex.android.api.dadata.request.AddressRequest;
import ru.cytanex.android.api.dadata.response.AddressResponse;
import ru.cytanex.apijson.SingleCallAdapterFactory;

import rx.Scheduler;
import rx.Single;

public class DaDataApi {

  /**
   * Lenient mode lets Gson accept JSON that strict parsing would reject, rather than failing the
   * call.
   */
  private static final Gson GSON = new GsonBuilder()
      .setLenient()
      .create();

  private final OkHttpClient okHttpClient;
  private final Scheduler scheduler;

  private DaDataService jsonApiService;
  private String endpoint;

  private DaDataApi(Builder builder) {
    this.okHttpClient = builder.okHttpClient;
    this.scheduler = builder.scheduler;
    this.endpoint = builder.endpoint;

    // Retrofit requires the base URL to end with a slash, so that the service's relative path
    // "suggest/address" is appended to it. Calls run through the adapter built with the builder's
    // scheduler.
    jsonApiService = new Retrofit.Builder()
        .baseUrl(endpoint)
        .addCallAdapterFactory(new SingleCallAdapterFactory(scheduler))
        .addConverterFactory(GsonConverterFactory.create(GSON))
        .client(okHttpClient)
        .build()
        .create(DaDataService.class);
  }

  public Single<AddressResponse> add(String query) {
    // The token is read from the app config on every call, so a changed value applies to the next
    // request without rebuilding.
    return jsonApiService.address("Token " + App.getConfig().DADATA_TOKEN, new AddressRequest(query));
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

    /**
     * Only the endpoint is checked here; the client and scheduler are passed to Retrofit as given.
     */
    public DaDataApi build() {
      if (endpoint == null || endpoint.isEmpty())
        throw new IllegalArgumentException("endpoint null or empty");
      return new DaDataApi(this);
    }
  }
}
