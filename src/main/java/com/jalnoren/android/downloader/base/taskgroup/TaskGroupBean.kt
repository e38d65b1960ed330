/*
 * Holds a download group's tasks, tag, downloader key, id and auto-start flag, and forwards the
 * group's start and cancel to DownloadManager. All fields are fixed at construction.
 * DownloadManager receives start's argument, not the stored autoStart.
 */
package com.jalnoren.android.downloader.base.taskgroup

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean

class TaskGroupBean : ITaskGroupBeanInnerControl {
    val taskBeanList: List<TaskBean>
    val groupTag: String

    val downloaderKey: String

    /**
     * 当前任务组的ID值，只要能保证一个组模型有一个不同的标记值就好了
     */
    val groupId: Long

    /**
     * 是否自动启动
     */
    val autoStart: Boolean

    constructor(taskBeanList: List<TaskBean>, groupTag: String, downloaderKey: String, autoStart: Boolean) {
        this.taskBeanList = taskBeanList
        this.groupTag = groupTag
        this.downloaderKey = downloaderKey
        // The id is the hash of the current milliseconds string joined with the tag, so same-tag
        // groups built in different milliseconds usually differ; hash collisions remain possible.
        groupId = (System.currentTimeMillis().toString() + groupTag).hashCode().toLong()
        this.autoStart = autoStart
    }

    constructor(
        taskBeanList: List<TaskBean>,
        groupTag: String,
        downloaderKey: String,
        groupId: Long,
        autoStart: Boolean
    ) {
        this.taskBeanList = taskBeanList
        this.groupTag = groupTag
        this.downloaderKey = downloaderKey
        this.groupId = groupId
        this.autoStart = autoStart
    }

    override fun start(autoStart: Boolean) {
        DownloadManager.startGroup(this, autoStart)
    }

    override fun cancel() {
        DownloadManager.cancelGroup(this)
    }
}
