package com.jalnoren.android.download.okdownloader

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * 任务组的下载监听，组内所有 DownloadTask 共用一个实例
 *
 * downloadTasks[i] 对应 taskGroupBean.taskBeanList[i]。组状态码同
 * TaskStateCallbackDispatcher.publishTaskGroupState：第一个任务开始时 0，进度 4（万分比），
 * 所有任务结束后 5；被 startGroup/stopGroup 停止的组结束时，暂停发 1，取消发 2 和 3。
 */
internal class TaskGroupOkDownloadListener(
    private val taskGroupBean: TaskGroupBean,
    private val downloadTasks: List<DownloadTask>,
    private val control: OkDownloadTaskGroupControlImpl
) : DownloadListener1() {

    private val completedTaskList = mutableListOf<TaskBean>()
    private val failTaskList = mutableListOf<TaskBean>()

    /**
     * 每个任务的进度（万分比），下标同 downloadTasks
     */
    private val progressArray = IntArray(downloadTasks.size)

    private val canceledTaskList = mutableListOf<TaskBean>()

    private var started = false
    private var endedCount = 0

    private fun indexOf(task: DownloadTask) = downloadTasks.indexOf(task)

    private fun beanOf(task: DownloadTask): TaskBean? = taskGroupBean.taskBeanList.getOrNull(indexOf(task))

    @Synchronized
    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        if (!started) {
            started = true
            TaskStateCallbackDispatcher.publishTaskGroupState(taskGroupBean, 0)
        }
        beanOf(task)?.let { DownloadManager.updateGroupTaskStatus(taskGroupBean, it, 1) }
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    /**
     * The group progress is the mean of the tasks' progress, in hundredths of a percent.
     */
    @Synchronized
    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        val index = indexOf(task)
        if (index < 0 || totalLength <= 0) return
        progressArray[index] = (currentOffset * 10000 / totalLength).toInt()
        TaskStateCallbackDispatcher.publishTaskGroupState(
            taskGroupBean, 4,
            progress = progressArray.sum() / progressArray.size,
            completedTaskList = completedTaskList.toMutableList()
        )
    }

    @Synchronized
    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) {
        val taskBean = beanOf(task) ?: return
        when {
            cause == EndCause.CANCELED -> canceledTaskList.add(taskBean)
            cause == EndCause.COMPLETED && DownloadTaskHelper.verifyFileMd5(taskBean, task) -> {
                progressArray[indexOf(task)] = 10000
                completedTaskList.add(taskBean)
                TaskStateCallbackDispatcher.publishTaskGroupChildResult(taskGroupBean, taskBean, true)
                DownloadManager.updateGroupTaskStatus(taskGroupBean, taskBean, 8)
            }
            else -> {
                val error = if (cause == EndCause.COMPLETED) "md5 check failed" else cause.name
                failTaskList.add(taskBean)
                TaskStateCallbackDispatcher.publishTaskGroupChildResult(
                    taskGroupBean, taskBean, false, error, realCause
                )
                DownloadManager.updateGroupTaskStatus(taskGroupBean, taskBean, 5)
            }
        }
        endedCount++
        if (endedCount == downloadTasks.size) onAllTasksEnded()
    }

    private fun onAllTasksEnded() {
        control.removeTaskList(taskGroupBean)
        if (canceledTaskList.isEmpty()) {
            TaskStateCallbackDispatcher.publishTaskGroupState(
                taskGroupBean, 5,
                completedTaskList = completedTaskList.toMutableList(),
                failTaskList = failTaskList.toMutableList()
            )
            return
        }
        // Tasks cancelled without a stop mark were replaced by a new enqueue of the same group,
        // whose own listener reports from here on.
        val groupKey = taskGroupBean.groupId.toString()
        val state = control.groupStateMap[groupKey] ?: return
        if (!state.first) return
        control.groupStateMap.remove(groupKey)
        canceledTaskList.forEach {
            DownloadManager.updateGroupTaskStatus(taskGroupBean, it, if (state.second) 2 else 4)
        }
        if (state.second) {
            TaskStateCallbackDispatcher.publishTaskGroupState(taskGroupBean, 1)
        } else {
            val uncompletedTaskList = taskGroupBean.taskBeanList.filterNot { it in completedTaskList }
            TaskStateCallbackDispatcher.publishTaskGroupState(taskGroupBean, 2)
            TaskStateCallbackDispatcher.publishTaskGroupState(
                taskGroupBean, 3,
                completedTaskList = completedTaskList.toMutableList(),
                failTaskList = uncompletedTaskList.toMutableList()
            )
        }
    }
}
