/*
 * Delivers download-task and task-group events to every listener registered in DownloadManager.
 * Each publish call launches a coroutine on DownloadManager.coroutineScope and returns without
 * waiting for the listeners. An integer state code selects which listener method runs, and codes
 * outside the handled values are ignored. The thread is chosen per call: Dispatchers.Main when the
 * task's isOverwrite flag or the group's autoStart flag is true, otherwise Dispatchers.Default.
 */
package com.jalnoren.android.download.okdownloader

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载状态回调分发器
 *
 * 负责将下载任务的状态变化分发给注册的监听器
 */
internal object TaskStateCallbackDispatcher {


    /**
     * 当任务状态发生改变通过，回调给任务状态监听器
     * 监听器的回调在主线程或子线程中执行，由 taskBean 决定
     *
     * @param taskBean 任务实体
     * @param state 任务状态码
     * @param progress 任务的下载进度。回调下载进度时有效
     * @param error 错误信息。回调下载失败时有效
     * @param exception 默认为null.回调下载失败时有效
     * @param retryCount 重试次数。回调重试时有效
     * @param totalBytes 文件总大小。回调下载进度时有效
     * @param nowBytes 已下载的字节数。回调下载进度时有效
     */
    fun publishTaskState(
        taskBean: TaskBean,
        state: Int,
        progress: Int = 0,
        error: String = "",
        exception: Exception? = null,
        retryCount: Int = 0,
        totalBytes: Long = 0,
        nowBytes: Long = 0
    ) {
        // taskBean 是否需要在主线程中回调
        val dispatcher = if (taskBean.isOverwrite) Dispatchers.Main else Dispatchers.Default
        // The coroutine starts in the scope's own context and only then switches to the chosen
        // dispatcher, so no listener runs before publishTaskState returns.
        DownloadManager.coroutineScope.launch {
            withContext(dispatcher) {
                // Only the map values are used. The map is read when the coroutine runs, so a
                // listener registered after the publish call but before that point still receives
                // the event.
                DownloadManager.taskListeners.forEach { (_, listener) ->
                    when (state) {
                        0 -> listener.onTaskAdded(taskBean)
                        1 -> listener.onTaskStarted(taskBean)
                        2 -> listener.onTaskPaused(taskBean)
                        3 -> listener.onTaskResumed(taskBean)
                        4 -> listener.onTaskCanceled(taskBean)
                        // error and exception reach listeners only for code 5; every other code
                        // drops them.
                        5 -> listener.onTaskFailed(taskBean, error, exception)
                        // Code 6 forwards progress, nowBytes and totalBytes, which stay 0 when the
                        // caller omits them.
                        6 -> listener.onTaskProgress(
                            taskBean,
                            progress,
                            nowBytes,
                            totalBytes
                        )
                        // retryCount is used only here; it is 0 unless the caller passes it.
                        7 -> listener.onTaskRetry(taskBean, retryCount)
                        8 -> listener.onTaskCompleted(taskBean)
                    }
                }
            }
        }
    }


    /**
     * 任务组回调，子任务下载结果回调方法
     *
     * @param isSuccess 单任务下载结果
     */
    fun publishTaskGroupChildResult(
        taskGroupBean: TaskGroupBean,
        taskBean: TaskBean,
        isSuccess: Boolean,
        error: String = "",
        exception: Exception? = null
    ) {
        // taskGroupBean 是否需要在主线程中回调
        val dispatcher =
            if (taskGroupBean.autoStart) Dispatchers.Main else Dispatchers.Default
        // Here the dispatcher goes straight into launch with no withContext step, but listeners
        // end up on the same thread choice as in the other two methods.
        DownloadManager.coroutineScope.launch(dispatcher) {
            DownloadManager.groupListeners.forEach { (_, listener) ->
                if (isSuccess) {
                    // isSuccess selects between onTaskComplete and onTaskError; only the failure
                    // branch passes error and exception.
                    listener.onTaskComplete(taskGroupBean, taskBean)
                } else {
                    listener.onTaskError(taskGroupBean, taskBean, error, exception)
                }
            }
        }
    }


    /**
     * 任务组状态监听器回调
     */
    fun publishTaskGroupState(
        taskGroupBean: TaskGroupBean,
        state: Int,
        progress: Int = 0,
        completedTaskList: MutableList<TaskBean> = mutableListOf(),
        failTaskList: MutableList<TaskBean> = mutableListOf()
    ) {
        // taskGroupBean 是否需要在主线程中回调
        val dispatcher =
            if (taskGroupBean.autoStart) Dispatchers.Main else Dispatchers.Default
        // Like publishTaskState, this launches on the scope and then switches to the dispatcher
        // picked from autoStart.
        DownloadManager.coroutineScope.launch {
            withContext(dispatcher) {
                DownloadManager.groupListeners.forEach { (_, listener) ->
                    when (state) {
                        0 -> {
                            listener.onGroupStart(taskGroupBean)
                        }
                        1 -> {
                            listener.onGroupPaused(taskGroupBean)
                        }
                        2 -> {
                            listener.onGroupCancelled(taskGroupBean)
                        }
                        3 -> {
                            // Code 3 passes both lists, while code 4 passes progress and only the
                            // completed list.
                            listener.onGroupTasksChanged(taskGroupBean, completedTaskList, failTaskList)
                        }
                        4 -> {
                            listener.onTaskStatusChanged(taskGroupBean, progress, completedTaskList)
                        }
                        5 -> {
                            // result is true only when the completed count equals the group's task
                            // count. For example, 5 tasks with 4 completed gives false, even if
                            // failTaskList is empty. With the default empty lists, result is true
                            // only for a group with no tasks.
                            val result = taskGroupBean.taskBeanList.size == completedTaskList.size
                            listener.onGroupFinished(
                                taskGroupBean, result, completedTaskList, failTaskList
                            )
                        }
                    }
                }
            }
        }
    }
}
