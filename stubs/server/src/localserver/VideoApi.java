package localserver;

/** Video: album detail and info, play, CDN and download addresses (MediaV2, IndexV3), which point back at the media files of the data directory. */
final class VideoApi {

    private VideoApi() {
    }

    static void register(Routes routes) {
    }
}
