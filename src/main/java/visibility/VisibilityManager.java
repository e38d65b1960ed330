package visibility;

/**
 * Whether an offline audio list page (cache or download) is the one the user sees now; each page
 * reports it as its visibility changes.
 */
public class VisibilityManager {
    private static final VisibilityManager INSTANCE = new VisibilityManager();

    private volatile boolean visible;

    public static VisibilityManager getInstance() {
        return INSTANCE;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
