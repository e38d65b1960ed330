/*
 * Room DAO for the PendingTaskRecord table. Deletes and updates match rows by the generated id,
 * and the only query returns every row with no ORDER BY, so in no set order.
 */
package com.jalnoren.android.downloader.base.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PendingTaskRecordDao {

    @Insert
    fun insertPendingTasks(vararg pendingTaskRecord: PendingTaskRecordBean)

    @Delete
    fun deletePendingTasks(vararg pendingTaskRecord: PendingTaskRecordBean): Int

    @Update
    fun updatePendingTasks(vararg pendingTaskRecord: PendingTaskRecordBean):Int

    @Query("SELECT * FROM PendingTaskRecord")
    fun getAllPendingTasks(): List<PendingTaskRecordBean>
}
