package com.jalnoren.android.downloader.base.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * 下载记录库：下载记录表与等待任务表。Room 通过 DownloadDB_Impl 实现。
 */
@Database(
    entities = [DownloadRecordBean::class, PendingTaskRecordBean::class],
    version = 1,
    exportSchema = false
)
abstract class DownloadDB : RoomDatabase() {

    abstract fun downloadRecordDao(): DownloadRecordDao

    abstract fun pendingTaskRecordDao(): PendingTaskRecordDao
}
