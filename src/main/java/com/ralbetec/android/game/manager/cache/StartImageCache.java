package com.ralbetec.android.game.manager.cache;

import android.text.TextUtils;

/**
 * The scale and offset a start-up image was last fitted with, for one image and orientation, so
 * the loading page does not jump when it is shown again.
 */
public class StartImageCache {
    private final float scale;
    private final float dx;
    private final String image;
    private final int orientation;

    private StartImageCache(float scale, float dx, String image, int orientation) {
        this.scale = scale;
        this.dx = dx;
        this.image = image;
        this.orientation = orientation;
    }

    public static StartImageCache build(float scale, float dx, String image, int orientation) {
        return new StartImageCache(scale, dx, image, orientation);
    }

    /**
     * Whether the cache was made for this image in this orientation.
     */
    public static boolean equals(StartImageCache cache, String image, int orientation) {
        return cache != null && cache.orientation == orientation && TextUtils.equals(cache.image, image);
    }

    public float getScale() {
        return scale;
    }

    public float getDx() {
        return dx;
    }
}
