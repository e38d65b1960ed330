/*
 * Starts the download of one game patch through DownloadManager and passes its outcome to a
 * GameFileDownloadCallback. startDownloadGamePatch has createTask build a TaskBean from the
 * patch's download URL, the directory and file name split from filePath, and patchHash as the
 * checksum, with unlimited retries. It then resumes the task and registers a listener under the
 * "GamePatch" tag. The listener matches events by the task's urlPathHash and forwards only pause,
 * failure and completion; progress, retries and the other events are ignored. After failure or
 * completion it removes the "GamePatch" listener.
 */
package com.ralbetec.android.gameengine.library.download

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.ITaskDownloadListener
import com.jalnoren.android.downloader.base.task.TaskBean
import com.ralbetec.android.gameengine.base.business.GamePatchFileInfoBean
import com.ralbetec.android.util.FileUtils

/**
 * 游戏补丁文件下载辅助类
 * 负责管理游戏补丁文件的下载任务
 */
object GamePatchDownloadHelper {


    /**
     * 创建下载任务
     * @param bean 补丁文件信息
     * @param filePath 文件存储路径
     * @return 下载任务关联类 [TaskBean]
     */
    private fun createTask(
        bean: GamePatchFileInfoBean,
        filePath: String
    ): TaskBean? {
        val downloadUrl = bean.downloadUrl
        // A null or empty URL yields no task, so startDownloadGamePatch reports onFailed and never
        // touches the download manager.
        if (downloadUrl.isNullOrEmpty()) return null

        val downloadPath = FileUtils.getDirName(filePath)
        val fileName = FileUtils.getFileName(filePath)
        val fileType = "GamePatch"
        val fileMd5 = bean.patchHash

        // 不传备用地址，使用默认值
        return DownloadManager.createTaskBean(
            downloadUrl,
            path = downloadPath,
            fileName = fileName,
            taskTag = fileType,
            md5 = fileMd5,
            maxRetries = Int.MAX_VALUE
        )
    }

    /**
     * 开始下载补丁文件
     * @param gamePatchFileInfoBean 补丁文件信息
     * @param filePath 下载路径
     * @param callback 下载过程回调
     */
    fun startDownloadGamePatch(
        gamePatchFileInfoBean: GamePatchFileInfoBean,
        filePath: String,
        callback: GameFileDownloadCallback?
    ) {
        val item = createTask(gamePatchFileInfoBean, filePath)
        if (item == null) {
            callback?.onFailed()
            return
        }
        // The hash captured here identifies this task inside the listener, which compares it with
        // each event's bean so that events for other tasks are ignored.
        val taskHash = item?.urlPathHash

        // 监听补丁文件下载过程
        val listener = object : ITaskDownloadListener {

            override fun onTaskProgress(
                bean: TaskBean,
                percent: Int,
                doneSize: Long,
                totalSize: Long
            ) {

            }

            override fun onTaskAdded(bean: TaskBean) {

            }

            override fun onTaskStarted(bean: TaskBean) {

            }

            override fun onTaskPaused(bean: TaskBean) {
                if (taskHash == bean.urlPathHash) {
                    // 暂停
                    callback?.onPaused()
                }
            }

            override fun onTaskResumed(bean: TaskBean) {

            }

            override fun onTaskFailed(
                bean: TaskBean,
                errTitle: String,
                errMsg: Exception?
            ) {
                // Failure and completion both end this task's reporting, so the listener
                // registered under the "GamePatch" tag is removed; a pause leaves it registered.
                if (taskHash == bean.urlPathHash) {
                    // 失败
                    callback?.onFailed()

                    // 删除监听
                    DownloadManager.removeTaskListener("GamePatch")
                }
            }

            override fun onTaskCompleted(bean: TaskBean) {
                if (taskHash == bean.urlPathHash) {
                    // 下载完成
                    callback?.onComplete()

                    // 删除监听
                    DownloadManager.removeTaskListener("GamePatch")
                }
            }

            override fun onTaskCanceled(bean: TaskBean) {

            }

            override fun onTaskRetry(bean: TaskBean, errTimes: Int) {

            }

        }

        item?.resume()
        DownloadManager.registerTaskListener("GamePatch", listener)
    }
}
