package popup;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups waiting to show over the tabs; hasPopup tells whether one waits.
 */
public final class PopupController {

    private static final PopupController INSTANCE = new PopupController();
    private final List<Object> popups = new ArrayList<>();

    public static PopupController getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasPopup() {
        return !popups.isEmpty();
    }
}
