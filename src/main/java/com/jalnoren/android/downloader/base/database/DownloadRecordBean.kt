package com.jalnoren.android.downloader.base.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 lets Room assign one on insert; update and delete match by id only, so edit beans read back
 * from the table.
 */
@Entity(tableName = "DownloadRecord")
data class DownloadRecordBean(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    /** 任务id */
    val taskId: Long,
    /** 任务组id */
    var taskGroupId: Long = 0,
    /** url 字段 */
    val url: String = "",
    /** 备份 url */
    val standbyUrlListString: String = "",
    /** 存储路径 */
    val path: String = "",
    /** md5 校验 */
    val md5: String = "",
    /** 重试次数 */
    val retryCount: Int,
    /** 文件名 */
    val fileName: String = "",
    /** 任务状态 */
    var state: Int,
    /** 标记 */
    val tag: String = "",
    /** 组标记 */
    var groupTag: String = "",
    /** 优先级 */
    var priority: Int = 0,
    /** 下载工具key */
    var downloaderKey: String = "",
)
