/*
 * Adds to the cache callbacks one notice, sent on a DownloadEvent with the matching entry's source
 * id or zero.
 */
package com.ralbetec.jalnoren.core.service.video.cache;

import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.jalnoren.android.download.DownloadInfo;

public interface IVideoCacheListener extends CacheListener {
    /**
     * 监听芒果边下边看的缓存
     *
     * @param info
     * @param speed
     */
    void onMgCacheComplete(DownloadInfo info, int speed);
}
