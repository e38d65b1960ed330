/*
 * Refreshes the prices of downloaded videos. It gathers the downloaded albums and video download
 * records, groups them by album id, and requests prices from the price repository in batches of up
 * to batchSize ids. For each returned price it updates the cached album price and the matching
 * album and download records, then posts a refresh event for the batch. startUpdate launches start
 * on the IO dispatcher at most once, and start drives the recursive batch loop.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.repository.VideoPriceRepository
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

class VideoPriceUpdateManager private constructor() {
    companion object {
        @JvmStatic
        val instance = VideoPriceUpdateManager()
    }

    /**
     * Set by the first startUpdate call and never cleared, so the update runs at most once per
     * process.
     */
    private val updateStarted = AtomicBoolean(false)
    /**
     * Maximum number of entries sent in one price request.
     */
    private var batchSize = 50

    private fun getVideoDownloadInfoList(): List<DownloadInfo> {
        return DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO) as List<DownloadInfo>
    }

    private fun getVideoDownloadAlbumList(): List<DownloadAlbumBean> {
        return DownloadManager.getVideoDownloadAlbumBeanList2() as List<DownloadAlbumBean>
    }

    private suspend fun queryVideoPriceInfoByNet(
        list: List<VideoPriceUpdateExt>,
        index: Int,
        map: Map<String, VideoPriceUpdateExt>
    ) {
        // The batch window is [index, end), clamped to the list size. For example, 120 entries
        // give windows 0–50, 50–100 and 100–120, and only the last window sets hasMore to false.
        // When the size is an exact multiple of batchSize, end equals the size without exceeding
        // it, so one more call follows with an empty window.
        var end = index + batchSize
        var hasMore = true
        if (end > list.size) {
            end = list.size
            hasMore = false
        }
        val subChunk = list.subList(index, end)
        // An album id that appears more than once in the window is sent only once.
        val videoIds = subChunk.map { it.albumId.toString() }.distinct()
        val repo = VideoPriceRepository()
        val result = repo.getVideoTopicPriceInfo(videoIds)
        // A failed request ends the run here: no event is posted and no later batches are
        // requested.
        if (!result.isSuccess) return
        val response = result.getOrNull()
        response?.dataList?.forEach { data ->
            val priceInfoBean = PriceInfoBean.fromPriceInfoResponse(data.priceInfo)
            notifyPriceChanged(data.topicID, data.price, priceInfoBean)
            applyCachePrice(
                data.topicID, data.price, priceInfoBean
            )
            // Response topic ids are looked up among the map keys, which are album ids as strings.
            // A topic with no entry skips the album update, and a null download list is passed
            // below.
            map[data.topicID]?.let {
                applyDownloadPrice(
                    data.topicID, data.price, it.albumList, priceInfoBean
                )
            }
            applyDownloadPriceInfo(
                data.topicID, data.price, map[data.topicID]?.videoDownloadList, priceInfoBean
            )
        }
        // A refresh event is posted after every batch that succeeds, so later batches reach the UI too.
        EventBus.getDefault().post(PackageGamePriceRefreshEvent("下载页-视频"))
        if (hasMore) {
            // Continue with the next batch starting where this one ended
            queryVideoPriceInfoByNet(list, end, map)
        }
    }

    private fun applyDownloadPrice(
        topicID: String,
        price: Float,
        albumList: List<DownloadAlbumBean>,
        priceInfoBean: PriceInfoBean
    ) {
        VideoPriceDownloadUpdate.updateDownloadAlbumPrices(topicID, price, albumList,priceInfoBean)
    }

    private fun applyCachePrice(
        topicID: String,
        price: Float,
        priceInfoBean: PriceInfoBean
    ) {
        VideoPriceCacheUpdate.updateCachedAlbumPrice(topicID, price, priceInfoBean)
    }

    private fun notifyPriceChanged(
        topicID: String,
        price: Float,
        priceInfoBean: PriceInfoBean
    ) {
        // Currently a no-op
    }

    private fun applyDownloadPriceInfo(
        topicID: String,
        price: Float,
        videoDownloadList: List<DownloadInfo>?,
        priceInfoBean: PriceInfoBean
    ) {
        VideoPriceDownloadUpdate.updateDownloadInfoPrices(topicID, price, videoDownloadList, priceInfoBean)
    }

    suspend fun start() {
        val videoAlbumDownloadList = getVideoDownloadAlbumList()
        val videoDownloadList = getVideoDownloadInfoList()
        // Both lists must be non-empty, otherwise no request is made.
        if (videoAlbumDownloadList.isEmpty() || videoDownloadList.isEmpty()) return
        // There is one entry per album record, so an album recorded twice appears twice here. The
        // map below keeps one entry per album id, the last one.
        val list = videoAlbumDownloadList.map { album ->
            VideoPriceUpdateExt(
                albumId = album.albumId,
                lang = album.language,
                albumList = videoAlbumDownloadList.filter { it.albumId == album.albumId },
                videoDownloadList = videoDownloadList.filter { it.albumId == album.albumId }
            )
        }
        val map = videoAlbumDownloadList.map { album ->
            album.albumId.toString() to VideoPriceUpdateExt(
                albumId = album.albumId,
                lang = album.language,
                albumList = videoAlbumDownloadList.filter { it.albumId == album.albumId },
                videoDownloadList = videoDownloadList.filter { it.albumId == album.albumId }
            )
        }.toMap()
        // The batch loop starts at the first entry.
        queryVideoPriceInfoByNet(list, 0, map)
    }

    fun startUpdate() {
        // compareAndSet lets only the first caller launch the update.
        if (updateStarted.compareAndSet(false, true)) {
            BaseApp.appScope.launch(Dispatchers.IO) {
                start()
            }
        }

    }
    /**
     * Groups, for one album id, every album record and every video download record that shares it.
     */
    private data class VideoPriceUpdateExt(
        val albumId: Int,
        val lang: String,
        val albumList: List<DownloadAlbumBean>,
        val videoDownloadList: List<DownloadInfo>
    )
}
