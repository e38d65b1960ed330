package com.jalnoren.android.download.okdownloader

import android.os.Handler
import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.IDownloadTaskControl
import com.jalnoren.android.downloader.base.task.TaskBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.ralbetec.android.base.util.L
import java.util.concurrent.ConcurrentHashMap

/**
 * OkDownloadTaskControl实现类
 *
 * 管理单个Task控制功能的实现类
 *
 * ## 核心功能
 * - 封装OkDownload库的单个Task控制操作
 * - 支持单个Task的暂停、恢复、取消操作
 * - 设置下载优先级
 *
 * @param controlId 控制器ID
 * @see IDownloadTaskControl
 */
class OkDownloadTaskControlImpl(val controlId: Int) : IDownloadTaskControl {

    // 日志标签
    private val tag = "OkTaskDownloadControl"

    /**
     * 超时时间（毫秒）
     */
    val timeout: Long = (10 * 1000).toLong() // 10秒超时

    /**
     * 根据 TaskBean 获取对应的 DownloadTask 实例（去重用）
     */
    private val taskMap = ConcurrentHashMap<String, DownloadTask>()

    /**
     * All maps in this class share the key from getTaskKey, so two beans with equal urlPathHash
     * share one entry.
     */
    private fun getTask(bean: TaskBean) = taskMap[bean.getTaskKey()]
    private fun removeTask(bean: TaskBean) = taskMap.remove(bean.getTaskKey())
    /**
     * put replaces any earlier task under the key without calling cancel() on it.
     */
    private fun putTask(bean: TaskBean, task: DownloadTask) = taskMap.put(
        bean.getTaskKey(), task
    )

    /**
     * 附加标记的Key
     *
     * 取消已存在的Task前，以该Key给Task添加标记
     */
    val extraKey = -693690300

    /**
     * Task中Handler集合
     *
     * 移除时会清除Handler中的回调和消息
     */
    val handlerMap = ConcurrentHashMap<String, Handler>()

    /**
     * 任务是否已停止的标记
     */
    val stoppedMap = ConcurrentHashMap<String, Boolean>()

    /**
     * 任务入队下载
     *
     * ## 执行流程
     * 1. 检查是否有已存在的Task
     * 2. 如果存在，设置附加key后取消任务
     * 3. 从集合中移除Task和Handler
     *
     * @param taskBean 任务实体
     */
    override fun enqueue(taskBean: TaskBean) {
        // 检查是否有相同的Task
        getTask(taskBean)?.let {
            // 添加一个附加的Key，用于区分是否可以删除当前Task
            it.addTag(extraKey, true)
            // The extraKey tag is set first so it is already on the task when cancel() runs.
            it.cancel()
        }
        // 删除当前Task和Task的Handler
        removeTask(taskBean)
        // Runs even when no task was stored, and also clears the stopped flag for this key.
        removeHandler(taskBean)
    }

    /**
     * 取消下载任务并标记
     *
     * 将任务标记为已停止，并取消正在执行的任务
     *
     * ## 执行流程
     * 1. 将任务标记为已停止（stoppedMap）
     * 2. 如果任务存在，取消任务
     * 3. 从集合中移除Task
     *
     * @param taskBean 任务实体
     */
    fun cancelAndMark(taskBean: TaskBean) {
        // The stopped flag is set before the lookup, so it is recorded even when no task is
        // stored.
        stoppedMap[taskBean.getTaskKey()] = true
        getTask(taskBean)?.let {
            it.cancel()
        }
        // Unlike enqueue, the handler and the stopped flag stay in place.
        removeTask(taskBean)
    }

    /**
     * 取消DownloadTask
     *
     * 直接取消OkDownload库的下载任务
     *
     * ## 执行流程
     * 1. 从OkDownload的下载分发器中找到相同的任务
     * 2. 如果任务存在，执行取消操作
     *
     * @param downloadTask OkDownload的DownloadTask实例
     */
    fun cancelDownloadTask(downloadTask: DownloadTask) {
        val downloadDispatcher = OkDownload.with().downloadDispatcher()
        // cancel() is called on what findSameTask returns, not on downloadTask itself; a null result does nothing.
        val fakeDownloadTask = downloadDispatcher.findSameTask(downloadTask)
        fakeDownloadTask?.cancel()
    }

    /**
     * 暂停任务
     *
     * ## 执行流程
     * 1. 调用resume方法（取消已存在的任务并重新入队）
     *
     * @param taskBean 任务实体
     */
    override fun pause(taskBean: TaskBean) {
        resume(taskBean)
    }

    /**
     * 恢复任务
     *
     * 恢复任务会创建新的DownloadTask并存储
     *
     * ## 执行流程
     * 1. 构建新的DownloadTask
     * 2. 更新任务列表
     * 3. 发送任务状态回调
     * 4. 更新任务状态
     * 5. 如果任务已存在，取消重新开始
     * 6. 以下载监听器入队任务
     *
     * @param taskBean 任务实体
     */
    override fun resume(taskBean: TaskBean) {
        // A fresh task is built on every call and putTask drops the reference to the previous one.
        val newTask = DownloadTaskHelper.buildDownloadTask(taskBean)
        // 重新进行任务塞入
        putTask(taskBean, newTask)
        // 重置下当前状态，更新任务状态
        TaskStateCallbackDispatcher.publishTaskState(taskBean, 0)
        // 更新任务状态
        DownloadManager.updateTaskStatus(taskBean, 3)
        // 判断当前Task是否已存在
        val downloadInfo = StatusUtil.isSameTaskPendingOrRunning(newTask)
        // When isSameTaskPendingOrRunning reports true, cancel() runs on the new task before it is enqueued.
        if (downloadInfo) {
            logMessage("$newTask 任务已存在, 取消任务重新开始")
            newTask.cancel()
        }
        // 启动任务
        newTask.enqueue(TaskOkDownloadListener(taskBean, newTask, this))
    }

    /**
     * 取消单个Task
     *
     * ## 执行流程
     * 1. 获取Task对象
     * 2. 如果Task存在，取消任务
     *
     * @param taskBean 任务实体
     */
    override fun cancel(taskBean: TaskBean) {
        // The entry stays in taskMap; only cancelAndMark and enqueue remove it.
        getTask(taskBean)?.let {
            it.cancel()
        }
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
     * 移除 handler
     *
     * 移除Handler和相关状态信息
     *
     * ## 执行流程
     * 1. 获取任务Key
     * 2. 如果Handler存在，清除回调并移除
     * 3. 移除停止标记
     *
     * @param taskBean 任务实体
     */
    fun removeHandler(taskBean: TaskBean) {
        val taskKey = taskBean.getTaskKey()
        val handler = handlerMap.get(taskKey)
        handler?.let {
            // A null token makes Handler drop every pending callback and message.
            it.removeCallbacksAndMessages(null)
            handlerMap.remove(taskKey)
        }
        // Removed whether or not a handler existed for the key.
        stoppedMap.remove(taskKey)
    }

}

/**
 * 获取任务Key
 *
 * 返回TaskBean的唯一标识符（String类型）
 *
 * @return String Key用于在集合中用作键
 */
fun TaskBean.getTaskKey(): String {
    // The key is the decimal string of urlPathHash; beans with equal hashes collide.
    return urlPathHash.toString()
}
