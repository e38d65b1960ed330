/*
 * Runs download-database writes for tasks, task groups and pending-queue entries one at a time on
 * a single coroutine actor. Each public method launches a coroutine in
 * DownloadManager.coroutineScope that sends a Runnable to the actor. The actor runs the Runnables
 * in the order they reach the channel. If SQLite reports a full disk, it shows a storage-full
 * toast on the main thread. Callers return at once and get no result or failure back.
 */
package com.jalnoren.android.downloader.base

import android.database.sqlite.SQLiteFullException
import android.util.Log
import com.jalnoren.android.downloader.base.database.DownloadDBManager
import com.jalnoren.android.downloader.base.pendingtask.PendingTaskBean
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.task.toDownloadRecordBean
import com.jalnoren.android.downloader.base.task.toPendingTaskRecordBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Desc:数据库操作拆分类
 */
internal class DBControl : IDBControl{

    private val tag = "DownloadDBControl"
    /**
     * The actor is created lazily on the first send, so DownloadManager.coroutineScope must still
     * be active at that moment.
     */
    private val dbOperationChannel: SendChannel<Runnable> by lazy {
        // 按顺序逐个执行数据库操作，通道关闭后取消整个下载协程作用域
        DownloadManager.coroutineScope.actor(capacity = Channel.BUFFERED) {
            // This loop ends only when the channel is closed, so it can run for the whole life of
            // the scope.
            for (runnable in channel) {
                try {
                    runnable.run()
                } catch (e: SQLiteFullException) {
                    // Only SQLiteFullException is caught; the failed operation is dropped and the
                    // loop goes on with the next queued Runnable.
                    Log.e(tag, "SQLiteFullException occur")
                    // The toast must be shown on the main thread, and withContext holds the actor
                    // here, so queued operations wait until the toast call returns.
                    withContext(Dispatchers.Main){
                        handleSqliteFull()
                    }
                }
            }
            L.d(tag, "scope cancelled")
            // After the channel closes, the actor cancels the shared scope, which also stops any
            // launched coroutines still waiting to send.
            DownloadManager.coroutineScope.cancel()
        }
    }
    /**
     * 存储空间已满，数据库写不进去：提示用户清理空间
     */
    private fun handleSqliteFull() {
        ToastUtil.showToast(BBModuleManager.getContext(), R.string.download_storage_full)
    }

    //这里只是为了走协程，把它当成了HandlerThread使用，所以不可以把异常直接抛出了，否则整个进程就all over了
    private suspend fun sendDbOperation(runnable: Runnable) {
        try {
            // The send suspends only while the buffer is full, so a burst of writes queues up
            // instead of blocking the caller.
            dbOperationChannel.send(runnable)
        } catch (e: ClosedSendChannelException) {
            // Once the channel is closed, the operation is dropped quietly instead of throwing
            // into the launching coroutine.
            L.d(tag, "channel closed, send failed")
        }
    }


    /**
     * description ：添加或者更新等待队列记录
     */
    override fun addPendingRecord(pendingTaskBean: PendingTaskBean) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                DownloadDBManager.updatePendingTask(pendingTaskBean.toPendingTaskRecordBean())
            }
        }
    }

    /**
     * description ：删除等待队列记录
     */
    override fun deletePendingRecord(pendingTaskBean: PendingTaskBean) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                DownloadDBManager.deletePendingTask(pendingTaskBean.toPendingTaskRecordBean())
            }
        }
    }
    /**
     * description ：删除任务组的下载记录
     */
   override fun deleteTaskGroupRecord(taskGroupBean: TaskGroupBean) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                // All records of the group are fetched first; an empty result skips the delete
                // call.
                val records =
                    DownloadDBManager.getDownloadRecordsByTaskGroupId(taskGroupBean.groupId)
                if (records.isNotEmpty()) {
                    DownloadDBManager.deleteDownloadRecordList(records)
                }
            }
        }
    }

    /**
     * description ：删除下载记录
     */
   override fun deleteTaskRecord(taskBean: TaskBean) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                val downloadRecords = DownloadDBManager.getDownloadRecordByTaskId(taskBean.urlPathHash)
                // A null lookup means no record exists for this hash, so nothing is deleted.
                downloadRecords?.let {
                    DownloadDBManager.deleteDownloadRecords(downloadRecords)
                }
            }
        }
    }

    /**
     * description ：添加或更新下载记录
     */
    override fun updateDownloadRecord(
        taskBean: TaskBean,
        state: Int,
    ) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                val downloadRecords =
                    DownloadDBManager.getDownloadRecordByTaskId(taskBean.urlPathHash)
                // This is an upsert keyed by urlPathHash. An existing record only has its state
                // replaced, and every other stored field is kept. If no record exists, a new one
                // is built with a null group.
                if (downloadRecords != null) {
                    downloadRecords.state = state
                    DownloadDBManager.updateDownloadRecords(downloadRecords)
                } else {
                    DownloadDBManager.insertDownloadRecords(
                        taskBean.toDownloadRecordBean(
                            null,
                            state
                        )
                    )
                }
            }
        }
    }


    /**
     * description ：添加或更新分组中的子下载记录
     */
    override fun updateDownloadRecord(
        taskGroupBean: TaskGroupBean,
        taskBean: TaskBean,
        state: Int,
    ) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                val downloadRecords =
                    DownloadDBManager.getDownloadRecordByTaskId(taskBean.urlPathHash)
                if (downloadRecords != null) {
                    downloadRecords.state = state
                    DownloadDBManager.updateDownloadRecords(downloadRecords)
                } else {
                    // Unlike the single-task overload, a newly inserted record here is linked to
                    // taskGroupBean.
                    DownloadDBManager.insertDownloadRecords(
                        taskBean.toDownloadRecordBean(
                            taskGroupBean,
                            state
                        )
                    )
                }
            }
        }
    }

    /**
     * description ：更新分组内所有任务的下载记录
     */
   override fun updateGroupDownloadRecord(
        taskGroupBean: TaskGroupBean,
        state: Int,
    ) {
        DownloadManager.coroutineScope.launch {
            sendDbOperation {
                // The whole group is handled in one Runnable, so no other queued operation runs
                // between its tasks. An empty taskBeanList writes nothing.
                taskGroupBean.taskBeanList.forEach { taskBean ->
                    val downloadRecords =
                        DownloadDBManager.getDownloadRecordByTaskId(taskBean.urlPathHash)
                    if (downloadRecords != null) {
                        downloadRecords.state = state
                        DownloadDBManager.updateDownloadRecords(downloadRecords)
                    } else {
                        DownloadDBManager.insertDownloadRecords(
                            taskBean.toDownloadRecordBean(
                                taskGroupBean,
                                state
                            )
                        )
                    }
                }

            }
        }
    }
}
