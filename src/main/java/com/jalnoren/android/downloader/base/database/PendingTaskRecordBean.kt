/*
 * Defines one PendingTaskRecord table row: a request key with its parameters held as one string,
 * the target path and file name, checksum, retry count, priority, downloader key and a pause flag.
 */
package com.jalnoren.android.downloader.base.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PendingTaskRecord")
data class PendingTaskRecordBean(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    /** 请求key */
    val urlRequestKey: String,
    /** 请求字段 */
    val paramMapString: String = "",
    /** 存储路径 */
    val path: String,
    /** md5 校验 */
    val md5: String = "",
    /** 重试次数 */
    val retryCount: Int,
    /** 文件名 */
    val fileName: String,
    /** 标记 */
    val tag: String = "",
    /** 优先级 */
    var priority: Int = 0,
    /** 下载工具key */
    var downloaderKey: String = "",
    /** 是否暂停 */
    var isPause: Boolean = false
)
