/*
 * Combines single-task and task-group control with setup and an active-task count that
 * DownloadManager sums across downloaders.
 */
package com.jalnoren.android.downloader.base

import com.jalnoren.android.downloader.base.task.IDownloadTaskControl
import com.jalnoren.android.downloader.base.taskgroup.IDownloadTaskGroupControl

interface IDownloader : IDownloadTaskControl, IDownloadTaskGroupControl {
    fun init()
    fun getActiveTaskCount(): Int
}
