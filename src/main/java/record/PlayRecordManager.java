package record;

/**
 * The album whose offline audio list (cached or downloaded) was opened last; the album list pages
 * record it as they open.
 */
public class PlayRecordManager {
    private static final PlayRecordManager INSTANCE = new PlayRecordManager();

    private volatile int albumId;

    public static PlayRecordManager getInstance() {
        return INSTANCE;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
