package com.ralbetec.android.game.muiltprocess.interfaces;

/**
 * Told when the LRU cache drops its oldest entry to make room.
 */
public interface IRemoveCacheListener<K, V> {

    void removeCache(K key, V value);
}
