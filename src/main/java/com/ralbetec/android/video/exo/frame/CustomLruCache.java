/*
 * LruCache subclass that reports evicted entries to an optional listener. Size counts entries,
 * since sizeOf is not overridden. Only evictions with a non-null key reach the listener; explicit
 * removals and replacements by put do not.
 */
package com.ralbetec.android.video.exo.frame;

import android.util.LruCache;

public class CustomLruCache<K, V> extends LruCache<K, V> {
    public interface ICustomLruCacheListener<K, V> {
        void onEntryRemoved(K k, V v);
    }

    private ICustomLruCacheListener listener;

    public CustomLruCache(int maxSize) {
        this(maxSize, null);
    }

    public CustomLruCache(int maxSize, ICustomLruCacheListener listener) {
        super(maxSize);
        this.listener = listener;
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (evicted && key != null && listener != null) {
            listener.onEntryRemoved(key, oldValue);
        }
    }
}
