/*
 * Translates failures from API calls into CommonException values carrying a user-facing Russian
 * message and a string type. Session expiry reported by the server, I/O failures, HTTP error
 * bodies, network use on the main thread and null pointers each get their own mapping, and any
 * other throwable becomes a generic OTHER error. Only an IsFrontApiException that is not a session
 * error passes through unchanged.
 */
package ru.cytanex.android.utils;

import android.os.NetworkOnMainThreadException;

import java.io.IOException;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

import ru.cytanex.api.ExceptionHook;
import ru.cytanex.api.HttpException;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.http.HttpModel;
import ru.cytanex.api.model.IsFrontApiError;

public class ApiExceptionHook implements ExceptionHook {

    /**
     * Shared XML reader for HTTP error bodies, configured with an indent of 1 and a UTF-8 XML
     * prolog.
     */
    private static final Persister BODY_CONVERTER;

    static {
        Format format = new Format(1, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        BODY_CONVERTER = new Persister(format);
    }

    @Override
    public Throwable map(Throwable e) {
        if (e instanceof IsFrontApiException) {
            IsFrontApiError error = ((IsFrontApiException) e).getFirstError();

            // Only the first error's code is checked; an exception with no error or another code
            // is returned as is.
            if (error != null && CommonException.ErrorType.INVALID_SESSION.toString().equals(error.code)) {
                return new CommonException(error.text, CommonException.ErrorType.INVALID_SESSION.toString());
            }
            return e;
        } else if (e instanceof IOException) {
            return new CommonException("Нет соединения с сервером", CommonException.ErrorType.UNKNOWN_HOST.toString());
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {

                // A missing error body, unreadable XML, an empty errors list or a null error all
                // throw inside this try and end in the XML_PARSE fallback below.
                HttpModel body = BODY_CONVERTER.read(HttpModel.class, exception.getResponse().errorBody().string());
                IsFrontApiError error;
                if (body.error == null) {
                    // TODO: достаточна ли такая логика парсинга ошибки?
                    error = body.errors.get(0);
                } else {
                    error = body.error;
                }
                String message = error.text != null ? error.text : "При обработке запроса произошла ошибка";
                // The server's own error code becomes the type, so it may be a value outside
                // ErrorType.
                return new CommonException(message, error.code);
            } catch (Exception e1) {
                return new CommonException("При обработке запроса произошла ошибка", CommonException.ErrorType.XML_PARSE.toString());
            }
        } else if (e instanceof NetworkOnMainThreadException) {
            return new CommonException("При обработке запроса произошла ошибка", CommonException.ErrorType.NETWORK_ON_MAIN_THREAD.toString());
        } else if (e instanceof NullPointerException) {
            return new CommonException("Некорректный параметр", CommonException.ErrorType.OTHER.toString());
        }

        return new CommonException("При обработке запроса произошла ошибка", CommonException.ErrorType.OTHER.toString());
    }

}
