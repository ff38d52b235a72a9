/*
 * Exception whose text is built from an array of HttpJsonModel entries instead of a stored
 * message. Both constructors call super() with no message, so getMessage and getLocalizedMessage
 * join the entries' message values, and optionally their field values, line by line.
 */
package ru.cytanex.apijson;

import ru.cytanex.apijson.http.HttpJsonModel;

public class JsonError extends Exception {

    public final int code;
    public final HttpJsonModel[] errors;

    /**
     * Wraps one message and field pair in a single-entry array and passes the code to the entry as
     * its decimal string; for example, 404 becomes "404".
     */
    public JsonError(int code, String message, String field) {
        super();
        this.code = code;
        this.errors = new HttpJsonModel[] {new HttpJsonModel(String.valueOf(code), message, field)};
    }

    public JsonError(int id, HttpJsonModel[] jsonErrors) {
        super();
        code = id;
        errors = jsonErrors;
    }

    public HttpJsonModel[] getErrors() {
        return errors;
    }

    @Override
    public String getMessage() {
        String text = "ERROR";
        // An empty array yields the fixed text ERROR rather than an empty string.
        if (errors.length == 0) {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < errors.length; ++i) {
            builder.append(errors[i].message);
            // No newline is added after the last entry, so messages A and B give A, a newline,
            // then B.
            if (i == errors.length -1) {
                continue;
            }

            builder.append("\n");
        }

        return builder.toString();
    }

    @Override
    public String getLocalizedMessage() {
        String text = "ERROR";
        if (errors.length == 0) {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < errors.length; ++i) {
            String field = errors[i].field;
            if (field != null) {
                // The message comes before the field, as in "Required: email". An entry with a
                // null field shows its message alone.
                builder.append(String.format("%1$s: %2$s", errors[i].message, field));
            } else {
                builder.append(errors[i].message);
            }
            if (i != errors.length - 1) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }
}
