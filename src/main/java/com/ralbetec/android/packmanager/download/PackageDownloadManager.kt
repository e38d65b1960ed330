/*
 * Runs sub-package downloads for games and routes the downloader's events to one caller-supplied
 * callback. startDownload checks the module, the network, the storage and the package id in that
 * order. It then reuses a cached PackageDownloadTask keyed by package id plus language, or it
 * fetches a download URL and builds a new task. startTask stores the task and registers the shared
 * TaskGroupListener under that key. The listener drops events from any group whose id does not
 * match currentPackageId. It cleans up the map and the listener when a group succeeds or its tasks
 * change.
 */
package com.ralbetec.android.packmanager.download

import android.util.ArrayMap
import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.taskgroup.ITaskDownloadGroupListener
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.jalnoren.android.downloader.base.task.TaskBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameDownloadUrlCallBack
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.SDCardUtils

object PackageDownloadManager : INetWorkStateChangeListener {

    private const val TAG = "子包游戏--DownloadManager"

    /**
     * Runs once, the first time the object is accessed, so network callbacks start flowing from
     * then on.
     */
    init {
        BBNetWorkChange.getInstance(BBModuleManager.getAppContext()).registerPageNetWorkChangeListener(this)
    }

    /**
     * Only one callback is kept, and each startDownload replaces it. Events from every group go to
     * whichever caller started last.
     */
    private var downloadCallback: DownloadCallback? = null
    /**
     * Holds the group id, as a string, of the group currently reported. An empty value makes the
     * listener ignore every group event except onGroupTasksChanged.
     */
    private var currentPackageId: String = ""
    private val taskMap = ArrayMap<String, PackageDownloadTask>()
    private val taskGroupListener by lazy { TaskGroupListener() }

    /**
     * 开始下载子包
     */
    private fun startTask(task: PackageDownloadTask, callback: DownloadCallback) {
        val gameGroup = task.taskGroup
        // The group is null when PackageDownloadTask found neither file needing a download. Code 5
        // is reported and nothing is registered.
        if (gameGroup == null) {
            callback.onError(
                5,
                "",
                ""
            )
            return
        }

        gameGroup.cancel()
        // This key matches the taskMap key that startDownload looks up, so a later call for the
        // same package and language finds this task.
        val packageId = GameUniqueQueryHelper.concatUniqueKeyByPackageId(task.packageId, task.gameInfoBean.specifyLang)
        putTask(packageId, task)
        DownloadManager.registerGroupListener(packageId, taskGroupListener)
        // Listener filters compare against the group id, not against the map key stored above.
        setCurrentPackageId(gameGroup.groupId.toString())
    }

    /**
     * 移除任务
     */
    private fun removeTask(packageId: String) {
        taskMap.remove(packageId)
    }

    /**
     * 清空当前游戏唯一id
     */
    private fun clearCurrentPackageId() {
        currentPackageId = ""
    }

    /**
     * 设置游戏唯一id
     */
    private fun setCurrentPackageId(packageId: String) {
        currentPackageId = packageId
    }

    private fun putTask(packageId: String, task: PackageDownloadTask) {
        taskMap[packageId] = task
    }

    fun pauseTask(packageId: String, isPause: Boolean) {
        val task = taskMap[packageId]
        // A missing id is ignored; see PackageDownloadTask.pause for how repeated calls behave.
        task?.pause(isPause)
    }

    /**
     * 清理下载进度回调接口
     */
    fun clearDownloadCallback() {
        downloadCallback = null
    }

    /**
     * 根据游戏信息下载子包
     */
    fun startDownload(
        gameInfoBean: ServiceGameInfoBean,
        downloadCallback: DownloadCallback
    ) {
        // 先清一遍
        clearCurrentPackageId()

        if (BBModuleManager.getModule("game_packmanager") == null) {
            L.d(TAG, "子包管理模块未初始化！")
            downloadCallback.onError(0, "", "")
            return
        }

        if (!NetworkUtils.isConnected(BBModuleManager.getAppContext())) {
            downloadCallback.onError(4, "", "")
            return
        }

        if (!SDCardUtils.isSDCardEnable()) {
            downloadCallback.onError(6, "", "")
            return
        }

        // A non-numeric id becomes 0. For example "abc" gives 0, which fails the check below with
        // code 1.
        val packageId = gameInfoBean.packageID.toIntOrNull() ?: 0
        val specifyLang = gameInfoBean.specifyLang ?: ""
        val tempId = GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfoBean.packageID, specifyLang)
        // The error codes depend only on which check fails: 0 means the module is missing, 4 means
        // no connection, 6 means storage is unavailable and 1 means a non-positive id.
        if (packageId <= 0) {
            downloadCallback.onError(1, "", "")
            return
        }
        this.downloadCallback = downloadCallback
        val task = taskMap[tempId]
        if (task != null) {
            L.d(TAG, "从缓存获取task")
            // When shouldRetry is false, nothing starts and currentPackageId stays empty.
            if (downloadCallback.shouldRetry(task.gameDownloadUrlBean)) {
                // Resets the flag that PackageDownloadTask.pause sets, so the reused task can be
                // paused again.
                task.paused = false
                startTask(task, downloadCallback)
            }
        } else {
            BBPackManager.getInstance().getGameDownloadUrl(
                packageId,
                specifyLang,
                object : IGameDownloadUrlCallBack {
                    override fun onRequestFailed(httpsUrl: String, errorCode: String, errorInfo: String) {
                        downloadCallback.onFileInfo(httpsUrl, errorCode, errorInfo)
                    }

                    override fun onDownloadUrlResult(bean: GameDownloadUrlBean?) {
                        // A null bean is reported as code 2, and no task is created or cached.
                        if (bean == null) {
                            L.d(TAG, "获取子包下载地址失败！")
                            downloadCallback.onError(2, "", "")
                            return
                        }
                        if (downloadCallback.shouldRetry(bean)) {
                            val newTask = PackageDownloadTask(gameInfoBean, bean)
                            startTask(newTask, downloadCallback)
                        }
                    }

                    override fun onRequestSuccess(httpsUrl: String, fileSize: Long) {
                        onDownloadProgress(httpsUrl, fileSize)
                    }

                    fun onDownloadProgress(httpsUrl: String, fileSize: Long) {
                        downloadCallback.onSize(httpsUrl, fileSize)
                    }
                }
            )
        }
    }

    // 网络状态变化
    override fun netWorkStateChangeCallback(netType: Int, state: Int) {
        L.d(TAG, "=====netWorkStateChange $state =====")
        // Only tells the callback to cancel. Cached tasks stay in taskMap and are reused by the
        // next startDownload.
        if (taskMap.isNotEmpty()) {
            downloadCallback?.onCancel()
        }
    }

    /**
     * Every registered group shares this single instance. Apart from onGroupTasksChanged, each
     * method first checks the group id against currentPackageId.
     */
    private class TaskGroupListener : ITaskDownloadGroupListener {

        /**
         * 将错误转为错误码
         */
        private fun toErrorCode(error: String): Int {
            // Only error text containing this marker maps to 3. Any other text, including an empty
            // string, maps to 10.
            return if (error.contains("-网络未连接")) 3
            else 10
        }

        /**
         * 获取对应游戏任务id
         */
        private fun getFirstTaskId(bean: TaskGroupBean): String {
            // The first task's tag is used as the key for removing the task from taskMap and the
            // listener from DownloadManager. An empty task list gives "".
            return bean.taskBeanList.getOrNull(0)?.taskTag ?: ""
        }

        /**
         * 获取文件名
         * @param taskBean 下载任务的bean
         * @return 游戏包/语音包
         */
        private fun getFileTypeName(taskBean: TaskBean): String {
            // Decides by file name: any name containing "sound.zip" gets the first label, and
            // every other name gets the second.
            return if (taskBean.fileName.contains("sound.zip")) "语音包" else "游戏包"
        }

        override fun onTaskComplete(taskGroupBean: TaskGroupBean, taskBean: TaskBean) {
            // 一个任务完成（不如游戏包 语音包）
            if (taskGroupBean.groupId.toString() != currentPackageId) return
            val gameName = getFileTypeName(taskBean)
            downloadCallback?.onTaskProgress(taskGroupBean, taskBean)
            L.d(TAG, "${getFirstTaskId(taskGroupBean)}, $gameName 下载成功")
        }

        override fun onTaskStatusChanged(
            taskGroupBean: TaskGroupBean,
            progress: Int,
            completedTaskList: MutableList<TaskBean>
        ) {
            // 所有任务进度
            if (taskGroupBean.groupId.toString() != currentPackageId) return
            // Progress arrives in hundredths and is divided by 100. For example 4321 becomes 43,
            // and anything from 9500 up is held at 95, so 100 is only sent on successful
            // completion.
            if (progress >= 95 * 100) {
                downloadCallback?.onProgress(95)
            } else {
                downloadCallback?.onProgress(progress / 100)
            }
        }

        override fun onGroupStart(taskGroupBean: TaskGroupBean) {
            if (taskGroupBean.groupId.toString() != currentPackageId) return
            downloadCallback?.onGroupStart(taskGroupBean)
        }

        override fun onGroupFinished(
            taskGroupBean: TaskGroupBean,
            isSuccess: Boolean,
            completedTaskList: MutableList<TaskBean>,
            failedTaskList: MutableList<TaskBean>
        ) {
            if (taskGroupBean.groupId.toString() != currentPackageId) return
            // A failed group does nothing here; individual failures have already been reported
            // through onTaskError.
            if (isSuccess) {
                downloadCallback?.onProgress(100)
                // Order seen by the callback: progress 100, then onStart, then onGroupComplete.
                // The cached task and listener are removed after these calls, so the next start
                // builds a fresh task.
                downloadCallback?.onStart()
                downloadCallback?.onGroupComplete(taskGroupBean)
                val firstTaskId = getFirstTaskId(taskGroupBean)
                removeTask(firstTaskId)
                DownloadManager.removeGroupListener(firstTaskId)
                clearCurrentPackageId()
                L.d(TAG, "$firstTaskId =====子包下载完成====")
            }
        }

        override fun onTaskError(
            taskGroupBean: TaskGroupBean,
            taskBean: TaskBean,
            error: String,
            exception: Exception?
        ) {
            if (taskGroupBean.groupId.toString() != currentPackageId) return
            val gameName = getFileTypeName(taskBean)
            // The same error is reported twice: once as a plain code with a label and text, and
            // once with the group, the task and the exception.
            downloadCallback?.onError(
                toErrorCode(error),
                gameName,
                error
            )
            downloadCallback?.onTaskError(
                taskGroupBean,
                taskBean,
                gameName,
                toErrorCode(error),
                error,
                exception
            )
            L.d(TAG, "${getFirstTaskId(taskGroupBean)},  $gameName 下载失败，error : $error")
        }

        override fun onGroupTasksChanged(
            taskGroupBean: TaskGroupBean,
            completedTaskList: MutableList<TaskBean>,
            uncompletedTaskList: MutableList<TaskBean>
        ) {
            // This runs without the currentPackageId check, so a change in any registered group
            // removes its cached task and listener.
            val firstTaskId = getFirstTaskId(taskGroupBean)
            removeTask(firstTaskId)
            DownloadManager.removeGroupListener(firstTaskId)
            // Only clears the current id when it equals the first task's tag.
            if (currentPackageId == firstTaskId) {
                clearCurrentPackageId()
            }
            L.d(TAG, "$firstTaskId =====子包下载取消====")
        }

        override fun onGroupPaused(taskGroupBean: TaskGroupBean) {
        }

        override fun onGroupCancelled(taskGroupBean: TaskGroupBean) {
        }
    }
}
