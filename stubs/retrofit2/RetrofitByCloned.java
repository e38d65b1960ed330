package retrofit2;

/**
 * Stands in for the app-injected retrofit2.RetrofitByCloned (not a Retrofit class): gives a builder
 * that starts from an existing Retrofit's settings.
 */
public final class RetrofitByCloned {

    private RetrofitByCloned() {
    }

    public static Retrofit.Builder getBuilder(Retrofit retrofit) {
        return retrofit.newBuilder();
    }
}
