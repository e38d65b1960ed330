package downloadevent;

/**
 * Posted by the offline centre's toolbar to its list pages: type is the page the command is for
 * (the type that page last posted in its DownloadStateEvent), state 1 enters manage (edit) mode and
 * state 2 leaves it.
 */
public class DownloadEventInfo {
    private final int type;
    private final int state;

    public DownloadEventInfo(int type, int state) {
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
