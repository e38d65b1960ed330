package com.jalnoren.android.downloader.base.taskgroup

/**
 * 任务组自身的控制，交给 DownloadManager 执行
 */
interface ITaskGroupBeanInnerControl {

    fun start(autoStart: Boolean)

    fun cancel()
}
