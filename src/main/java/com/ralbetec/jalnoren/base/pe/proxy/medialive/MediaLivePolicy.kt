/*
 * Finds a playable source for one album, video and language and passes it to an IMediaLivePolicy
 * callback. load starts this search in the given coroutine scope, checking a finished download
 * first, then the play cache, then the server. The last callback argument is 3, 2 or 1 for those
 * three sources. release drops the callback and the scope, so later loads launch nothing and a
 * search still running reports to nobody.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs.IMediaLivePolicy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.repository.MediaLiveRepo
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaLivePolicy(
    private var albumId: Int,
    private var videoId: Int,
    initPlayLang: String,
    private var policy: IMediaLivePolicy?,
    private var scope: CoroutineScope?
) {
    private var playLang: String = initPlayLang
    /**
     * Only the latest load's job is kept, so each new load cancels the previous one.
     */
    private var loadJob: Job? = null
    /**
     * Created on first use, which happens only when neither the download nor the cache matches.
     */
    private val videoPlayRepo: MediaLiveRepo by lazy {
        MediaLiveRepo()
    }

    // Prefers a finished download, then the play cache, then asks the server
    private suspend fun resolveLocalOrRemote() {

        DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.formatKey(this.albumId, this.videoId), playLang)
            ?.let { downInfo ->
                policy?.onMediaInfoUpdate(
                    downInfo.fileType,
                    if (downInfo.fileType == 1) downInfo.fileSavePath + File.separator + "local.m3u8" else downInfo.fileSavePath,
                    downInfo.videoDefinition, downInfo.downloadPolicyId,
                    downInfo.language, 3
                )
                return
            }
        VideoCacheHelper.getInstance().getCache(albumId, videoId, playLang)?.let { cache ->
            policy?.onMediaInfoUpdate(
                cache.fileType,
                if (cache.isM3u8) cache.m3u8Path else cache.videoCachePath,
                cache.videoDefinition, cache.policyId,
                cache.language, 2
            )
            return
        }
        // Reached only when both local lookups miss, and playType and cacheType are passed as
        // fixed 1 and 0.
        requestVideoPolicy(albumId, videoId, playLang, 1, 0)
    }

    private suspend fun requestVideoPolicy(
        albumId: Int,
        videoId: Int,
        lang: String,
        playType: Int,
        cacheType: Int
    ) {
        videoPlayRepo.getVideoPlayUrl(
            videoId, albumId, cacheType, playType, lang
        ).onSuccess { info ->
            info?.run {
                // The cache is checked again with the language the server returned, which can
                // differ from the requested one, and a cache hit is reported instead of the
                // returned URL.
                VideoCacheHelper.getInstance().getCache(albumId, videoId, this.lang)?.let { cache ->
                    L.d("dev_test", "handlePlayCache-land-${this.lang}")
                    policy?.onMediaInfoUpdate(
                        cache.fileType,
                        if (cache.isM3u8) cache.m3u8Path else cache.videoCachePath,
                        cache.videoDefinition, cache.policyId,
                        cache.language, 2
                    )
                } ?: run {
                    // A null or empty playUrl makes the callback release instead of play.
                    if (playUrl.isNullOrEmpty()) {
                        policy?.release()
                    } else {
                        policy?.onMediaInfoUpdate(
                            this.fileType,
                            this.playUrl,
                            this.bitType.toString(), cloudId.toString(),
                            this.lang, 1
                        )
                    }
                    L.d("dev_test", "handlePlayPolicy")
                }
            }
        }

    }

    fun load() {
        loadJob?.cancel()
        loadJob = scope?.launch {
            resolveLocalOrRemote()
        }
    }

    fun release() {
        policy = null
        scope = null
    }

    companion object {
        /**
         * Factory that passes its arguments straight to the constructor.
         */
        fun create3(
            albumId: Int,
            videoId: Int,
            initPlayLang: String,
            policy: IMediaLivePolicy?,
            scope: CoroutineScope?,
        ): MediaLivePolicy = MediaLivePolicy(
            albumId, videoId, initPlayLang, policy, scope
        )
    }
}
