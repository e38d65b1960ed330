/*
 * Measures how long each video download runs and reports download analytics. Each sourceId gets
 * one database row holding its start time, accumulated total and last state. After register is
 * called, EventBus delivers DownloadEvents to onEventMainThread, which moves each one onto a
 * single-thread dispatcher. There it updates the row through updateDownloadState and uses the
 * in-memory activeSourceIds set so a start report goes out once per download and a completion
 * report only for downloads seen starting. The other methods read, delete or bulk-reset these rows
 * through findUseTimeBean or direct queries.
 */
package com.ralbetec.jalnoren.base.download.video

import android.content.ContentValues
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoDownloadReporter
import com.ralbetec.jalnoren.base.video.filter.DownloadDefinitionFilter
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 视频下载时长统计
 */
object VideoDownloadUseTimeHelper {

    /**
     * 当前正在下载的资源id
     */
    private val activeSourceIds = HashSet<String>()

    /**
     * Download events are handled one at a time, in arrival order, on this background thread.
     */
    private val eventDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    @JvmStatic
    fun getActiveSourceIds(): HashSet<String> {
        // Returns the set the event handler adds to and removes from, not a copy, so a caller that
        // changes it alters which later finish or error events get reported.
        return activeSourceIds
    }


    fun deleteUseTime(sourceId: String?) {
        // A null sourceId, a missing row or a failed query leaves nothing to delete, and the call
        // does nothing.
        findUseTimeBean(sourceId)?.delete()
    }

    /**
     * 查询总下载时长
     */
    fun queryTotalUseTime(sourceId: String?): Long {
        // Returns -1 when sourceId is null, no row exists or the query throws, which keeps it
        // apart from a genuine 0 total, such as one left after an ERROR reset.
        val useTimeBean = findUseTimeBean(sourceId)
        if (useTimeBean != null) {
            return useTimeBean.totalUseTime
        }
        return -1
    }

    fun register() {
        // Checking first makes repeated calls harmless; no events reach onEventMainThread until
        // this has run once.
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }


    fun findUseTimeBean(sourceId: String?): VideoDownloadUseTimeBean? {
        return sourceId?.let {
            try {
                // Takes the first row matching sourceId. Exceptions are printed and turned into
                // null, so callers cannot tell a missing row from a failed query.
                DatabaseManager.where(VideoDownloadUseTimeBean::sourceId.name + " = ?", it)
                    .find(VideoDownloadUseTimeBean::class.java).firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun resetAllUseTimes() {
        try {
            val values = ContentValues()
            // With startTime set to 0, a later STOPPED or FINISHED adds nothing for the
            // interrupted span, while totals already accumulated are kept.
            values.put(VideoDownloadUseTimeBean::startTime.name, 0L)
            values.put(
                VideoDownloadUseTimeBean::downloadState.name,
                DownloadState.STOPPED.value()
            )
            val database = DatabaseManager.getInstance().getIDatabaseForClass(
                VideoDownloadUseTimeBean::class.java
            )
            // Any exception from the update is swallowed silently, leaving rows as they were.
            database?.updateAll(VideoDownloadUseTimeBean::class.java, values, "")
        } catch (ignored: Throwable) {

        }
    }


    fun updateDownloadState(sourceId: String, downloadState: Int) {
        try {
            // Queries the database directly instead of through findUseTimeBean, so a query
            // exception goes to the catch below.
            val useTimeBean =
                DatabaseManager.where(VideoDownloadUseTimeBean::sourceId.name + " = ?", sourceId)
                    .find(VideoDownloadUseTimeBean::class.java).firstOrNull()
            if (useTimeBean == null) {
                // A first event of any state creates the row with startTime set to now and that
                // state, without accumulating any time.
                VideoDownloadUseTimeBean(
                    sourceId, System.currentTimeMillis(), downloadState = downloadState
                ).save()
            } else {
                if (downloadState == useTimeBean.downloadState) {
                    // Repeating the current state is ignored, so a second STARTED does not move
                    // startTime forward and lose elapsed time.
                    return
                }
                if (downloadState == DownloadState.STARTED.value()) {
                    useTimeBean.startTime = System.currentTimeMillis()
                } else if (downloadState == DownloadState.ERROR.value()) {
                    useTimeBean.startTime = 0
                    // An error discards all time measured so far for this download.
                    useTimeBean.totalUseTime = 0
                } else if (downloadState == DownloadState.STOPPED.value() || downloadState == DownloadState.FINISHED.value()) {
                    val currentTime =
                        if (useTimeBean.startTime == 0L || System.currentTimeMillis() < useTimeBean.startTime) 0 else System.currentTimeMillis() - useTimeBean.startTime
                    useTimeBean.totalUseTime += currentTime
                }
                useTimeBean.downloadState = downloadState
                // Writes the changed row back, matched by sourceId.
                useTimeBean.saveOrUpdate(
                    (VideoDownloadUseTimeBean::sourceId.name + " = ?"),
                    sourceId
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收来自EventBus下载状态改变事件
     */
    @Subscribe
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        // Database writes and report building run in arrival order on one background thread
        // instead of the main thread.
        BaseApp.appScope.launch(eventDispatcher) {
            // Events without downloadInfo and downloads that are not of type VIDEO are dropped.
            downloadEvent.downloadInfo?.let {
                if (it.type == DownloadInfo.Type.VIDEO) {
                    val state = it.state
                    val sourceId = it.sourceId
                    L.log(
                        "MainViewModel",
                        "onDownloadEvent>state = $state ,id = $sourceId"
                    )

                    val networkType =
                        if (NetworkUtils.isWifiConnected(BBModuleManager.getContext())) 1 else 2
                    val videoId = DownloadKeyUtil.parseKeyId(it.sourceId)
                    val definition = it.videoDefinition
                    val videoDownloadPolicyBean =
                        VideoItemDownloadPolicyHelper.findByVideoId(videoId)
                    val policyId: String =
                        if (videoDownloadPolicyBean != null) videoDownloadPolicyBean.downloadPolicyId else "0"
                    // One timestamp taken here is passed to the count report for this event.
                    val time = System.currentTimeMillis()
                    when (it.state) {
                        DownloadState.STARTED -> {
                            // The row is updated before the duplicate check, so the duration
                            // bookkeeping runs even when the start report is skipped.
                            updateDownloadState(
                                it.sourceId,
                                DownloadState.STARTED.value()
                            )
                            if (activeSourceIds.contains(it.sourceId)) {
                                // Leaves only this coroutine when the download is already active,
                                // so a resumed download sends no second start report.
                                return@launch
                            } else {
                                activeSourceIds.add(it.sourceId)
                            }
                            VideoDownloadReporter.reportDownloadDuration(
                                videoId,
                                (it.albumId),
                                definition,
                                policyId,
                                networkType,
                                it.videoType,
                                it.fileLength,
                                DownloadDefinitionFilter.buildDownloadCompleteParams(
                                    it.sourceId,
                                    -1,
                                    it.bundleType
                                )
                            )
                        }
                        DownloadState.STOPPED -> {
                            // STOPPED leaves the sourceId in activeSourceIds, so a later FINISHED
                            // or ERROR still sends its completion reports.
                            updateDownloadState(
                                it.sourceId,
                                DownloadState.STOPPED.value()
                            )
                        }
                        DownloadState.FINISHED -> {
                            updateDownloadState(
                                it.sourceId,
                                DownloadState.FINISHED.value()
                            )
                            // Completion is reported only for downloads whose start was seen since
                            // the process began, because activeSourceIds is held only in memory;
                            // removing the id first means a duplicate FINISHED reports nothing.
                            if (activeSourceIds.contains(it.sourceId)) {
                                activeSourceIds.remove(it.sourceId)
                                VideoDownloadReporter.reportDownloadDuration(
                                    videoId,
                                    (it.albumId),
                                    definition,
                                    policyId,
                                    networkType,
                                    it.videoType,
                                    it.fileLength,
                                    DownloadDefinitionFilter.buildDownloadCompleteParams(
                                        it.sourceId,
                                        1,
                                        it.bundleType
                                    )
                                )
                                // The count report receives 1 and a true status map for success,
                                // while the ERROR branch passes 0 and false.
                                SharjahAssistHelper.videoDownloadCount(
                                    videoId, (it.albumId), definition, policyId, networkType,
                                    it.videoType, it.fileLength, time, 1,
                                    DownloadDefinitionFilter.buildRemoteStatusMap(
                                        it.sourceId,
                                        true,
                                        it.bundleType
                                    )
                                )
                            }
                        }
                        DownloadState.ERROR -> {
                            updateDownloadState(
                                it.sourceId,
                                DownloadState.ERROR.value()
                            )
                            // As with FINISHED, an error for a download never seen starting
                            // updates the row but sends no reports.
                            if (activeSourceIds.contains(it.sourceId)) {
                                activeSourceIds.remove(it.sourceId)
                                VideoDownloadReporter.reportDownloadDuration(
                                    videoId,
                                    (it.albumId),
                                    definition,
                                    policyId,
                                    networkType,
                                    it.videoType,
                                    it.fileLength,
                                    DownloadDefinitionFilter.buildDownloadCompleteParams(
                                        it.sourceId,
                                        0,
                                        it.bundleType
                                    )
                                )
                                SharjahAssistHelper.videoDownloadCount(
                                    videoId, (it.albumId), definition, policyId, networkType,
                                    it.videoType, it.fileLength, time, 0,
                                    DownloadDefinitionFilter.buildRemoteStatusMap(
                                        it.sourceId,
                                        false,
                                        it.bundleType
                                    )
                                )
                            }
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
            }
        }
    }
}
