package tracker;

/**
 * Whether a listening page that starts audio is open; the album detail page clears it on leaving.
 */
public class PlayTracker {

    private static final PlayTracker INSTANCE = new PlayTracker();
    private volatile boolean active;

    public static PlayTracker getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
