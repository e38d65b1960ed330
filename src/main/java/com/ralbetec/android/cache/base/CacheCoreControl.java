package com.ralbetec.android.cache.base;

import com.ralbetec.android.cache.base.interfaces.CacheControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the added controls in order; a lookup by version returns the first with that version.
 */
public class CacheCoreControl implements ICacheCoreControl {

    private final List<CacheControl> cacheControls = new CopyOnWriteArrayList<>();

    @Override
    public CacheControl getCacheControl(int version) {
        for (CacheControl control : cacheControls) {
            if (control.getVersion() == version) {
                return control;
            }
        }
        return null;
    }

    @Override
    public boolean containsCacheControl(CacheControl cacheControl) {
        return cacheControls.contains(cacheControl);
    }

    @Override
    public void addCacheControl(CacheControl cacheControl) {
        cacheControls.add(cacheControl);
    }

    @Override
    public void pause() {
        for (CacheControl control : cacheControls) {
            control.pause();
        }
    }

    @Override
    public void resume() {
        for (CacheControl control : cacheControls) {
            control.resume();
        }
    }

    /**
     * Destroys every control and forgets them, so a second release does nothing.
     */
    @Override
    public void release() {
        for (CacheControl control : cacheControls) {
            control.onDestroy();
        }
        cacheControls.clear();
    }
}
