// Stand-in for the bank's servers: request/answer plumbing shared by the endpoints.
package ru.cytanex.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the endpoints see it, its answer, and the error that ends a request early. */
final class Http {

    private Http() {
    }

    static final class Req {
        final String method;
        /** Path below the service prefix, without leading slash, e.g. "sbp/sbp_status". */
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final HttpExchange exchange;

        Req(HttpExchange ex, String path) throws IOException {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            return query.get(name);
        }

        /** Value of the named cookie, or null. */
        String cookie(String name) {
            List<String> all = exchange.getRequestHeaders().get("Cookie");
            if (all == null) {
                return null;
            }
            for (String header : all) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                        return pair.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, String json) {
            return new Resp(status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Resp xml(int status, String xml) {
            return new Resp(status, "application/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A refusal in the service's own error form: code, text, optional field, HTTP status. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        final String field;

        Fail(int status, String code, String text, String field) {
            super(text);
            this.status = status;
            this.code = code;
            this.field = field;
        }

        Fail(String code, String text) {
            this(400, code, text, null);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
