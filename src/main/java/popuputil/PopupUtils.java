package popuputil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import popupparam.ShowParams;

/**
 * The PopupWindow steps the video-play popups share.
 */
public final class PopupUtils {

    private PopupUtils() {
    }

    /** A popup around the content view, with a clear background so outside touches reach it. */
    public static PopupWindow create(View contentView, int width, int height, boolean focusable, boolean outsideTouchable, int animationStyle) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        return popupWindow;
    }

    public static void show(PopupWindow popupWindow, ShowParams params) {
        popupWindow.showAtLocation(params.parent, params.gravity, params.x, params.y);
    }

    /** Dims (below 1) or restores (1) the host window behind a popup. */
    public static void setWindowAlpha(Window window, float alpha) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.setAttributes(attributes);
    }

    /** Back from the background: a showing popup is laid out again over the host. */
    public static void refresh(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update();
        }
    }
}
