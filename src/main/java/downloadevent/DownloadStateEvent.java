package downloadevent;

/**
 * Posted by an offline list page to its host: type names the page, state 0 means nothing to
 * manage (the manage button hides), 1 shows "manage" and 2 shows "cancel".
 */
public class DownloadStateEvent {
    private final int type;
    private final int state;

    public DownloadStateEvent(int type, int state) {
        this.type = type;
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
