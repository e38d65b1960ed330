/*
 * Builds the item lists for offline mode: downloaded albums, cached albums from viewing history,
 * and cached single videos that match offline-resource download records. The download and history
 * queries first prune local data, then read their sources, filter and order the results, and wrap
 * each item in a UI model that carries the module index and its position. Each query returns an
 * empty list when any source it checks is null or empty. The recommend query gets its items from
 * the companion function.
 */
package com.ralbetec.jalnoren.android.main.mvi

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeLocalDownloadedVideoAlbumUIModel
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeLocalHistoryVideoAlbumUIModel
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeRecommendDownloadedVideoSingleUIModel
import com.ralbetec.jalnoren.base.offline.OfflineResourceTaskDBHelper
import com.ralbetec.jalnoren.base.offline.download.bean.OfflineResourceDownloadRecord
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.video.DownloadFileHelper
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper
import com.ralbetec.jalnoren.record.RecordApi
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import com.ralbetec.android.develop.BBDeveloper

class OfflineModeRepository {

    /**
     * Read once, on first access, from the developer settings; it is false when no developer bean
     * is available.
     */
    private val isDebug: Boolean by lazy {
        BBDeveloper.getInstance().getDeveloperBean()?.isShowAppLog ?: false
    }

    /**
     * Result holds only albums with at least one item, newest update first.
     */
    fun queryDownloadTopicListData(moduleIndex: Int): List<OfflineModeLocalDownloadedVideoAlbumUIModel> {
        // Invalid downloads are filtered out before the album list is read, so they do not show up
        // in the result.
        DownloadFileHelper().filterInvalidDownloads()
        // filterIsInstance drops nulls and any element that is not a DownloadAlbumBean.
        val downloadList = DownloadManager.getVideoDownloadAlbumBeanList2()?.filterIsInstance<DownloadAlbumBean>()
        if (!downloadList.isNullOrEmpty()) {
            // Example: albums with albumNumber 3, 0 and 5 and updateTime 10, 20 and 30 give the
            // album at 30, then the album at 10; the empty album is dropped.
            val albumList = downloadList
                .filter { it.albumNumber > 0 }
                .sortedByDescending { it.updateTime }
            // Positions and the first and last flags come from the filtered, sorted list, so
            // isLastItem is measured against albumList.size, not downloadList.
            return albumList
                .mapIndexed { index, topicContent ->
                    // The album is marked (checked) from whether its price info is valid, not from
                    // the user's VIP state; the view model hides marked albums from non-VIP users.
                    val isPriceValid = VideoSingleBean.isPriceInfoValid(
                        PriceInfoBean.fromJson(topicContent.albumPriceInfo)
                    )
                    OfflineModeLocalDownloadedVideoAlbumUIModel(
                        downloadAlbumBean = topicContent,
                        moduleIndex = moduleIndex,
                        positionInArea = index,
                        isFirstItem = index == 0,
                        isLastItem = index == albumList.size - 1,
                    ).apply { checked = isPriceValid }
                }
        } else {
            return emptyList()
        }
    }

    fun queryHistoryCacheVideoAlbumList(moduleIndex: Int): List<OfflineModeLocalHistoryVideoAlbumUIModel> {
        // Cache files are cleaned up before the albums are read, so the album ids below reflect
        // what remains on disk.
        VideoCacheHelper.getInstance().cleanupCacheFiles()
        val historyRecordList = RecordApi.getAllRecords()?.filterIsInstance<RecordViewBean>()

        val cacheAlbumList: List<VideoCacheAlbumBean>? =
            VideoCacheAlbumHelper.getAllAlbums()
        if (!historyRecordList.isNullOrEmpty()) {
            if (!cacheAlbumList.isNullOrEmpty()) {
                historyRecordList.map { it.albumID }
                // Album ids are turned into strings so they can be compared with the albumID of
                // each record.
                val cacheAlbumIdList
                        = cacheAlbumList.map { it.albumId.toString() }
                // The VIP state is read once and used for every record.
                val isVip = UserCenterHelper.getInstance().isVipActive()

                val list: MutableList<RecordViewBean> =
                    mutableListOf()
                historyRecordList.forEach {
                    if (cacheAlbumIdList.contains(it.albumID)) {
                        // A non-VIP user keeps only records not flagged VIP; for example, cached
                        // records A (VIP) and B (not VIP) leave only B.
                        if (isVip || !it.isVip) {
                            list.add(it)
                        }
                    }
                }

                // Positions are renumbered from 0 over the kept records, in the order RecordApi
                // returned them.
                return list.mapIndexed { index, item ->
                    OfflineModeLocalHistoryVideoAlbumUIModel(
                        recordViewBean = item,
                        moduleIndex = moduleIndex,
                        positionInArea = index,
                    )
                }
            } else {
                return emptyList()
            }
        } else {
            return emptyList()
        }
    }


    companion object {
        /**
         * Returns the caches whose videoId, as a string, is among the video ids of the offline
         * download records; for example, cache ids 1, 2 and 3 with record ids "2" and "3" give
         * caches 2 and 3.
         */
        fun getExistOfflineDownloadedRecordVideoCacheBeanList(
        ): List<VideoCacheBean> {
            val allCacheList: List<VideoCacheBean>? =
                VideoCacheHelper.getInstance().getAllCaches()
            val offlineDownloadRecord: List<OfflineResourceDownloadRecord>? =
                OfflineResourceTaskDBHelper.queryAllOfflineResourceDownloadRecords()?.filterNotNull()

            if (!offlineDownloadRecord.isNullOrEmpty()) {
                if (!allCacheList.isNullOrEmpty()) {
                    val recordVideoIdList: List<String> = offlineDownloadRecord.map { it.videoId }
                    // Cache order is kept, and each cache is checked by a linear scan of the
                    // record id list.
                    return allCacheList.filter {
                        recordVideoIdList.contains(it.videoId.toString())
                    }
                } else {
                    return emptyList()
                }
            } else {
                return emptyList()
            }
        }
    }

    fun queryRecommendDownloadListData(moduleIndex: Int): List<OfflineModeRecommendDownloadedVideoSingleUIModel> {
        val downloadedList = VideoCacheHelper.getInstance().getAllCaches()

        val offlineCameraRecordVideoBeanList
        = OfflineResourceTaskDBHelper.queryAllOfflineResourceDownloadRecords()?.filterNotNull()

        // The same two sources are queried again inside the companion function, so these checks
        // only decide early when to return an empty list.
        if (!offlineCameraRecordVideoBeanList.isNullOrEmpty()) {
            if (!downloadedList.isNullOrEmpty()) {
                val downloadedRecordVideoIdList
                = offlineCameraRecordVideoBeanList.map { it.videoId }
                val existRecordVideoCacheBeanList
                = OfflineModeRepository.getExistOfflineDownloadedRecordVideoCacheBeanList()
                // pos goes up once per item in mapping order, so positionInArea always equals
                // indexInModule.
                var pos = 0
                return existRecordVideoCacheBeanList.mapIndexed { index, videoCacheBean ->
                    OfflineModeRecommendDownloadedVideoSingleUIModel(
                        videoCacheBean = videoCacheBean,
                        indexInModule = index,
                        moduleIndex = moduleIndex,
                        positionInArea = pos++,
                    )
                }
            } else {
                return emptyList()
            }
        } else {
            return emptyList()
        }
    }

}
