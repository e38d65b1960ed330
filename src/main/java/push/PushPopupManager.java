package push;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages waiting to show as popups; clearPending drops them.
 */
public final class PushPopupManager {

    private static final PushPopupManager INSTANCE = new PushPopupManager();
    private final List<Object> pending = new ArrayList<>();

    public static PushPopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clearPending() {
        pending.clear();
    }
}
