/*
 * Lets the library start a task group, with an auto-start flag, or cancel it.
 */
package com.jalnoren.android.downloader.base.taskgroup

import androidx.annotation.RestrictTo

/**
 * Describe：控制任务组下载的接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface IDownloadTaskGroupControl {

    fun startGroup(taskGroup: TaskGroupBean, autoStart: Boolean)

    fun cancelGroup(taskGroup: TaskGroupBean)
}
