package ru.cytanex.apijson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.cytanex.apijson.http.HttpJsonModel;

import rx.Scheduler;
import rx.Single;
import rx.subscriptions.Subscriptions;

/**
 * Call adapter for service methods returning rx Single. Each subscription executes the call on the
 * given scheduler and emits the parsed body. A non-2xx answer becomes a JsonError: the errors of a
 * body {"errors":[{"code","message","field"}]}, or one entry with the HTTP status and reason when
 * the body has no such list. Unsubscribing cancels the call.
 */
public final class SingleCallAdapterFactory extends CallAdapter.Factory {

    private static final Gson GSON = new Gson();

    private final Scheduler scheduler;

    public SingleCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Single.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Single return type must be parameterized as Single<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Single<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Single<Object> adapt(final Call<Object> call) {
                Single<Object> single = Single.create(subscriber -> {
                    final Call<Object> c = call.clone();
                    subscriber.add(Subscriptions.create(c::cancel));
                    try {
                        Response<Object> response = c.execute();
                        if (!response.isSuccessful()) {
                            throw toError(response);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onSuccess(response.body());
                        }
                    } catch (Throwable t) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                    }
                });
                return scheduler == null ? single : single.subscribeOn(scheduler);
            }
        };
    }

    private static JsonError toError(Response<?> response) {
        try (ResponseBody body = response.errorBody()) {
            if (body != null) {
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    if (object.has("errors") && object.get("errors").isJsonArray()) {
                        return new JsonError(response.code(), GSON.fromJson(object.get("errors"), HttpJsonModel[].class));
                    }
                }
            }
        } catch (Exception ignored) {
            // not a JSON error body: falls back to the HTTP status below
        }
        return new JsonError(response.code(), response.message(), null);
    }
}
