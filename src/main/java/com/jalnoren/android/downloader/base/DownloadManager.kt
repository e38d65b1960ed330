/*
 * Routes download calls to downloaders registered under string keys, picking one by each task's or
 * group's downloaderKey. init must come first: it initialises every registered downloader, resets
 * stored records in state 2 to 0 in the main process, and starts a loop on a lazily built
 * coroutine scope. Every 2 seconds that loop asks the pending-task control for its next task while
 * the summed active count is under the limit. Status updates, pending records and deletions go to
 * a lazily built DBControl, and listeners are kept in shared maps keyed by string.
 */
package com.jalnoren.android.downloader.base

import android.database.sqlite.SQLiteException
import com.jalnoren.android.downloader.base.database.DownloadDBManager
import com.jalnoren.android.downloader.base.pendingtask.IPendingDownloadTaskControl
import com.jalnoren.android.downloader.base.pendingtask.PendingDownloadTaskControl
import com.jalnoren.android.downloader.base.pendingtask.PendingTaskBean
import com.jalnoren.android.downloader.base.task.ITaskDownloadListener
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.ITaskDownloadGroupListener
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ProcessUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DownloadManager : IDownloader, IPendingDownloadTaskControl {

    private const val TAG = "DownloadManager"

    /**
     * 下载器键值对映射
     */
    private val downloaders = ConcurrentHashMap<String, IDownloader>()

    /**
     * Enqueue and startGroup remove the bean from these lists after delegating, while resume and
     * cancelGroup add it; nothing is added or removed when no downloader matches the key.
     */
    private val downloadingTasks = arrayListOf<TaskBean>()
    private val downloadingTaskGroups = arrayListOf<TaskGroupBean>()

    /**
     * 单个任务下载监听器
     */
    val taskListeners = ConcurrentHashMap<String, ITaskDownloadListener>()

    /**
     * 任务组下载监听器
     */
    val groupListeners = ConcurrentHashMap<String, ITaskDownloadGroupListener>()

    val cache = ConcurrentHashMap<String, Any>()

    /**
     * 最大并发任务数
     */
    private var maxConcurrentTasks = 5

    /**
     * 检查是否超过最大并发任务数
     */
    private fun exceedsMaxTasks(): Boolean {
        // Counts are summed over all registered downloaders, so with two downloaders running 3 and
        // 2 tasks the total 5 reaches the limit and pending processing is skipped.
        return getActiveTaskCount() >= maxConcurrentTasks
    }

    /**
     * Keeping the Lazy objects lets the delegated properties below build their values only on
     * first access.
     */
    private val pendingTaskControlLazy = lazy { PendingDownloadTaskControl() }
    private val dbControlLazy = lazy { DBControl() }
    private val coroutineScopeLazy = lazy {
        val exceptionHandler =
            CoroutineExceptionHandler { context, throwable ->
                val name = context[CoroutineName]?.name ?: "DownloaderScope"
                L.d(name, throwable.message)
                throwable.printStackTrace()
            }
        // 使用 SupervisorJob，单个协程失败不会影响其他协程
        CoroutineScope(
            SupervisorJob() + CoroutineName("DownloaderScope") + exceptionHandler + Dispatchers.Default
        )
    }

    private val pendingDownloadTaskControl by pendingTaskControlLazy

    private val dbControl by dbControlLazy

    val coroutineScope by coroutineScopeLazy

    /**
     * 每隔 2 秒，在未超过最大并发任务数时处理下一个等待中的任务
     */
    private fun startPendingTaskProcess() {
        // Each call launches another independent loop; it only ends when the scope is cancelled,
        // and the CancellationException is caught so the cancellation is logged.
        coroutineScope.launch {
            try {
                while (true) {
                    if (!exceedsMaxTasks()) {
                        pendingDownloadTaskControl.processNext()
                    }
                    // Waiting comes after the check, so the first pending task can be processed as
                    // soon as init runs.
                    delay(2000)
                }
            } catch (e: CancellationException) {
                L.d(TAG, "pendingTaskProcessCoroutine cancelled")
            }
        }
    }

    /**
     * 查询任务状态
     */
    fun queryTaskStatus(taskBean: TaskBean): Int? {
        // Records are looked up by the task's urlPathHash; a missing record yields null rather
        // than a state.
        DownloadDBManager
            .getDownloadRecordByTaskId(taskBean.urlPathHash)
            ?.let {
                return it.state
            }
        return null
    }

    /**
     * 注册自定义下载器
     *
     * @param key 下载器的唯一键
     * @param download 下载器
     */
    fun registerDownloader(key: String, download: IDownloader): DownloadManager {
        // A second registration under the same key replaces the first; returning this allows
        // chained registration calls.
        downloaders[key] = download
        return this
    }

    fun removeGroupListener(key: String) {
        groupListeners.remove(key)
    }

    fun removeTaskListener(key: String) {
        taskListeners.remove(key)
    }

    fun updateTaskStatus(taskBean: TaskBean, state: Int) {
        dbControl.updateDownloadRecord(taskBean, state)
    }

    fun updateGroupTaskStatus(taskGroupBean: TaskGroupBean, taskBean: TaskBean, state: Int) {
        dbControl.updateDownloadRecord(taskGroupBean, taskBean, state)
    }

    fun updateTaskGroupStatus(taskGroupBean: TaskGroupBean, state: Int) {
        dbControl.updateGroupDownloadRecord(taskGroupBean, state)
    }

    override fun init() {
        // Downloaders registered after this call are not initialised by it.
        downloaders.forEach {
            it.value.init()
        }
        // Resetting stored states runs only in the main process and asynchronously, so it may
        // finish after startPendingTaskProcess has begun; a SQLiteException stops the reset for
        // the remaining records and is only printed.
        if (ProcessUtils.isMainProcess()) {
            coroutineScope.launch {
                try {
                    // 状态为 2 的记录改为 0
                    DownloadDBManager
                        .getDownloadRecordsByState(2)
                        .let {
                            it.forEach { recordBean ->
                                recordBean.state = 0
                                DownloadDBManager.updateDownloadRecords(recordBean)
                            }
                        }
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }
        }
        startPendingTaskProcess()
    }

    override fun enqueue(taskBean: TaskBean) {
        getDownloader(taskBean.downloaderKey)?.apply {
            enqueue(taskBean)
            downloadingTasks.remove(taskBean)
        }
    }

    override fun getActiveTaskCount(): Int {
        var activeTaskCount = 0
        // Each downloader reports its own count; with none registered the total is 0.
        downloaders.forEach {
            activeTaskCount += it.value.getActiveTaskCount()
        }
        return activeTaskCount
    }

    override fun startGroup(taskGroupBean: TaskGroupBean, isTail: Boolean) {
        getDownloader(taskGroupBean.downloaderKey)?.apply {
            startGroup(taskGroupBean, isTail)
            downloadingTaskGroups.remove(taskGroupBean)
        }
    }

    override fun cancelGroup(taskGroupBean: TaskGroupBean) {
        getDownloader(taskGroupBean.downloaderKey)?.apply {
            cancelGroup(taskGroupBean)
            downloadingTaskGroups.add(taskGroupBean)
        }
    }

    override fun pause(taskBean: TaskBean) {
        getDownloader(taskBean.downloaderKey)?.pause(taskBean)
    }

    override fun resume(taskBean: TaskBean) {
        getDownloader(taskBean.downloaderKey)?.apply {
            resume(taskBean)
            downloadingTasks.add(taskBean)
        }
    }

    override fun cancel(taskBean: TaskBean) {
        getDownloader(taskBean.downloaderKey)?.cancel(taskBean)
    }

    /**
     * 注册一个任务组下载监听器
     */
    fun registerGroupListener(key: String, listener: ITaskDownloadGroupListener) {
        groupListeners[key] = listener
    }

    /**
     * 注册一个单任务下载监听器
     */
    fun registerTaskListener(key: String, listener: ITaskDownloadListener) {
        taskListeners[key] = listener
    }

    fun createTaskBean(
        url: String,
        standbyUrlList: List<String> = emptyList(),
        path: String,
        fileName: String,
        taskTag: String = "",
        md5: String = "",
        metric: Int = -1,
        maxRetries: Int = 0,
        downloaderKey: String = "",
        forceReDownload: Boolean = false,
        supportBreakpointResume: Boolean = true
    ): TaskBean {
        // Arguments are passed positionally, so their order must match the TaskBean constructor.
        return TaskBean(
            url,
            standbyUrlList,
            path,
            fileName,
            taskTag,
            md5,
            metric,
            maxRetries,
            downloaderKey,
            forceReDownload,
            supportBreakpointResume
        )
    }

    fun createTaskGroupBean(
        taskBeanList: List<TaskBean>,
        groupTag: String = "",
        downloaderKey: String = "",
        isTail: Boolean = false
    ): TaskGroupBean {
        // isTail is only stored here; startGroup takes its own isTail argument.
        return TaskGroupBean(
            taskBeanList,
            groupTag,
            downloaderKey,
            isTail
        )
    }

    fun savePendingTask(pendingTaskBean: PendingTaskBean) {
        dbControl.addPendingRecord(pendingTaskBean)
    }

    fun deleteTaskGroup(taskGroupBean: TaskGroupBean) {
        dbControl.deleteTaskGroupRecord(taskGroupBean)
    }

    fun deleteTask(taskBean: TaskBean) {
        dbControl.deleteTaskRecord(taskBean)
    }

    private fun getDownloader(key: String): IDownloader? {
        // An empty map is only logged; the lookup still proceeds.
        if (downloaders.isEmpty()) {
            L.d(TAG, "DownloadManager未初始化！请先初始化")
        }
        // An empty key falls back to the first value in the map's iteration order, which for
        // ConcurrentHashMap is not registration order; with no downloaders this first() call
        // throws NoSuchElementException, while an unknown non-empty key returns null and callers
        // then do nothing.
        return if (key.isEmpty()) {
            downloaders.values.first()
        } else {
            downloaders[key]
        }
    }
}
