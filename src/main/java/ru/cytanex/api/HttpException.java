package ru.cytanex.api;

import retrofit2.Response;

/**
 * A non-2xx answer whose body is neither a service-unavailable notice nor an API error.
 */
public class HttpException extends RuntimeException {

    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
