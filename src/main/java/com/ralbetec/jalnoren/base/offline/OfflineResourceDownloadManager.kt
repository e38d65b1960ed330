/*
 * Downloads a queue of videos for offline use, one at a time. startDownloadProcess stores the list
 * and resets currentIndex, then posts a what=0 message to a main-thread Handler. The handler picks
 * the item at currentIndex and passes it back to itself as what=1, which launches downloadSingle
 * on the IO scope. downloadSingle fetches a play address and hands it to downloadImpl, which
 * creates a downloader task and listens for its events. Only a completed task with more than 600
 * MB free advances currentIndex and schedules the next item, so any failure halts the queue.
 */
package com.ralbetec.jalnoren.base.offline

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean
import com.ralbetec.android.cache.base.file.Md5FileNameGenerator
import com.ralbetec.android.cache.base.utils.StorageUtils
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.countDownCoroutines
import com.ralbetec.jalnoren.base.offline.download.ifs.IOfflineDownload
import com.ralbetec.jalnoren.base.offline.download.ifs.TaskDownloadListenerAdapter
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 离线资源下载
 *
 */
class OfflineResourceDownloadManager : IOfflineDownload {
    /**
     * Supplies the play address for each item and the check that runs before the task is created.
     */
    private val repo: OfflineResourceDownloadRepo by lazy(LazyThreadSafetyMode.NONE) { OfflineResourceDownloadRepo() }
    private val md5FileNameGenerator: Md5FileNameGenerator by lazy(LazyThreadSafetyMode.NONE) { Md5FileNameGenerator() }
    val coroutineScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Holds only the most recent task, so pauseDownload and resumeDownload act on that single
     * task.
     */
    private var currentTask: TaskBean? = null
    /**
     * Index into dataList of the item now downloading. Only onTaskCompleted advances it, and only
     * when hasEnoughStorage passes.
     */
    private var currentIndex: Int = 0
    private var dataList: List<DataBean<MainFieldDataBean>>? = emptyList()
    /**
     * Stays 0, since nothing in this class assigns it; it is sent as the video type in every
     * address request.
     */
    private var videoType = 0
    /**
     * The 180-second watchdog started in onTaskStarted and cancelled in onTaskCompleted.
     */
    private var downloadJob: Job? = null
    /**
     * Bound to the main looper, so scheduling is serialized there while the network and download
     * work runs on the IO scope.
     */
    private val handler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // getOrNull ends the queue quietly once the index runs past the end. With 3
                    // items, currentIndex 3 gives null and no message is sent.
                    0 -> {
                        // 取出当前下标的任务，交给下载协程
                        val bean = dataList?.getOrNull(currentIndex)
                        if (bean != null) {
                            sendMessage(Message().also {
                                it.what = 1
                                it.obj = bean
                            })
                        }
                    }
                    // The address request is a suspend call, so it leaves the main thread through
                    // the IO scope.
                    1 -> {
                        val obj = msg.obj
                        coroutineScope.launch {
                            // The is check only confirms DataBean; the MainFieldDataBean type
                            // argument is cast without a check.
                            if (obj is DataBean<*>)
                                downloadSingle(obj as DataBean<MainFieldDataBean>)
                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }

    /**
     * level defaults to 0 and is sent with the request; the language code fills two request
     * arguments.
     */
    private suspend fun downloadSingle(dataBean: DataBean<MainFieldDataBean>, level: Int = 0) {
        // 1、 先从服务端拿到播放地址
        val apiResult = repo.getDownloadUrl(
            dataBean.id.toString(),
            videoType,
            level,
            AppLanguageUtil.getLanguageCode(),
            AppLanguageUtil.getLanguageCode()
        )
        // Used only in failure reports, to identify the request that failed.
        val params = "videoId=${dataBean.id},level=${level},lang=${AppLanguageUtil.getLanguageCode()}"
        // Each of these three early exits logs, reports and returns without touching currentIndex,
        // so no later item starts.
        if (apiResult.isFailure) {
            log("退出流程：请求下载地址失败> ${dataBean.id}，error = ${apiResult.exceptionOrNull()?.message}")
            SharjahUtils.reportOfflineDownloadFailure("下载失败_取下载地址_参数=${params}_error=${apiResult.exceptionOrNull()?.message}")
            return
        }
        val videoDownloadBean = apiResult.getOrNull()
        if (videoDownloadBean == null) {
            log("退出流程：请求下载地址接口结果为空> ${dataBean.id}")
            SharjahUtils.reportOfflineDownloadFailure("下载失败_取下载地址返回结果为空_参数=${params}_apiResult=${GsonUtils.toJson(apiResult.getOrNull())}")
            return
        }
        val url = videoDownloadBean.playUrl
        if (url.isNullOrEmpty()) {
            log("退出流程：请求下载地址为空> ${dataBean.id}")
            SharjahUtils.reportOfflineDownloadFailure("下载失败_取下载地址返回地址为空_参数=${params}_apiResult=${GsonUtils.toJson(apiResult.getOrNull())}")
            return
        }
        // Runs the repository's check on the fetched bean before the downloader is involved.
        repo.downloadCheck(videoDownloadBean)

        // 2、 走app内下载器
        downloadImpl(dataBean, videoDownloadBean)
    }

    private fun downloadImpl(
        dataBean: DataBean<MainFieldDataBean>,
        videoDownloadBean: VideoDownloadBean
    ) {
        // Files with fileType 1 are named from playUrl with an empty prefix. Other files also mix
        // in dataBean.id and bitType, so different bit types of one video get different names.
        val md5FileName = if (videoDownloadBean.fileType == 1) {
            md5FileNameGenerator.generate("", videoDownloadBean.playUrl)
        } else {
            md5FileNameGenerator.generate(dataBean.id + videoDownloadBean.bitType, videoDownloadBean.playUrl)
        }
        // Creates the task in the app cache directory under the generated name. The description
        // string becomes the task tag seen in the logs.
        currentTask = DownloadManager.createTaskBean(
            videoDownloadBean.playUrl,
            emptyList(),
            getDownloadPath(),
            md5FileName,
            "${dataBean.title}: id = ${dataBean.id},fileName = $md5FileName",
            "",
            0, 0
        )
        // The listener is keyed by dataBean.id, and the adapter gets the same id.
        DownloadManager.registerTaskListener(dataBean.id, object : TaskDownloadListenerAdapter(dataBean.id) {
            override fun onTaskCanceled(taskBean: TaskBean) {
                super.onTaskCanceled(taskBean)
                log("暂停任务 >> ${taskBean.taskTag}}")
            }

            // Only logs and reports. The queue does not move on, and the watchdog started in
            // onTaskStarted is not cancelled here.
            override fun onTaskFailed(taskBean: TaskBean, error: String, e: java.lang.Exception?) {
                super.onTaskFailed(taskBean, error, e)
                log("退出流程：单个下载失败> ${taskBean.taskTag}，error = $error ,msg = ${e?.message}")
                SharjahUtils.reportOfflineDownloadFailure("下载失败_下载器回调_下载地址=${taskBean.url}_error=${error}_exception=${e?.message}")
            }

            // The only path that can advance the queue. It stops the watchdog first so the task is
            // not restarted after success.
            override fun onTaskCompleted(taskBean: TaskBean) {
                // 取消此任务的倒计时
                downloadJob?.cancel()
                super.onTaskCompleted(taskBean)
                log("单个下载成功> ${taskBean.taskTag}")
                SharjahUtils.reportOfflineDownloadSuccess(videoId)
                // 数据库中添加一条任务
                coroutineScope.launch {
                    OfflineResourceTaskDBHelper.addOfflineResourceDownloadRecord(
                        videoId,
                        taskBean.url,
                        taskBean.path + File.separator + taskBean.fileName,
                        dataBean,
                        videoDownloadBean
                    )
                }
                // 下载完成后移除任务监听
                DownloadManager.removeTaskListener(videoId)
                // 磁盘剩余空间不大于600M 则停止后续下载
                if (hasEnoughStorage()) {
                    currentIndex++
                    scheduleNextDownload()
                }
            }

            override fun onTaskStarted(taskBean: TaskBean) {
                super.onTaskStarted(taskBean)
                // 启动后，如果3分钟内没有被onSuccess停止倒计时，就重新启动此任务
                if (downloadJob?.isActive == true) {
                    log("【异常】，倒计时3分钟查询重复启动！ >> ${taskBean.taskTag}}")
                }
                // Cancelling before replacing keeps at most one countdown tied to this class.
                downloadJob?.cancel()
                // Keeps a reference to this listener so the countdown lambda can register the same
                // object again.
                val listener = this
                // Watchdog of 180 seconds. If onSuccess has not cancelled it by then, onFinish
                // removes the task, registers this listener again for dataBean.id and starts the
                // same task again. It never moves to the next item.
                downloadJob = countDownCoroutines(
                    180, coroutineScope, null, null, onFinish = {
                        // 3分钟回调，认为任务已经失败了，重启同一个任务
                        taskBean?.let {
                            // Removes the stalled task before the listener is swapped and start is
                            // called on the same bean.
                            it.remove()
                            log("退出流程：单个任务下载失败> ${it.taskTag}")
                            DownloadManager.removeTaskListener(dataBean.id)
                            DownloadManager.registerTaskListener(dataBean.id, listener)
                            it.start()
                            return@countDownCoroutines
                        }
                        log("3分钟回调结束> ${taskBean?.taskTag ?: ""}")
                    }, onCancel = {
                        log("3分钟计时任务被取消> ${taskBean?.taskTag}")
                    })
            }
        })
        // resume is what first starts the new task.
        currentTask?.resume()
        log("开始单个下载:${currentTask?.taskTag} ,文件大小 = ${
            String.format(
                "%.2f",
                videoDownloadBean.fileSize / 1024f / 1024f
            )
        }MB")
    }

    /**
     * Files go to the cache directory of the module context, the same path stored in the database
     * record on completion.
     */
    private fun getDownloadPath() = StorageUtils.getCacheDirectory(BBModuleManager.getContext()).absolutePath

    // 逐个下载：上一个下载完成后，才调度下一个
    private fun scheduleNextDownload() {
        // Runs the what=0 branch on the main looper, which looks up dataList at currentIndex.
        handler.sendMessage(Message.obtain().also {
            it.what = 0
        })
    }

    // 检查磁盘空间
    fun hasEnoughStorage(): Boolean {
        // Integer division twice, so a value of 629145600 becomes 600 and counts as not enough,
        // while 630194176 (601) passes.
        if (SDCardUtils.getSDAvailSize() / 1024 / 1024 <= 600) {
            // 不足600M，停止下载
            log("流程结束：内存不足600MB")
            SharjahUtils.reportOfflineDownloadFailure("手机内存不足")
            return false
        }
        return true
    }

    // 暂停下载
    override fun pauseDownload() {
        // Cancelling reaches the listener's onTaskCanceled. currentIndex is unchanged, so
        // resumeDownload continues the same task.
        currentTask?.cancel()
    }

    // 移除待处理的消息和所有任务监听
    override fun release() {
        // Drops any queued what=0 or what=1 message. It then clears DownloadManager's whole
        // listener collection, not only the listeners registered here.
        handler.removeCallbacksAndMessages(null)
        DownloadManager.taskListeners.clear()
    }

    // 恢复下载
    override fun resumeDownload() {
        currentTask?.resume()
    }
    /**
     * 开始下载流程，按队列顺序逐个下载
     *
     * @param data 下载队列
     */
    override fun startDownloadProcess(data: List<DataBean<MainFieldDataBean>>?) {
        // A null list does nothing and leaves any previous state untouched; a non-null list
        // restarts from index 0.
        data ?: return
        dataList = data
        log("开始下载流程,下载队列 = ${data.asSequence().map { "[${it.title}_${it.id}] " }.toList()}")
        currentIndex = 0
        scheduleNextDownload()
    }

    companion object {
        fun log(msg: String) {
            // 拿到开发者配置，明确关闭了isShowAppLog时不打印日志
            val developerBean = BBDeveloper.getInstance().getDeveloperBean()
            // Prints when there is no developer config or when isShowAppLog is true.
            if (developerBean != null && !developerBean.isShowAppLog) {
                return
            }
            L.log("OfflineResourceDownloader", msg)
        }
    }
}
