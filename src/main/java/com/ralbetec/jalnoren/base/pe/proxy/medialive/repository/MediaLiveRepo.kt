/*
 * Passes play-address requests straight through to a lazily created MediaLiveModel and returns its
 * Result unchanged.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.repository

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean
import com.ralbetec.jalnoren.base.pe.proxy.medialive.viewmodel.MediaLiveModel

class MediaLiveRepo{
    /**
     * Created on the first request and then reused by this repo instance.
     */
    private val model by lazy { MediaLiveModel() }


    /**
     * 获取播放地址
     */
    suspend fun getVideoPlayUrl(
        videoId: Int,
        albumId: Int,
        retryCount: Int,
        netState: Int,
        initPlayLang: String
    ): Result<VideoUrlBean?> {
        return model.fetchPlayUrl(
            videoId,
            albumId,
            retryCount,
            netState,
            initPlayLang
        )
    }

}
