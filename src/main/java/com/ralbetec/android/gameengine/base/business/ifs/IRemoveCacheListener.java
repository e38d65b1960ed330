package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * 移除缓存监听
 */
public interface IRemoveCacheListener<K, V> {
    /**
     * 移除回调
     *
     * @param id  id
     * @param val val
     */
    void onCacheRemoved(K id, V val);
}
