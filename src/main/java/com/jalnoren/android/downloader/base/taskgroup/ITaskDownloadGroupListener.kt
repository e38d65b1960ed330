package com.jalnoren.android.downloader.base.taskgroup

import com.jalnoren.android.downloader.base.task.TaskBean

/**
 * Describe：任务组的监听器，跟踪任务组（实际上可以是一个或多个任务）的下载过程以及状态
 */
interface ITaskDownloadGroupListener {
    /**
     * 任务组的状态改变回调,比如成功，出错等
     *
     * @param taskGroup   任务组
     * @param status      组状态[com.jalnoren.android.downloader.base.taskgroup.TaskGroupStatusEnum]
     * @param realDataSet 任务组实际数据集合
     */
    fun onTaskStatusChanged(taskGroup: TaskGroupBean, @TaskGroupStatusEnum status: Int, realDataSet: List<Any?>)

    /**
     * 整组任务执行完成
     *
     * @param taskGroup      任务组
     * @param hasFailedTasks 是否有失败的任务,true:有失败,false:没有失败
     * @param succeedTasks   成功的任务集合
     * @param failedTasks    失败的任务集合
     */
    fun onGroupFinished(
        taskGroup: TaskGroupBean, hasFailedTasks: Boolean,
        succeedTasks: MutableList<Any?>?, failedTasks: MutableList<Any>?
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
        taskGroup: TaskGroupBean, taskBean: TaskBean<*, *>,
        errorMessage: String, exception: Exception
    )

    /**
     * 当属于当前任务组的原始任务列表中，如果有任务已经完成的话，需要告诉用户
     *
     * @param taskGroup     任务组
     * @param completeTasks 已经完成的真实数据任务
     * @param realDataSet   任务组实际数据集合
     */
    fun onTaskComplete(taskGroup: TaskGroupBean, completeTasks: List<Any?>, realDataSet: List<Any?>)

    /**
     * 任务组下单个任务的回调
     *
     * @param taskGroup 任务组
     * @param taskBean  属于当前任务组下载任务的包装bean
     */
    fun onTaskSucceed(taskGroup: TaskGroupBean, taskBean: TaskBean<*, *>)
}
