/*
 * Reads the video download records held by DownloadManager on the IO dispatcher and turns them
 * into UI models for three lists: in-progress downloads, downloaded albums and one album's
 * episodes. It also turns them into VideoDetailBean lists for playback. Most queries first call
 * filterInvalidDownloads and then wrap their work in runCatching, so a failure comes back as a
 * failed Result rather than a thrown exception. queryDownloadTopicListData caches the unfinished
 * downloads in pendingDownloads, and deleting the album list's entrance item later removes exactly
 * that cached list, so that query must run before such a deletion removes anything.
 */
package com.ralbetec.jalnoren.android.mytab.repository

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.bean.VideoDownloadingUIModel
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDetailDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.helper.MyTabDownloadHelper
import com.ralbetec.jalnoren.base.download.video.VideoDownloadUseTimeHelper
import com.ralbetec.jalnoren.base.framework.ext.downloadInfoToDetail
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.core.service.video.DownloadFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Desc: 视频下载仓库
 */
class DownloadVideoRepository {

    /**
     * Unfinished video downloads captured by the last queryDownloadTopicListData call, oldest date
     * first. It is null before that call or when the inner query failed, and becomes an empty list
     * once deletePendingDownloads has run.
     */
    var pendingDownloads: List<DownloadInfo>? = null

    suspend fun queryVideoDownloadingInfoUIModel(): Result<List<VideoDownloadingUIModel>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                DownloadFileHelper().filterInvalidDownloads()
                //下载中的列表，按id升序
                val downloadingList = (DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO) as List<DownloadInfo>?)
                // A null or empty list from the manager is a successful empty result, not a
                // failure.
                if (downloadingList.isNullOrEmpty()) {
                    return@runCatching emptyList()
                }
                // Finished downloads are dropped and the rest are sorted by id, so the index is
                // the row's place among unfinished items. For example, ids 7, 3 and 5 with 5
                // finished give id 3 at index 0 and id 7 at index 1.
                downloadingList
                    .filter { it.state != DownloadState.FINISHED }
                    .sortedBy { it.getId() }
                    .asSequence()
                    .mapIndexed { index, download ->
                        val bean = PriceInfoBean.fromJson(download.albumPriceInfo)
                        val isPriceValid = VideoSingleBean.isPriceInfoValid(bean)
                        // The trial flag comes from comparing the album price info with the
                        // download's price and refPrice.
                        val isDiscounted = VideoSingleBean.isDiscounted(bean, download.price, download.refPrice)
                        VideoDownloadingUIModel(download, index, memberEnabled = isPriceValid, trialEnabled = isDiscounted)
                    }
                    .toList()
            }
        }
    }

    /**
     * 查询已缓存的专辑 转 UI Model
     */
    suspend fun queryDownloadTopicListData(): Result<ArrayList<VideoTopicDownloadUIModel>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Calls the date-sorted query rather than the id-sorted UI-model query, and stores
                // its result even when it is null.
                pendingDownloads = queryVideoDownloadingInfoList().getOrNull()
                val resultList = arrayListOf<VideoTopicDownloadUIModel>()
                //如果下载队列里还有任务未完成，就显示正在下载入口
                if (CollectionUtils.isNotEmpty(pendingDownloads)) {
                    // The entrance row carries an empty album bean and a tag that
                    // isLoadingEntranceItem matches. The album rows below also number from 0, so
                    // two rows can share position 0.
                    resultList.add(VideoTopicDownloadUIModel(DownloadAlbumBean(), position = 0, tag = "loadingEntranceItem"))
                }
                // Albums with an albumNumber of zero or less are skipped, and the rest are ordered
                // newest updateTime first.
                val topicList = DownloadManager.getVideoDownloadAlbumBeanList2() as List<DownloadAlbumBean>?
                if (!topicList.isNullOrEmpty()) {
                    resultList.addAll(
                        topicList
                            .filter { it.albumNumber > 0 }
                            .sortedByDescending { it.updateTime }
                            .asSequence()
                            .mapIndexed { index, topic ->
                                val bean = PriceInfoBean.fromJson(topic.albumPriceInfo)
                                val isPriceValid = VideoSingleBean.isPriceInfoValid(bean)
                                // Album rows use isSpecialPrice with the price alone, while the
                                // episode and downloading rows use isDiscounted with both price
                                // and refPrice.
                                val isSpecialPrice = VideoSingleBean.isSpecialPrice(bean, topic.price)
                                VideoTopicDownloadUIModel(albumBean = topic, position = index, tag = "", memberEnabled = isPriceValid, trialEnabled = isSpecialPrice)
                            }
                            .toList())
                }
                resultList
            }
        }
    }

    /**
     * 查询已缓存的影视 转 UI Model
     */
    suspend fun queryVideoDownloadInfoListByTopicId(
        topicId: Int,
        lang: String
    ): Result<List<VideoTopicDetailDownloadUIModel>> = withContext(Dispatchers.IO) {
        runCatching {
            DownloadFileHelper().filterInvalidDownloads()
            // No state filter is applied here, so unfinished episodes of the album are listed
            // alongside finished ones, ordered by episode number.
            val list = (DownloadManager.getVideoDownloadInfoListByAlbumId2(topicId, lang) as List<DownloadInfo>?)
            if (list.isNullOrEmpty()) {
                return@runCatching emptyList()
            }
            list.sortedBy {
                it.getNo()
            }.asSequence().mapIndexed { index, videoDownload ->
                val bean = PriceInfoBean.fromJson(videoDownload.albumPriceInfo)
                val isPriceValid = VideoSingleBean.isPriceInfoValid(bean)
                val isSpecialPrice = VideoSingleBean.isDiscounted(bean, videoDownload.price, videoDownload.refPrice)
                VideoTopicDetailDownloadUIModel(downloadInfo = videoDownload, position = index, tag = "", memberEnabled = isPriceValid, trialEnabled = isSpecialPrice)
            }.toList()
        }
    }

    /**
     * 删除缓存列表
     */
    suspend fun deleteVideoDownload(deleteList: List<AbsLocalDataUIModel>): Boolean {
        // Items are handled in list order. The first exception stops the loop and yields false,
        // but deletions already done stay done. True means every item was handled.
        return withContext(Dispatchers.IO) {
            runCatching {
                deleteList.forEach { item ->
                    when (item) {
                        is VideoTopicDownloadUIModel -> {
                            // The tagged entrance row stands for all pending downloads, not for a
                            // real album.
                            if (isLoadingEntranceItem(item)) {
                                //正在下载入口 就执行删除待下载列表
                                deletePendingDownloads()
                            } else {
                                // Any other album row removes the whole downloaded album.
                                MyTabDownloadHelper.removeAlbumDownload(item.albumBean)
                            }
                        }

                        is VideoTopicDetailDownloadUIModel -> {
                            // Removes only the single episode download behind this row.
                            MyTabDownloadHelper.removeDownload(item.downloadInfo)
                        }

                        is VideoDownloadingUIModel -> {
                            //删除时直接取全部视频下载列表
                            (DownloadManager.getDownloadInfoList4(DownloadInfo.Type.VIDEO) as List<DownloadInfo>?)?.forEach {
                                // Any one downloading row in deleteList removes every video
                                // download returned by getDownloadInfoList4, not just its own. The
                                // same pass repeats for each further such row. Each removed
                                // download also loses its use-time record, keyed by sourceId.
                                DownloadManager.removeDownload3(it)
                                //删除使用时长的记录
                                VideoDownloadUseTimeHelper.deleteUseTime(it.sourceId)
                            }
                        }
                    }
                }
                true
            }.getOrDefault(false)
        }
    }

    /**
     * 删除正在下载的UIModel列表中的下载任务
     */
    suspend fun deleteVideoDownloadingInfo(dataList: List<Any>) {
        // Runs on the caller's dispatcher without runCatching, so a failure in removeDownload
        // reaches the caller. Entries of other types are ignored.
        dataList.filterIsInstance<VideoDownloadingUIModel>().forEach {
            MyTabDownloadHelper.removeDownload(it.downloadInfo)
        }
    }


    /**
     * 获取PlayLibs的实体类集合
     */
    suspend fun getDownloadingVideoDetailBeanList(tmpList: List<VideoTopicDetailDownloadUIModel>?): Result<List<VideoDetailBean>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // A null or empty input gives a successful empty list.
                if (tmpList.isNullOrEmpty()) {
                    return@runCatching emptyList()
                }
                // Each UI model is copied field by field into a new VideoDetailBean, keeping the
                // input order. The ids, names, local policy, duration and language come from the
                // downloaded episode.
                tmpList.map { descriptor ->
                    VideoDetailBean().apply {
                        albumId = descriptor.albumId
                        albumName = descriptor.albumName
                        albumDescribe = descriptor.albumDescribe
                        albumImage = descriptor.albumImage
                        id = descriptor.videoId
                        no = descriptor.no
                        name = descriptor.videoName
                        img = descriptor.iconPathText
                        videoFileLength = descriptor.fileLength
                        mediaType = descriptor.videoType
                        videoDefinition = descriptor.videoDefinition
                        localPolicyID = descriptor.downloadPolicyId
                        localDuration = descriptor.duration
                        defaultLang = descriptor.language
                        sysTag = descriptor.sysTag
                        fileType = descriptor.fileType
                    }
                }.toList()
            }
        }
    }

    /**
     * 过滤出需要的下载列表
     */
    suspend fun queryDownloadList2VideoDetailListByTopicId(topicId: Int, lang: String): Result<List<VideoDetailBean>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The album's downloads are read again from the manager here, not taken from any
                // UI list.
                DownloadFileHelper().filterInvalidDownloads()
                val downloadList = (DownloadManager.getVideoDownloadInfoListByAlbumId2(topicId, lang) as List<DownloadInfo>?)
                if (downloadList.isNullOrEmpty()) {
                    return@runCatching emptyList()
                }
                // Sorting by episode number happens before the filter, so only finished downloads
                // come out, in episode order, each converted by downloadInfoToDetail.
                downloadList
                    .sortedBy { it.getNo() }
                    //过滤出完整的视频缓存
                    .filter {
                        it.state == DownloadState.FINISHED
                    }.asSequence().map {
                        //转变为 playLibs需要的实体类
                        val detailBean = it.downloadInfoToDetail()
                        detailBean
                    }.toList()
            }
        }
    }

    /**
     * 查询下载列表项, 根据下载item的状态过滤、按时间排序出需要的下载列表
     */
    suspend fun queryVideoDownloadingInfoList(): Result<List<DownloadInfo>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Invalid downloads are cleared before the read, as in the other manager queries.
                DownloadFileHelper().filterInvalidDownloads()
                val downloadList = (DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO) as List<DownloadInfo>?)
                if (downloadList.isNullOrEmpty()) {
                    return@runCatching emptyList()
                }
                // Keeps only unfinished video downloads, oldest date first. This is the order
                // pendingDownloads holds, unlike the id order of the downloading UI list.
                downloadList
                    //过滤出 未完成的下载
                    .filter {
                        it.state != DownloadState.FINISHED
                    }
                    .sortedBy {
                        it.date
                    }
            }
        }
    }

    private fun isLoadingEntranceItem(resultList: VideoTopicDownloadUIModel): Boolean {
        // Matches the literal tag set on the entrance row when the album list is built.
        return StringUtils.equals(resultList.tag, "loadingEntranceItem")
    }

    /**
     * Does nothing while pendingDownloads is null. Otherwise it removes each cached download and
     * stores an empty list, so a second call removes nothing. Unlike the downloading-row branch,
     * it leaves use-time records in place.
     */
    private fun deletePendingDownloads() {
        pendingDownloads?.let {
            pendingDownloads = it.toMutableList().run {
                forEach { download ->
                    DownloadManager.removeDownload3(download)
                }
                clear()
                toList()
            }
        }
    }
}
