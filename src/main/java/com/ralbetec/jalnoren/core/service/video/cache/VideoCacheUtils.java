/*
 * Holds a static notify hook whose body is empty, so calling it changes nothing.
 */
package com.ralbetec.jalnoren.core.service.video.cache;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

public abstract class VideoCacheUtils {
    // 空实现，不做任何处理
    public static void notifyMgCacheComplete(IVideoCacheListener listener, DownloadInfo downloadInfo, int speedCount) {
    }
}
