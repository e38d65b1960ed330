package popupparam;

import android.view.View;

/**
 * Where a video-play popup shows (as PopupWindow.showAtLocation takes it), and the data it shows.
 */
public class ShowParams {
    public View parent;
    public int gravity;
    public int x;
    public int y;
    private Object data;

    public Object getData() {
        return data;
    }
}
