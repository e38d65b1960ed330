package com.jalnoren.android.downloader.base.taskgroup

import com.jalnoren.android.downloader.base.task.TaskBean

/**
 * Describe：任务组的监听器，跟踪任务组（实际上可以是一个或多个任务）的下载过程以及状态
 */
interface ITaskDownloadGroupListener {
    /**
     * 任务组的下载进度改变回调
     *
     * @param taskGroup         任务组
     * @param progress          整组进度，万分比（0..10000）
     * @param completedTaskList 已完成的任务集合
     */
    fun onTaskStatusChanged(taskGroup: TaskGroupBean, progress: Int, completedTaskList: MutableList<TaskBean>)

    /**
     * 整组任务执行完成
     *
     * @param taskGroup      任务组
     * @param isSuccess      是否全部完成,true:全部完成,false:有未完成的任务
     * @param succeedTasks   成功的任务集合
     * @param failedTasks    失败的任务集合
     */
    fun onGroupFinished(
        taskGroup: TaskGroupBean, isSuccess: Boolean,
        succeedTasks: MutableList<TaskBean>, failedTasks: MutableList<TaskBean>
    )

    /**
     * 任务组开始回调
     *
     * @param taskGroup 任务组
     */
    fun onGroupStart(taskGroup: TaskGroupBean)

    /**
     * 当在任务组暂停的时候回调
     *
     * @param taskGroup 任务组
     */
    fun onGroupPaused(taskGroup: TaskGroupBean)

    /**
     * 任务取消了回调
     *
     * @param taskGroup 任务组
     */
    fun onGroupCancelled(taskGroup: TaskGroupBean)

    /**
     * 任务组下某个任务出错的回调
     *
     * @param taskGroup    任务组
     * @param taskBean     属于当前任务组下载任务的包装bean
     * @param errorMessage 错误信息
     * @param exception    异常
     */
    fun onTaskError(
        taskGroup: TaskGroupBean, taskBean: TaskBean,
        errorMessage: String, exception: Exception?
    )

    /**
     * 任务组下某个任务下载完成的回调
     *
     * @param taskGroup 任务组
     * @param taskBean  属于当前任务组下载任务的包装bean
     */
    fun onTaskComplete(taskGroup: TaskGroupBean, taskBean: TaskBean)

    /**
     * 任务组被取消，组内任务按是否完成分成两组
     *
     * @param taskGroup           任务组
     * @param completedTaskList   已完成的任务集合
     * @param uncompletedTaskList 未完成的任务集合
     */
    fun onGroupTasksChanged(
        taskGroup: TaskGroupBean, completedTaskList: MutableList<TaskBean>,
        uncompletedTaskList: MutableList<TaskBean>
    )
}
