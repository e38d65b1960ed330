package com.jalnoren.android.downloader.base

import com.jalnoren.android.downloader.base.pendingtask.PendingTaskBean
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean

/**
 * 下载记录与等待队列记录的数据库操作
 */
internal interface IDBControl {

    fun addPendingRecord(pendingTaskBean: PendingTaskBean)

    fun deletePendingRecord(pendingTaskBean: PendingTaskBean)

    fun deleteTaskGroupRecord(taskGroupBean: TaskGroupBean)

    fun deleteTaskRecord(taskBean: TaskBean)

    fun updateDownloadRecord(taskBean: TaskBean, state: Int)

    fun updateDownloadRecord(taskGroupBean: TaskGroupBean, taskBean: TaskBean, state: Int)

    fun updateGroupDownloadRecord(taskGroupBean: TaskGroupBean, state: Int)
}
