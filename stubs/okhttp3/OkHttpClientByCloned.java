package okhttp3;

/**
 * Stands in for the app-injected okhttp3.OkHttpClientByCloned (not an OkHttp class): an OkHttpClient
 * whose builder is handed out for cloning, so every client built from getBuilder shares the
 * connection pool and dispatcher of the last one constructed.
 */
public class OkHttpClientByCloned extends OkHttpClient {

    private static volatile OkHttpClient source;

    public OkHttpClientByCloned() {
        super();
        source = this;
    }

    /**
     * A builder cloned from the last OkHttpClientByCloned constructed, or null when none was.
     */
    public static OkHttpClient.Builder getBuilder() {
        OkHttpClient client = source;
        return client == null ? null : client.newBuilder();
    }
}
