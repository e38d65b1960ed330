/*
 * Wraps a possibly null VideoCacheBean as a single video tile of span 20. It gives the base type
 * 3, the key "download_video_single", a tag from a string resource read through BBModuleManager's
 * context, and moduleIndex. The bean itself stays private, so callers read it only through
 * accessors that fall back to empty strings. The video's slot inside its module, indexInModule, is
 * shown in toString and weighed by equals and hashCode, but the diff checks ignore it.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeRecommendDownloadedVideoSingleProxy
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

// 本地 推荐模块 离线视频 单个视频
class OfflineModeRecommendDownloadedVideoSingleUIModel(private val videoCacheBean: VideoCacheBean?,
                                                       val indexInModule: Int,
                                                       private val moduleIndex: Int,
                                                       private var positionInArea: Int
): OfflineModeBaseUIModel(
        3,
        positionInArea,
        "download_video_single",
        BBModuleManager.getContext().getString(R.string.common_offline_mode_title_recommend),
        moduleIndex
) {

    override fun getVhProxyClazz(): Class<*> = OfflineModeRecommendDownloadedVideoSingleProxy::class.java
    /**
     * Every accessor falls back to an empty string, so two bean-less tiles share videoId, albumId
     * and language and therefore match as items.
     */
    val albumId get() = videoCacheBean?.albumId ?: ""
    val albumName get() = videoCacheBean?.albumName ?: ""
    val language get() = videoCacheBean?.language ?: ""
    val videoId get() = videoCacheBean?.videoId ?: ""
    val videoImg get() = videoCacheBean?.videoImg ?: ""
    val videoName get() = videoCacheBean?.videoName ?: ""

    /**
     * Identity needs video, album and language together, so the same video id under another album
     * or language counts as a different item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeRecommendDownloadedVideoSingleUIModel &&
                videoId == other.videoId &&
                albumId == other.albumId &&
                language == other.language
    }

    /**
     * Only what the tile shows is compared; ids are already covered by areItemsTheSame.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeRecommendDownloadedVideoSingleUIModel &&
                videoImg == other.videoImg &&
                albumName == other.albumName &&
                videoName == other.videoName
    }

    override val count: Int
        get() = moduleIndex

    override var position: Int
        get() = positionInArea
        set(value) { positionInArea = value }

    override val spanSize: Int
        get() = 20
    /**
     * Only the video name is printed in place of the whole bean.
     */
    override fun toString(): String {
        return "OfflineModeRecommendDownloadedVideoSingleUIModel(videoCacheBean=${videoCacheBean?.videoName}, indexInModule=$indexInModule, moduleIndex=${count}, positionInArea=${position})"
    }

    /**
     * equals also needs the same indexInModule, moduleIndex and position, so it is stricter than
     * areItemsTheSame.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineModeRecommendDownloadedVideoSingleUIModel) return false

        if (videoCacheBean != other.videoCacheBean) return false
        if (indexInModule != other.indexInModule) return false
        if (moduleIndex != other.moduleIndex) return false
        if (positionInArea != other.positionInArea) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bean hashes to 0; with indexInModule 1, moduleIndex 2 and position 3 the steps
        // give 1, then 33, then 1026.
        var result = videoCacheBean.hashCode()
        result = 31 * result + indexInModule
        result = 31 * result + moduleIndex
        result = 31 * result + positionInArea
        return result
    }
}
