package com.ralbetec.jalnoren.android.mytab.child;

/**
 * One card of the mine tab's record strip (play record, cache or download): its title, cover and
 * which strip it belongs to (1 play record, 2 cache, 3 download).
 */
public class MediaCardItem {
    protected String title;
    protected String coverUrl;
    protected int type;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }
}
