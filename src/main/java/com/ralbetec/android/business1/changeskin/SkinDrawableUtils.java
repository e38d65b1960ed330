package com.ralbetec.android.business1.changeskin;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Colours drawables with a skin colour.
 */
public class SkinDrawableUtils {

    /**
     * Returns a tinted copy; the drawable is mutated first, so other users of the same resource
     * keep their colour. A null drawable stays null.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
