/*
 * Gives every download-listener callback an empty default body, so a subclass overrides only the
 * events it handles. Each instance carries the video id it was created for, which subclasses can
 * use to tie callbacks to that video.
 */
package com.ralbetec.jalnoren.base.offline.download.ifs

import com.jalnoren.android.downloader.base.task.ITaskDownloadListener
import com.jalnoren.android.downloader.base.task.TaskBean

/**
 * Abstract even with no abstract members, so it is used only through a subclass.
 */
abstract class TaskDownloadListenerAdapter(val videoId: String) :
    ITaskDownloadListener {
    override fun onTaskAdded(taskBean: TaskBean) {}
    override fun onTaskStarted(taskBean: TaskBean) {}
    override fun onTaskProgress(
        taskBean: TaskBean, progress: Int,
        currentBytes: Long, totalBytes: Long,
    ) {
    }

    override fun onTaskPaused(taskBean: TaskBean) {}
    override fun onTaskResumed(taskBean: TaskBean) {}
    override fun onTaskFailed(taskBean: TaskBean, error: String, e: Exception?) {}
    override fun onTaskCompleted(taskBean: TaskBean) {}
    override fun onTaskCanceled(taskBean: TaskBean) {}
    override fun onTaskRetry(taskBean: TaskBean, retryCount: Int) {}
}
