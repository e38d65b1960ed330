/*
 * Starts the download of one game .so library file and passes its state to a
 * GameFileDownloadCallback. startDownload first rejects an empty URL list or an empty path.
 * createTask then uses the first URL as the primary and the rest as backups, the file's MD5 as the
 * checksum and unlimited retries. A listener registered under the "GameSo" tag filters events by
 * the task's urlPathHash and forwards progress, pause, retry, failure and completion. It removes
 * itself on failure or completion, and the task is resumed only after the listener is in place.
 */
package com.ralbetec.android.gameengine.library.download

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.ITaskDownloadListener
import com.jalnoren.android.downloader.base.task.TaskBean
import com.ralbetec.android.packmanager.bean.GameFileInfoBean
import com.ralbetec.android.util.FileUtils

/**
 * 游戏 So 文件下载辅助类
 * 负责管理 So 库文件的下载任务
 */
object GameSoDownloadHelper {


    /**
     * 创建下载任务
     * @param bean 文件信息
     * @param filePath 文件存储路径
     * @return 下载任务关联类 [TaskBean]
     */
    private fun createTask(
        bean: GameFileInfoBean,
        filePath: String
    ): TaskBean? {
        val urlList = bean.fileUrlList
        // With URLs [a, b, c], a is the primary and [b, c] the backups. With [a] the backup list
        // is empty, and an empty first entry means no task is created.
        val downloadUrl = urlList.getOrElse(0) { "" }
        if (downloadUrl.isEmpty()) return null
        val backupUrlList = if (urlList.size > 1) urlList.subList(1, urlList.size) else emptyList()

        val downloadPath = FileUtils.getDirName(filePath)
        val fileName = FileUtils.getFileName(filePath)
        val fileType = "GameSo"
        val fileMd5 = bean.fileMD5

        // These are positional arguments, so their order must match createTaskBean's parameter
        // order.
        return DownloadManager.createTaskBean(
            downloadUrl,
            backupUrlList,
            downloadPath,
            fileName,
            fileType,
            fileMd5,
            maxRetries = Int.MAX_VALUE
        )
    }

    /**
     * 开始下载 So 文件
     * @param gameFileInfoBean 文件信息
     * @param filePath 下载路径
     * @param callback 下载过程回调
     */
    fun startDownload(
        gameFileInfoBean: GameFileInfoBean,
        filePath: String,
        callback: GameFileDownloadCallback?
    ) {
        // 获取下载地址
        if (gameFileInfoBean.fileUrlList.isEmpty() || filePath.isEmpty()) {
            // 下载地址为空
            // 或者本地文件路径为空
            callback?.onFailed()
            return
        }

        val item = createTask(gameFileInfoBean, filePath)
        if (item == null) {
            callback?.onFailed()
            return
        }

        // item is known to be non-null here, so the hash is read directly; the listener compares
        // it with every event's bean.
        val taskHash = item.urlPathHash

        // 监听 So 文件下载过程
        val listener = object : ITaskDownloadListener {

            override fun onTaskProgress(
                bean: TaskBean,
                percent: Int,
                doneSize: Long,
                totalSize: Long
            ) {
                if (taskHash == bean.urlPathHash) {
                    // 进度
                    callback?.onProgress(percent / 100)
                }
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
                // Failure and completion end this task, so the "GameSo" listener is removed;
                // retries and pauses leave it registered.
                if (taskHash == bean.urlPathHash) {
                    // 失败
                    callback?.onFailed()

                    // 删除监听
                    DownloadManager.removeTaskListener("GameSo")
                }
            }

            override fun onTaskCompleted(bean: TaskBean) {
                if (taskHash == bean.urlPathHash) {
                    // 下载完成
                    callback?.onComplete()

                    // 删除监听
                    DownloadManager.removeTaskListener("GameSo")
                }
            }

            override fun onTaskCanceled(bean: TaskBean) {

            }

            // Each retry of this task reaches the callback as a pause, since
            // GameFileDownloadCallback has no retry method.
            override fun onTaskRetry(bean: TaskBean, errTimes: Int) {
                if (taskHash == bean.urlPathHash) {
                    // 暂停
                    callback?.onPaused()
                }
            }

        }

        // The listener is registered before the task is resumed, so it is already attached when
        // the task begins reporting.
        DownloadManager.registerTaskListener("GameSo", listener)
        item.resume()
    }

}
