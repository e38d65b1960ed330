package localserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints, by path (without the leading slash, any case; the host is not part of the key, as
 * the app's hosts change with its config), and path prefixes for files.
 */
public final class Routes {

    /** One endpoint. */
    public interface Handler {
        Response handle(Request request, Store store) throws Exception;
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Answers this path, whatever the method. */
    public Routes on(String path, Handler handler) {
        exact.put(key(path), handler);
        return this;
    }

    /** Answers every path that starts with this prefix. */
    public Routes prefix(String prefix, Handler handler) {
        prefixes.put(key(prefix), handler);
        return this;
    }

    Handler find(String path) {
        String key = key(path);
        Handler handler = exact.get(key);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (key.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String key(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }
}
