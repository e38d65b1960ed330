package com.jalnoren.android.download.okdownloader

import android.os.Handler
import android.util.ArrayMap
import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.taskgroup.IDownloadTaskGroupControl
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.ralbetec.android.base.util.L
import java.util.concurrent.ConcurrentHashMap

/**
 * OkDownloadTaskGroupControl实现类
 *
 * 管理Task组控制功能的实现类
 *
 * ## 核心功能
 * - 组任务批量入队
 * - 批量取消组中的任务
 * - 统一的事件监听
 *
 * @param controlId 控制器ID
 * @see IDownloadTaskGroupControl
 */
class OkDownloadTaskGroupControlImpl(val controlId: Int) : IDownloadTaskGroupControl {

    // 日志标签
    private val tag = "OkTaskGroupDownloadControl"

    /**
     * 超时时间（毫秒）
     */
    val timeout: Long = (10 * 1000).toLong() // 10秒超时

    /**
     * 下载Task集合，用于取消组任务中的Task
     */
    private val groupTaskMap = ConcurrentHashMap<String, List<DownloadTask>>()

    /**
     * 组任务状态Map
     *
     * Map<组ID, Pair<是否停止, autoDownload>>
     */
    val groupStateMap: ArrayMap<String, Pair<Boolean, Boolean>> = ArrayMap()

    /**
     * 按组ID存放的数据，与 stoppedMap 中的Handler一同移除
     */
    val handlerMap = ConcurrentHashMap<String, Any>()

    /**
     * 按组ID存放的Handler，移除时清除其回调和消息
     */
    val stoppedMap = ConcurrentHashMap<String, Handler>()

    /**
     * 根据 TaskGroupBean 获取对应的 DownloadTask 实例列表（去重用）
     */
    private fun getTaskList(taskGroupBean: TaskGroupBean) = groupTaskMap[taskGroupBean.groupId.toString()]
    /**
     * Keyed by groupId.toString(); put replaces an earlier list without calling cancel() on its tasks.
     */
    private fun putTaskList(taskGroupBean: TaskGroupBean, list: List<DownloadTask>) = groupTaskMap.put(
        taskGroupBean.groupId.toString(), list,
    )

    /**
     * 停止任务组
     *
     * 标记任务组为停止状态，取消组中所有DownloadTask并移除任务列表
     *
     * @param taskGroupBean 任务组实体
     */
    fun stopGroup(taskGroupBean: TaskGroupBean) {
        // First value is the stopped flag, second autoDownload; here both are forced to true.
        groupStateMap[taskGroupBean.groupId.toString()] = Pair(true, true)
        // Tasks are cancelled before the list is removed, since removal drops the only reference
        // kept here.
        getTaskList(taskGroupBean)?.forEach {
            it.cancel()
        }
        removeTaskList(taskGroupBean)
    }

    /**
     * 主动取消任务组
     *
     * ## 执行流程
     * 1. 移除可能存在的计时Handler
     * 2. 标记任务组为停止状态
     * 3. 取消组中的所有DownloadTask
     * 4. 移除任务列表
     *
     * @param taskGroupBean 任务组实体
     * @param autoDownload 是否自动下载
     */
    override fun startGroup(taskGroupBean: TaskGroupBean, autoDownload: Boolean) {
        //移除可能存在的计时 handler
        removeHandler(taskGroupBean)
        // The timer handler is removed before the group is flagged as stopped.
        logMessage("${taskGroupBean.groupTag}--主动取消任务组，取消任务组超时计时")
        // 重新赋值，标记为停止状态
        groupStateMap[taskGroupBean.groupId.toString()] = Pair(true, autoDownload)
        // 取消之前的任务，并重置集合
        getTaskList(taskGroupBean)?.forEach {
            it.cancel()
        }
        removeTaskList(taskGroupBean)
    }

    /**
     * 入队任务组
     *
     * ## 执行流程
     * 1. 构建任务组中的所有DownloadTask
     * 2. 如果任务列表为空，直接回调状态并返回
     * 3. 取消所有已存在的相同DownloadTask
     * 4. 保存新的任务列表
     * 5. 更新所有任务状态
     * 6. 更新任务组状态
     * 7. 批量入队任务组
     *
     * @param taskGroupBean 任务组实体
     */
    override fun cancelGroup(taskGroupBean: TaskGroupBean) {
        // One DownloadTask per TaskBean, in list order.
        val downloadTasks = ArrayList<DownloadTask>()
        for (taskBean in taskGroupBean.taskBeanList) {
            downloadTasks.add(DownloadTaskHelper.buildDownloadTask(taskBean))
        }
        // With no sub-tasks, state 5 is published and nothing is stored or enqueued.
        if (downloadTasks.isEmpty()) {
            // 组中无子任务，直接回调
            TaskStateCallbackDispatcher.publishTaskGroupState(
                taskGroupBean, 5,
                completedTaskList = taskGroupBean.taskBeanList.toMutableList(),
            )
            return
        }
        // Each freshly built task goes through cancelDownloadTask before the batch starts, so
        // whatever the dispatcher returns for it is cancelled first.
        downloadTasks.forEach {
            // 存在则进行取消
            cancelDownloadTask(it)
        }
        // Stored before enqueueing so that a later call can find and cancel these tasks.
        putTaskList(taskGroupBean, downloadTasks)
        // 更新所有子任务状态
        taskGroupBean.taskBeanList.forEach {
            TaskStateCallbackDispatcher.publishTaskState(it, 0)
        }
        // 更新任务组状态
        DownloadManager.updateTaskGroupStatus(taskGroupBean, 3)
        // 通过Task数组批量入队，统一控制进度
        DownloadTask.enqueue(downloadTasks.toTypedArray(),
            TaskGroupOkDownloadListener(taskGroupBean, downloadTasks, this))
    }

    /**
     * 取消DownloadTask
     *
     * ## 执行流程
     * 1. 从OkDownload的下载分发器中找到相同的任务
     * 2. 如果任务存在，执行取消操作
     *
     * @param downloadTask OkDownload的DownloadTask实例
     */
    fun cancelDownloadTask(downloadTask: DownloadTask) {
        OkDownload.with()
            .downloadDispatcher()
            .findSameTask(downloadTask)
            ?.cancel()
    }

    /**
     * 输出日志消息
     *
     * @param msg 日志内容
     */
    fun logMessage(msg: String) {
        L.d(tag, msg)
    }

    /**
     * 移除任务列表
     *
     * 根据groupId移除保存的DownloadTask列表
     *
     * @param taskGroupBean 任务组实体
     */
    fun removeTaskList(taskGroupBean: TaskGroupBean) {
        groupTaskMap.remove(taskGroupBean.groupId.toString())
    }

    /**
     * 移除任务handler
     *
     * ## 执行流程
     * 1. 获取Handler
     * 2. 如果Handler存在，清除回调并从 stoppedMap 移除
     * 3. 从 handlerMap 移除
     *
     * @param taskGroupBean 任务组实体
     */
    fun removeHandler(taskGroupBean: TaskGroupBean) {
        // The group Handler lives in stoppedMap under the groupId string.
        val handler = this.stoppedMap.get(taskGroupBean.groupId.toString())
        handler?.let {
            // A null token drops every pending callback and message on the Handler.
            handler.removeCallbacksAndMessages(null)
            stoppedMap.remove(taskGroupBean.groupId.toString())
        }
        // The handlerMap entry is removed even when no Handler was found.
        handlerMap.remove(taskGroupBean.groupId.toString())
    }

}
