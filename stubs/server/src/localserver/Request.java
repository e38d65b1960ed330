package localserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the app sent it: the host it asked for, the path, the query, the headers, and the
 * body opened to JSON (or read as a form), with the ClientHeaderInfo header opened the same way.
 */
public final class Request {

    public final String method;
    public final String scheme;
    public final String host;
    /** Without the leading slash. */
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final byte[] body;
    /** The body as text, opened when the app encrypted it. */
    public final String text;
    private final Object json;
    private final Map<String, String> form;
    private final Map<String, Object> clientInfo;

    Request(String method, String scheme, String host, String path, Map<String, String> query,
            Map<String, String> headers, byte[] body, BodyCodec codec) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        String contentType = header("content-type");
        String raw = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).contains("form-urlencoded")) {
            this.form = decodeQuery(raw);
            this.text = raw;
            this.json = null;
        } else {
            this.form = new LinkedHashMap<>();
            this.text = codec.open(raw);
            this.json = parseOrNull(text);
        }
        String info = header("ClientHeaderInfo");
        this.clientInfo = info == null ? new LinkedHashMap<>() : Json.map(parseOrNull(codec.open(info)));
    }

    /** The body's JSON value (a map, a list), or null when the body is no JSON. */
    public Object json() {
        return json;
    }

    /** The body's JSON object, empty when it has none. */
    public Map<String, Object> body() {
        return Json.map(json);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** A value of the ClientHeaderInfo header (device, product, language, token), URL-decoded. */
    public String info(String name) {
        Object value = find(clientInfo, name);
        return value == null ? null : decode(String.valueOf(value));
    }

    /**
     * The first of these names that the request carries, looked up without regard to case in the
     * JSON body, the form and the query; numbers come back as their plain text.
     */
    public String param(String... names) {
        for (String name : names) {
            Object value = find(body(), name);
            if (value == null) {
                value = find(form, name);
            }
            if (value == null) {
                value = find(query, name);
            }
            if (value != null && !String.valueOf(value).isEmpty()) {
                return value instanceof Double && ((Double) value) == Math.rint((Double) value)
                        ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
            }
        }
        return null;
    }

    public int intParam(int fallback, String... names) {
        String value = param(names);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object find(Map<String, ?> map, String name) {
        Object value = map.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static Object parseOrNull(String text) {
        try {
            return text.isEmpty() ? null : Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> decodeQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + "/" + path;
    }
}
