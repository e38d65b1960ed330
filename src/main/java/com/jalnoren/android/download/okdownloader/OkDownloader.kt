/*
 * Adapts OkDownload to IDownloader. init installs a configured OkDownload singleton and the
 * parallel-run limit once. Single-task calls go to a lazily created OkDownloadTaskControlImpl and
 * group calls to a lazily created OkDownloadTaskGroupControlImpl. Each call forwards first, then
 * moves activeCount, which getActiveTaskCount returns unchanged.
 */
package com.jalnoren.android.download.okdownloader

import com.jalnoren.android.downloader.base.IDownloader
import com.jalnoren.android.downloader.base.task.IDownloadTaskControl
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.IDownloadTaskGroupControl
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.file.HotFixedProcessFileStrategy
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import java.util.concurrent.atomic.AtomicInteger

/**
 * OkDownloader实现类
 *
 * 基于OkDownload库实现的下载器，实现IDownloader接口
 */
internal class OkDownloader : IDownloader {

    // 日志标签
    private val tag = "OkDownloader"

    /**
     * 初始化时传给 DownloadDispatcher 的并发数
     */
    private var maxParallelTasks = 5

    /**
     * 传给任务控制器和任务组控制器的参数
     */
    private var maxParallelGroups = 3

    /**
     * OkDownload是否完成初始化
     */
    private var initialized = false

    /**
     * 当前活跃任务数的原子计数器
     */
    private val activeCount = AtomicInteger()

    /**
     * 延迟初始化的 Task 管理器
     */
    private val taskControl: IDownloadTaskControl by lazy { OkDownloadTaskControlImpl(maxParallelGroups) }

    /**
     * 延迟初始化的 TaskGroup 管理器
     */
    private val groupControl: IDownloadTaskGroupControl by lazy { OkDownloadTaskGroupControlImpl(maxParallelGroups) }

    /**
     * 初始化OkDownload库
     *
     * 仅在未初始化时执行一次
     *
     * @see CustomDownloadOkHttp3Connection
     * @see BreakpointStoreOnSQLite
     * @see HotFixedProcessFileStrategy
     */
    override fun init() {
        // Once initialized is set, every later call skips this block.
        if (initialized.not()) {
            // The singleton gets a CustomDownloadOkHttp3Connection factory, a SQLite breakpoint
            // store and a HotFixedProcessFileStrategy.
            val downloadBuilder = OkDownload.Builder(BBModuleManager.getContext())
                .connectionFactory(CustomDownloadOkHttp3Connection.Factory())
                .downloadStore(BreakpointStoreOnSQLite(BBModuleManager.getContext()))
                .processFileStrategy(HotFixedProcessFileStrategy())
            try {
                // 重复初始化时会抛出异常，需要捕捉
                OkDownload.setSingletonInstance(downloadBuilder.build())
            } catch (e: IllegalArgumentException) {
                // This is only logged; the instance already installed stays, and the limit below
                // is still applied.
                L.d(tag, "OkDownload 重复初始化")
            }
            // maxParallelTasks (5) is read only here, so changing the field after init has no
            // effect.
            DownloadDispatcher.setMaxParallelRunningCount(maxParallelTasks)
            // Set even when setSingletonInstance threw, so init is never retried.
            initialized = true
        }
    }

    /**
     * 入队下载任务
     *
     * 交由Task管理器处理，并将活跃任务数减1
     *
     * @param taskBean 任务实体，包含下载链接、保存路径等信息
     */
    override fun enqueue(taskBean: TaskBean) {
        // taskControl.enqueue cancels and drops any task stored under the bean's key rather than
        // starting one; the count then falls by 1.
        taskControl.enqueue(taskBean)
        activeCount.decrementAndGet()
    }

    /**
     * 获取当前活跃任务数
     *
     * @return Int 当前活跃任务数
     */
    override fun getActiveTaskCount(): Int = activeCount.get()

    /**
     * 任务组操作
     *
     * 交由TaskGroup管理器处理，并将活跃任务数减去组中的任务数
     *
     * @param taskGroupBean 任务组实体
     * @param autoDownload 是否自动下载
     */
    override fun startGroup(taskGroupBean: TaskGroupBean, autoDownload: Boolean) {
        // groupControl.startGroup cancels the group's stored tasks; the count then falls by the
        // bean count, e.g. 3 beans take it from 5 to 2.
        groupControl.startGroup(taskGroupBean, autoDownload)
        activeCount.addAndGet(0 - taskGroupBean.taskBeanList.size)
    }

    /**
     * 任务组操作
     *
     * 交由TaskGroup管理器处理，并将活跃任务数加上组中的任务数
     *
     * @param taskGroupBean 任务组实体，包含多个子任务
     */
    override fun cancelGroup(taskGroupBean: TaskGroupBean) {
        // groupControl.cancelGroup batch-enqueues one task per bean, or publishes state 5 when the
        // list is empty; either way the count rises by the bean count.
        groupControl.cancelGroup(taskGroupBean)
        activeCount.addAndGet(taskGroupBean.taskBeanList.size)
    }

    /**
     * 暂停单个Task
     *
     * 交由Task管理器处理，并将活跃任务数加1
     *
     * @param taskBean 任务实体
     */
    override fun pause(taskBean: TaskBean) {
        // OkDownloadTaskControlImpl.pause just calls resume, so it enqueues a fresh task and adds
        // 1, exactly like resume.
        taskControl.pause(taskBean)
        activeCount.incrementAndGet()
    }

    /**
     * 恢复单个Task
     *
     * 交由Task管理器处理，并将活跃任务数加1
     *
     * @param taskBean 任务实体
     */
    override fun resume(taskBean: TaskBean) {
        taskControl.resume(taskBean)
        activeCount.incrementAndGet()
    }

    /**
     * 取消单个Task
     *
     * 交由Task管理器处理，并将活跃任务数减1
     *
     * @param taskBean 任务实体
     */
    override fun cancel(taskBean: TaskBean) {
        // The stored task is cancelled but left in the map; the count drops by 1 even when nothing
        // was stored.
        taskControl.cancel(taskBean)
        activeCount.decrementAndGet()
    }

    companion object

}
