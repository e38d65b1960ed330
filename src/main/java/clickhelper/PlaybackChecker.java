package clickhelper;

import com.ralbetec.android.util.DisableQuickClick;

/**
 * Guards item opening: a tap that follows the last accepted one too quickly (while the item it
 * opened is still starting) counts as busy and is dropped.
 */
public final class PlaybackChecker {

    private static final DisableQuickClick QUICK_CLICK = new DisableQuickClick();

    private PlaybackChecker() {
    }

    public static boolean isBusy() {
        return !QUICK_CLICK.check();
    }
}
