/*
 * Keeps its own copy of the error list, so later changes to the caller's list do not reach it; a
 * null list becomes empty, and getFirstError then returns null.
 */
package ru.cytanex.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.api.model.IsFrontApiError;

/**
 * Error answered by the server (an error element or an errors list), or built by the client.
 */
public class IsFrontApiException extends RuntimeException {

    private final List<IsFrontApiError> errors;

    public IsFrontApiException(IsFrontApiError error) {
        this(Collections.singletonList(error));
    }

    public IsFrontApiException(List<IsFrontApiError> errors) {
        this.errors = errors == null ? new ArrayList<>() : new ArrayList<>(errors);
    }

    public List<IsFrontApiError> getErrors() {
        return errors;
    }

    public IsFrontApiError getFirstError() {
        return errors.isEmpty() ? null : errors.get(0);
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        for (IsFrontApiError e : errors) {
            if (e == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // One line per non-null error, text preferred over code: errors with text "A" and a
            // code-only "B" give "A\nB", and an empty list gives "".
            sb.append(e.text != null ? e.text : e.code);
        }
        return sb.toString();
    }
}
