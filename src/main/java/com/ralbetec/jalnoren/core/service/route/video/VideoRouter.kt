/*
 * Fluent builder that writes video-playback route parameters into a Bundle and opens the
 * "/videoplay/main" route with it through ActivityRouter. Each with* call puts keys into the
 * bundle and returns the same router for chaining, so navigate must come last. The play list alone
 * bypasses the bundle and goes to a helper singleton.
 */
package com.ralbetec.jalnoren.core.service.route.video

import android.os.Bundle
import com.ralbetec.jalnoren.core.service.ActivityRouter

/**
 * 视频播放页的路由参数构建
 */
class VideoRouter private constructor(private val bundle: Bundle) {

    companion object {

        /**
         * Without an argument a fresh Bundle is used. A caller-supplied bundle is written into
         * directly, so its existing keys stay and may be overwritten.
         */
        fun create(bundle: Bundle = Bundle()): VideoRouter {
            return VideoRouter(bundle)
        }
    }

    private var topicId: Int = 0
    private var videoId: Int = 0
    private var initPlayLang: String = ""

    fun withTopicId(topicId: Int): VideoRouter {
        this.topicId = topicId
        bundle.putInt("topic_id", topicId)
        return this
    }


    fun withVideoId(videoId: Int): VideoRouter {
        this.videoId = videoId
        bundle.putInt("video_id", videoId)  // 视频id
        return this
    }


    //专辑名字
    fun withAlbumName(albumName: String?): VideoRouter {
        bundle.putString("album_name", albumName)
        return this
    }

    fun withMediaLiveJson(json: String): VideoRouter {
        bundle.putString("media_live_json", json)
        return this
    }

    fun withOfflineMode(offlineMode: Boolean): VideoRouter {
        bundle.putBoolean("offline_mode", offlineMode)   // 是否离线观看
        return this
    }


    fun withColumnId(columnId: String?): VideoRouter {
        bundle.putString("column_id", columnId)
        return this
    }

    fun withPageCode(pageCode: Int): VideoRouter {
        bundle.putInt("page_code", pageCode)
        return this
    }

    fun withPageSource(pageSource: String): VideoRouter {
        bundle.putString("pageSource", pageSource)
        return this
    }

    fun withPage(page: String?): VideoRouter {
        bundle.putString("page", page)
        return this
    }

    fun withPlayList(playList: MutableList<*>): VideoRouter {
        // The list goes to VideoCacheDownloadStashHelper's shared instance, not the bundle, so it
        // must be set before the target screen reads it.
        VideoCacheDownloadStashHelper.getInstance().setItems(playList)
        return this
    }

    fun withPos(pos: Int): VideoRouter {
        bundle.putInt("pos", pos);
        return this
    }

    fun withInitPlayLang(initPlayLang: String?): VideoRouter {
        // A null language is stored as an empty string, so this key is always present once this is
        // called.
        bundle.putString("init_play_lang", initPlayLang ?: "")
        return this
    }

    fun withTag(tag: String?): VideoRouter {
        bundle.putString("tag", tag)
        // The same tag is also written under the sharjah_analysis_tag key.
        bundle.putString("sharjah_analysis_tag", tag);
        return this
    }

    fun withPlayLocalVideo(playLocalVideo: Boolean = true): VideoRouter {
        bundle.putBoolean("is_play_local_video", playLocalVideo)
        return this
    }

    fun withOffLinePage(offLine: Boolean = true): VideoRouter {
        bundle.putBoolean("is_off_line_page", offLine)
        return this
    }

    fun navigate(navigate: Boolean = true) {
        // Builds the postcard from the bundle's current contents and navigates at once.
        ActivityRouter.getInstance().buildPostcard("/videoplay/main")
            .with(bundle)
            .navigation()
    }

}
