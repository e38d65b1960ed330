/*
 * Stores offline-resource downloads in two tables and reads or clears them. The suspend add method
 * upserts a download record under the video key. It then fills a cached-video bean from the page
 * item, the download bean and the global offline config, and saves it under the same key. Query
 * and delete touch only the download-record table.
 */
package com.ralbetec.jalnoren.base.offline

import com.bumptech.glide.Glide
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.offline.download.bean.OfflineResourceDownloadRecord
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 离线资源下载的数据库管理
 */
class OfflineResourceTaskDBHelper {
    companion object {
        /**
         * Must run inside a coroutine because of the main-thread switch, and both saves match on
         * videoId = key, so a repeated key targets the same rows.
         */
        suspend fun addOfflineResourceDownloadRecord(
            key: String,
            downloadUrl: String,
            policyId: String,
            dataBean: DataBean<MainFieldDataBean>,
            videoDownloadBean: VideoDownloadBean
        ) {
            OfflineResourceDownloadRecord(
                key,
                downloadUrl,
                policyId
            ).saveOrUpdate("videoId = ?", key)

            val videoBean = VideoCacheBean()
            videoBean.albumId = 9999
            val config =
                GlobalConfigDataProvider.getInstance().offlineResourceConfig
            videoBean.albumName = config?.albumName ?: ""
            videoBean.videoId = NumberParseUtil.parseInt(key).toInt()

            val mainBean = dataBean.fieldData
            // Without detail data, name and image stay unset and no preload runs; with it, a null
            // or empty name or cover falls back to the item title or picture.
            if (mainBean != null) {
                // 有详情
                videoBean.videoName =
                    if (mainBean.name.isNullOrEmpty()) dataBean.title else mainBean.name
                videoBean.videoImg =
                    if (mainBean.coverUrl.isNullOrEmpty()) dataBean.picUrl else mainBean.coverUrl
                // Only the Glide preload runs on Dispatchers.Main; the remaining field writes
                // resume on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    Glide.with(BBModuleManager.getContext())
                        .load(videoBean.videoImg)
                        .preload()
                }
            }
            videoBean.videoType = 2
            videoBean.no = dataBean.no
            videoBean.videoDefinition = videoDownloadBean.bitType.toString()
            videoBean.videoFileLength = videoDownloadBean.fileSize
            // The policyId parameter is stored as the cache path, while the bean's policyId field
            // below takes the download bean's cloudId instead.
            videoBean.videoCachePath = policyId
            videoBean.standardType = videoDownloadBean.standardType
            videoBean.fileType = videoDownloadBean.fileType
            videoBean.policyId = videoDownloadBean.cloudId.toString()
            videoBean.duration = videoDownloadBean.duration
            videoBean.language = videoDownloadBean.lang

            videoBean.date = System.currentTimeMillis()
            videoBean.orderDate = System.currentTimeMillis()
            videoBean.saveOrUpdate("videoId = ?", key)
        }


        fun queryAllOfflineResourceDownloadRecords(): List<OfflineResourceDownloadRecord?>? {
            // On any exception it logs the message and returns null, so callers must tell a failed
            // query apart from an empty list.
            return try {
                DatabaseManager.where("").find(OfflineResourceDownloadRecord::class.java)
            } catch (e: Exception) {
                L.error("OfflineResourceTaskDBHelper", "queryAllOfflineResourceDownloadRecord>${e.message}")
                null
            }
        }

        fun deleteAllOfflineResourceDownloadRecords() {
            // Clears only download records; cached-video rows written by the add method remain.
            DatabaseManager.getInstance().deleteAll(OfflineResourceDownloadRecord::class.java)
        }
    }
}
