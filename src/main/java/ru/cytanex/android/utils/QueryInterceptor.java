package ru.cytanex.android.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Logs each query that goes to the network: method and path, then the answer's code and time.
 * Query strings are left out because they carry the session id. Nothing is written unless a
 * Timber tree is planted.
 */
public class QueryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String query = request.method() + " " + request.url().host() + request.url().encodedPath();
        Timber.d("--> %s", query);
        final long start = System.nanoTime();
        final Response response = chain.proceed(request);
        Timber.d("<-- %d %s (%d ms)", response.code(), query, (System.nanoTime() - start) / 1000000L);
        return response;
    }
}
