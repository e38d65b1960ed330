/*
 * Per-model hooks for the play policy: screen bit type bounds, starting playback from a
 * VideoDetailBean, and a DownloadInfo lookup used to tell whether an item was cached offline.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;

@Keep
public interface IDifferentiationInterface {
    int getMinScreenBitType();

    int getMaxScreenBitType();

    void starPlayByPolicy(VideoDetailBean videoDetailBean);

    /**
     * 根据AlbumId 和 vid 查询 DownloadInfo 根据此信息判断是否离线缓存过
     */
    DownloadInfo queryDownloadInfoBySourceId(VideoDetailBean videoDetailBean, String sourcId);
}
