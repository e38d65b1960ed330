/*
 * Holds the playback details for one item in the media live player: metadata copied from a
 * VideoSingleBean plus mutable state such as playing, intent to play, progress, URL and
 * definition. create fills the metadata and sets belongPage from MediaLivePlayerManager.buildKey
 * over the area id and page name, using an empty name when pageName is null.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.bean

import android.graphics.Bitmap

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager

data class MediaLivePlayInfoBean(
    var videoName: String? = "",

        val videoDesc: String? = "",
    var videoId: Int? = 0,
        val episodeNum: Int? = 0,
        val videoCover: String? = "",
        val videoTag: String? = "",
    var continuePlay: Boolean = false,

    var playing: Boolean = true,

    var intentToPlay: Boolean = false,
    var playProgress: Long = 0,
    var thumbnail: Bitmap? = null,

    var playUrl: String = "",

        var mediaType: Int = 0,
    var language: String? = "",
        val subtitle: String? = "",

    var playerTag: String? = "",

    var bitType: String = "",

        var quality: Int = 0,
    var belongPage: String = ""
) {
    companion object {

        /**
         * Maps albumName to videoDesc, refId to episodeNum and albumImg to videoTag, and takes
         * language from the current app language rather than from the bean.
         */
        fun create(bean: VideoSingleBean): MediaLivePlayInfoBean {
            return MediaLivePlayInfoBean(
                videoName = bean.videoName,
                videoDesc = bean.albumName,
                videoId = bean.id,
                episodeNum = bean.refId,
                videoCover = bean.cover,
                videoTag = bean.albumImg,
                language = AppLanguageUtil.getLanguageCode(),
                subtitle = bean.initPlayLang,
                belongPage = MediaLivePlayerManager.buildKey(bean.areaConfig.areaId, bean.pageName ?: "")
            )
        }
    }

    /**
     * Prints only a subset of the fields, with playing shown as isPlaying; thumbnail, cover, desc
     * and subtitle are left out.
     */
    override fun toString(): String {
        return "MediaLivePlayInfoBean(videoName=$videoName, videoId=$videoId, isPlaying=$playing," +
                " intentToPlay=$intentToPlay, isContinuePlay=$continuePlay, playProgress=$playProgress," +
                " playUrl='$playUrl', bitType='$bitType', lang=$language)"
    }
}
