/*
 * Room DAO for the DownloadRecord table: plain inserts, and updates and deletes matched by primary
 * key, plus lookups by group, state or task id.
 */
package com.jalnoren.android.downloader.base.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface DownloadRecordDao {

    /**
     * Uses Room's default abort strategy, so a bean whose nonzero id already exists makes the
     * insert throw; an id of 0 gets a newly generated id.
     */
    @Insert
    fun insertDownloadRecords(vararg recordBean: DownloadRecordBean)

    @Insert
    fun insertDownloadRecordList(recordBeanList: List<DownloadRecordBean>)

    @Delete
    fun deleteDownloadRecords(vararg recordBean: DownloadRecordBean): Int

    @Query("SELECT * FROM DownloadRecord WHERE taskGroupId = :taskGroupId")
    fun getRecordsByTaskGroupId(taskGroupId: Long): List<DownloadRecordBean>

    @Query("SELECT * FROM DownloadRecord WHERE state = :state")
    fun getRecordsByState(state: Int): List<DownloadRecordBean>

    @Query("SELECT * FROM DownloadRecord WHERE taskId = :taskId")
    fun getRecordByTaskId(taskId: Long): DownloadRecordBean?

    @Update
    fun updateDownloadRecords(vararg recordBean: DownloadRecordBean): Int
}
