package com.jalnoren.android.downloader.base.task

/**
 * 任务下载状态监听器
 */
interface ITaskDownloadListener {

    /**
     * 下载进度更新
     *
     * @param progress 下载进度，百分比整数
     * @param downloadedBytes 已下载字节数
     * @param totalBytes 总字节数
     */
    fun onTaskProgress(taskBean: TaskBean, progress: Int, downloadedBytes: Long, totalBytes: Long)

    /**
     * 下载失败, 进行下载重试
     * 下载失败，如果已设置重试次数，将进行复写下载重试
     * @param retryCount 重试次数
     */
    fun onTaskRetry(taskBean: TaskBean, retryCount: Int)

    /**
     * 下载任务被添加进任务列表
     *
     */
    fun onTaskAdded(taskBean: TaskBean)

    /**
     * 下载任务开始
     *
     */
    fun onTaskStarted(taskBean: TaskBean)

    /**
     * 下载任务被暂停
     *
     */
    fun onTaskPaused(taskBean: TaskBean)

    /**
     * 下载任务恢复
     *
     */
    fun onTaskResumed(taskBean: TaskBean)

    /**
     * 下载任务完成
     *
     */
    fun onTaskCompleted(taskBean: TaskBean)

    /**
     * 下载任务被取消
     *
     */
    fun onTaskCanceled(taskBean: TaskBean)

    /**
     * 下载任务失败
     *
     * @param failReason 失败原因
     */
    fun onTaskFailed(taskBean: TaskBean, failReason: String, e: java.lang.Exception?)

}
