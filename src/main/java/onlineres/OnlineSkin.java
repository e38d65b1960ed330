package onlineres;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.android.business1.changeskin.SkinDownloadManger;

/**
 * Online-skin touches of the toolbar: tint an icon with a skin colour, and set a view's background
 * from a skin image (SkinDownloadManger holds the downloaded skin).
 */
public final class OnlineSkin {

    private OnlineSkin() {
    }

    public static void tintIcon(ImageView icon, String color) {
        if (icon == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            icon.setColorFilter(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            icon.clearColorFilter();
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    public static void loadBackground(String fileName, View view) {
        if (view == null || !SkinDownloadManger.getInstance().isSkinAvailable()) {
            return;
        }
        Drawable drawable = SkinDownloadManger.getInstance().getDrawable2(fileName);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }
}
