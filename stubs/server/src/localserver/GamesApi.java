package localserver;

/** Games: package info and files, update checks, mini-program lists. */
final class GamesApi {

    private GamesApi() {
    }

    static void register(Routes routes) {
    }
}
