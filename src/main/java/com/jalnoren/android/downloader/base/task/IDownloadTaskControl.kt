package com.jalnoren.android.downloader.base.task

import androidx.annotation.RestrictTo

/**
 * 下载任务控制器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface IDownloadTaskControl {


    /**
     * 添加任务
     */
    fun enqueue(taskBean: TaskBean)


    /**
     * 暂停下载
     */
    fun pause(taskBean: TaskBean)

    /**
     * 恢复下载
     */
    fun resume(taskBean: TaskBean)

    /**
     * 取消下载
     */
    fun cancel(taskBean: TaskBean)
}
