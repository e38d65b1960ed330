/*
 * Stand-in for the app's own servers (content, config, account, pay, ads, games, feedback,
 * analytics), which can't be had here: one small program that answers the requests that the app
 * makes, computing each answer from the data directory that a run supplies and from the request,
 * and writing what a run adds (users, codes, orders, feedback, events) to a state directory.
 * The app's JVM reaches it through its proxy settings (see the README, "The local server").
 */
package localserver;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the server: {@code java -cp target/server-classes localserver.Main [--port 18443]
 * [--data stubs/server/data] [--state target/server/state] [--tls target/server]
 * [--hosts stubs/server/hosts.txt] [--manifest src/main/AndroidManifest.xml]}. Prints
 * "localserver ready" once it listens.
 */
public final class Main {

    private static final Pattern META = Pattern.compile(
            "<meta-data\\s+android:name=\"([^\"]*)\"\\s+android:value=\"([^\"]*)\"");

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        int port = Integer.parseInt(options.getOrDefault("port", "18443"));
        Store store = new Store(Path.of(options.getOrDefault("data", "stubs/server/data")),
                Path.of(options.getOrDefault("state", "target/server/state")));
        Tls tls = new Tls(Path.of(options.getOrDefault("tls", "target/server")),
                Path.of(options.getOrDefault("hosts", "stubs/server/hosts.txt")));
        BodyCodec codec = new BodyCodec(manifestKeys(Path.of(options.getOrDefault("manifest", "src/main/AndroidManifest.xml"))));
        Routes routes = new Routes();
        routes.prefix("files/", (request, s) -> FilesApi.serve(request, s));
        PagesApi.register(routes);
        VideoApi.register(routes);
        ConfigApi.register(routes);
        AccountApi.register(routes);
        PayApi.register(routes);
        GamesApi.register(routes);
        ServiceApi.register(routes);
        AudioApi.register(routes);
        new Server(port, tls, routes, store, codec).start();
        System.out.println("localserver ready on port " + port + ", data " + store.data.toAbsolutePath());
        System.out.flush();
    }

    /**
     * The keys that the app's manifest sets (meta-data whose name holds "KEY"): the app encrypts its
     * bodies and headers with them, and the server opens them with the same.
     */
    static List<String> manifestKeys(Path manifest) throws java.io.IOException {
        List<String> keys = new ArrayList<>();
        if (!manifest.toFile().isFile()) {
            return keys;
        }
        Matcher m = META.matcher(java.nio.file.Files.readString(manifest));
        while (m.find()) {
            if (m.group(1).toUpperCase(java.util.Locale.ROOT).contains("KEY") && !m.group(2).isEmpty()) {
                keys.add(m.group(2));
            }
        }
        return keys;
    }
}
