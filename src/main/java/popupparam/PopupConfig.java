package popupparam;

import android.content.Context;
import android.view.Window;

/**
 * What a video-play popup is built from: the host's context and window, the layout to inflate,
 * the popup's size and its window flags.
 */
public class PopupConfig {
    public Context context;
    public Window window;
    public int layoutId;
    public int width;
    public int height;
    /** Height of the popup's content, which the host lays the player out around. */
    public int contentHeight;
    public boolean focusable;
    public boolean outsideTouchable;
}
