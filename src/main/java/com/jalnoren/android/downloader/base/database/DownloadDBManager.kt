/*
 * Gives the downloader one shared access point to a Room database of download records and pending
 * tasks, and builds the database and both DAOs lazily on first use. Each public function forwards
 * straight to one DAO call. Room rejects queries on the main thread unless the builder allows
 * them, and this builder does not, so call these functions from a background thread.
 */
package com.jalnoren.android.downloader.base.database

import androidx.room.Room
import com.ralbetec.android.base.BBModuleManager

/**
 * des:下载相关数据库
 */
object DownloadDBManager {

    /**
     * Kotlin's lazy is synchronized by default, so callers that arrive together on first use share
     * one instance; getContext() runs only at that moment.
     */
    private val downloadDBLazy = lazy {
        Room.databaseBuilder(
            BBModuleManager.getContext(),
            DownloadDB::class.java,
            "DownloadDB"
        ).build()
    }
    private val downloadDB: DownloadDB
        get() = downloadDBLazy.value

    /**
     * The DAO is fetched once and cached, and its first access also builds the database.
     */
    private val downloadRecordDaoLazy = lazy {
        downloadDB.downloadRecordDao()
    }
    private val downloadRecordDao: DownloadRecordDao
        get() = downloadRecordDaoLazy.value

    private val pendingTaskRecordDaoLazy = lazy {
        downloadDB.pendingTaskRecordDao()
    }
    private val pendingTaskRecordDao: PendingTaskRecordDao
        get() = pendingTaskRecordDaoLazy.value

    /** 下载记录表 */
    fun insertDownloadRecords(vararg recordBean: DownloadRecordBean) {
        downloadRecordDao.insertDownloadRecords(*recordBean)
    }

    fun insertDownloadRecordList(recordBeanList: List<DownloadRecordBean>) {
        downloadRecordDao.insertDownloadRecordList(recordBeanList)
    }

    fun getDownloadRecordsByTaskGroupId(taskGroupId: Long): List<DownloadRecordBean> {
        return downloadRecordDao.getRecordsByTaskGroupId(taskGroupId)
    }

    fun getDownloadRecordsByState(state: Int): List<DownloadRecordBean> {
        return downloadRecordDao.getRecordsByState(state)
    }

    /**
     * Returns null when no row matches; taskId has no unique constraint, so if several rows share
     * it only one comes back.
     */
    fun getDownloadRecordByTaskId(taskId: Long): DownloadRecordBean? {
        return downloadRecordDao.getRecordByTaskId(taskId)
    }

    fun updateDownloadRecords(vararg recordBean: DownloadRecordBean) {
        downloadRecordDao.updateDownloadRecords(*recordBean)
    }

    fun deleteDownloadRecords(vararg recordBean: DownloadRecordBean) {
        downloadRecordDao.deleteDownloadRecords(*recordBean)
    }

    /**
     * Rows are matched by primary key id, so the beans need the id assigned on insert, not the
     * default 0.
     */
    fun deleteDownloadRecordList(recordBeanList: List<DownloadRecordBean>) {
        downloadRecordDao.deleteDownloadRecords(*recordBeanList.toTypedArray())
    }

    /** 等待任务表 */
    fun insertPendingTask(pendingTaskRecord: PendingTaskRecordBean) {
        pendingTaskRecordDao.insertPendingTasks(pendingTaskRecord)
    }

    fun getAllPendingTasks(): List<PendingTaskRecordBean> {
        return pendingTaskRecordDao.getAllPendingTasks()
    }

    fun deletePendingTask(pendingTaskRecord: PendingTaskRecordBean) {
        pendingTaskRecordDao.deletePendingTasks(pendingTaskRecord)
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this bean's id.
     */
    fun updatePendingTask(pendingTaskRecord: PendingTaskRecordBean): Int {
        return pendingTaskRecordDao.updatePendingTasks(pendingTaskRecord)
    }
}
