package ru.cytanex.api;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Carries the server session: remembers the JSESSIONID cookie that responses set (an expired or
 * empty one clears it) and sends it with every request that does not carry it yet.
 */
public class IsSessionHttpInterceptor implements Interceptor {

    private static final String COOKIE_NAME = "JSESSIONID";

    volatile String sessionValue;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String session = sessionValue;
        String cookies = request.header("Cookie");
        if (session != null && (cookies == null || !cookies.contains(COOKIE_NAME + "="))) {
            String pair = COOKIE_NAME + "=" + session;
            request = request.newBuilder()
                    .header("Cookie", cookies == null || cookies.isEmpty() ? pair : cookies + "; " + pair)
                    .build();
        }

        Response response = chain.proceed(request);

        List<Cookie> received = Cookie.parseAll(response.request().url(), response.headers());
        for (Cookie cookie : received) {
            if (COOKIE_NAME.equals(cookie.name())) {
                boolean expired = cookie.expiresAt() <= System.currentTimeMillis();
                sessionValue = expired || cookie.value().isEmpty() ? null : cookie.value();
            }
        }
        return response;
    }
}
