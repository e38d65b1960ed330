package com.ralbetec.android.game.adapter.ad;

/**
 * Where a game wants a banner: its edges in screen pixels and how it aligns ("left", "center",
 * "right"; "top", "center", "bottom").
 */
public class AdPositionBean {
    public double left;
    public double top;
    public double right;
    public double bottom;
    public String horizontalAlign;
    public String verticalAlign;

    public int getWidth() {
        return (int) (right - left);
    }

    public int getHeight() {
        return (int) (bottom - top);
    }

    /**
     * Widens the banner to the given width, keeping its left edge.
     */
    public void forceWidth(int width) {
        right = left + width;
    }

    /**
     * Heightens the banner to the given height, keeping its top edge.
     */
    public void forceHeight(int height) {
        bottom = top + height;
    }
}
