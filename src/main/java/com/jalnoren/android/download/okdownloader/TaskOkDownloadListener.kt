package com.jalnoren.android.download.okdownloader

import android.os.Handler
import android.os.Looper
import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * 单个任务的下载监听
 *
 * 把 OkDownload 的回调转成任务状态（状态码同 TaskStateCallbackDispatcher.publishTaskState）并写入下载记录。
 * 下载完成后校验 MD5；失败时按 taskBean.retryCount 延迟重试，先用备用 url，备用 url 用完后用主 url。
 * 被 cancelAndMark 标记停止的任务不再重试。
 */
internal class TaskOkDownloadListener(
    private val taskBean: TaskBean,
    private val downloadTask: DownloadTask,
    private val control: OkDownloadTaskControlImpl
) : DownloadListener1() {

    /**
     * 已重试次数
     */
    private var retryTimes = 0

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        control.logMessage("${taskBean.fileName} start")
        TaskStateCallbackDispatcher.publishTaskState(taskBean, 1)
        DownloadManager.updateTaskStatus(taskBean, 1)
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    /**
     * Progress is in hundredths of a percent (0..10000); an unknown length reports 0.
     */
    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        val progress = if (totalLength > 0) (currentOffset * 10000 / totalLength).toInt() else 0
        TaskStateCallbackDispatcher.publishTaskState(
            taskBean, 6, progress = progress, totalBytes = totalLength, nowBytes = currentOffset
        )
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) {
        when (cause) {
            EndCause.COMPLETED -> {
                if (DownloadTaskHelper.verifyFileMd5(taskBean, task)) {
                    TaskStateCallbackDispatcher.publishTaskState(taskBean, 8)
                    DownloadManager.updateTaskStatus(taskBean, 8)
                } else {
                    onFailed("md5 check failed", null)
                }
            }
            EndCause.CANCELED -> {
                // A task replaced by enqueue carries the extra tag; its cancel is not reported.
                if (task.getTag(control.extraKey) == true) return
                TaskStateCallbackDispatcher.publishTaskState(taskBean, 4)
                DownloadManager.updateTaskStatus(taskBean, 4)
            }
            else -> onFailed(cause.name, realCause)
        }
    }

    private fun onFailed(error: String, exception: Exception?) {
        val taskKey = taskBean.getTaskKey()
        if (control.stoppedMap[taskKey] != true && retryTimes < taskBean.retryCount) {
            retryTimes++
            control.logMessage("${taskBean.fileName} failed: $error, retry $retryTimes")
            TaskStateCallbackDispatcher.publishTaskState(taskBean, 7, retryCount = retryTimes)
            val handler = control.handlerMap.getOrPut(taskKey) { Handler(Looper.getMainLooper()) }
            handler.postDelayed({ retry() }, RETRY_DELAY_MILLIS)
            return
        }
        TaskStateCallbackDispatcher.publishTaskState(taskBean, 5, error = error, exception = exception)
        DownloadManager.updateTaskStatus(taskBean, 5)
    }

    /**
     * Retry n takes standby url n-1 while there is one, and the main url after that.
     */
    private fun retry() {
        if (control.stoppedMap[taskBean.getTaskKey()] == true) return
        val retryTask = DownloadTaskHelper.createDownloadTask(taskBean, retryTimes - 1)
            ?: DownloadTaskHelper.buildDownloadTask(taskBean)
        control.logMessage("${downloadTask.url} retry with ${retryTask.url}")
        retryTask.enqueue(this)
    }

    companion object {
        private const val RETRY_DELAY_MILLIS = 1000L
    }
}
