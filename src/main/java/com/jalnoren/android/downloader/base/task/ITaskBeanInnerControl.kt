package com.jalnoren.android.downloader.base.task

/**
 * 下载任务自身的控制，交给 DownloadManager 执行
 */
interface ITaskBeanInnerControl {

    fun start()

    fun remove()

    fun pause()

    fun resume()

    fun cancel()
}
