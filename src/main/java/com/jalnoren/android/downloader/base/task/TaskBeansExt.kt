/*
 * Converts tasks to and from their database records, storing collections as JSON text through
 * GsonUtils and turning empty collections into an empty string. The task id travels as urlPathHash
 * in one direction and as taskId in the other, so a reloaded TaskBean keeps its id instead of
 * deriving a new one.
 */
package com.jalnoren.android.downloader.base.task

import androidx.collection.ArrayMap

import com.jalnoren.android.downloader.base.database.DownloadRecordBean
import com.jalnoren.android.downloader.base.database.PendingTaskRecordBean
import com.jalnoren.android.downloader.base.pendingtask.PendingTaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.util.GsonUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 下载任务转换为下载记录
 * @param taskGroupBean 所属任务组，可为空
 * @param state 下载状态
 */
fun TaskBean.toDownloadRecordBean(
    taskGroupBean: TaskGroupBean? = null, state: Int
): DownloadRecordBean {
    return DownloadRecordBean(
        url = url,
        standbyUrlListString = if (standbyUrlList.isNotEmpty()) GsonUtils.toJson(standbyUrlList)!! else "",
        path = path, fileName = fileName, md5 = md5, retryCount = retryCount,
        tag = taskTag, priority = priority,
        taskId = urlPathHash, state = state,
        downloaderKey = downloaderKey
    ).also {
        // When no group is given, the group fields stay at the record's defaults.
        if (taskGroupBean != null) {
            it.groupTag = taskGroupBean.groupTag
            it.taskGroupId = taskGroupBean.groupId
        }
    }
}


/**
 * 待下载表对象转任务对象
 */
fun PendingTaskRecordBean.toPendingTaskBean(): PendingTaskBean {
    // The anonymous TypeToken subclass keeps the generic ArrayMap<String, String> type, which
    // erasure would otherwise lose, so Gson knows what to build.
    val resultType = object : TypeToken<ArrayMap<String, String>>() {}.type
    // isDeferred is not stored in the record, so a reloaded task starts with false.
    return PendingTaskBean(
        urlRequestParamMap = GsonUtils.fromJson(this.paramMapString, resultType),
        urlRequestKey = this.urlRequestKey,
        path = this.path,
        fileName = this.fileName,
        md5 = this.md5,
        retryCount = this.retryCount,
        priority = this.priority,
        downloaderKey = this.downloaderKey,
        taskTag = this.tag
    )
}


/**
 * 下载任务转换为待下载数据库任务
 */
fun PendingTaskBean.toPendingTaskRecordBean(): PendingTaskRecordBean {
    return PendingTaskRecordBean(
        paramMapString = if (this.urlRequestParamMap.isNullOrEmpty()) {
            ""
        } else {
            GsonUtils.toJson(this.urlRequestParamMap)!!
        },
        path = this.path,
        fileName = this.fileName,
        md5 = this.md5,
        retryCount = this.retryCount,
        tag = this.taskTag,
        priority = this.priority,
        downloaderKey = this.downloaderKey,
        urlRequestKey = this.urlRequestKey
    )
}

/**
 * 下载记录转换为下载任务
 *
 */
fun DownloadRecordBean.toTaskBean(): TaskBean {
    val standbyList: List<String> = if (this.standbyUrlListString.isNotEmpty()) {
        val resultType = object : TypeToken<List<String>>() {}.type
        GsonUtils.fromJson(this.standbyUrlListString, resultType)
    } else {
        emptyList()
    }
    // Passing urlPathHash selects the primary constructor. isOverwrite and isAllowResume fall back
    // to false and true, and the record's state and group are not carried over.
    return TaskBean(
        url = this.url,
        standbyUrlList = standbyList,
        path = this.path,
        fileName = this.fileName,
        taskTag = this.tag,
        md5 = this.md5,
        retryCount = this.retryCount,
        priority = this.priority,
        urlPathHash = this.taskId,
        downloaderKey = this.downloaderKey
    )
}

/**
 * 下载记录列表流转换为下载任务列表流
 */
fun Flow<List<DownloadRecordBean>>.toTaskBeanListFlow(): Flow<List<TaskBean>> {
    // Each emitted list is converted when it is collected, and the order of the records is kept.
    return map { recordList -> recordList.map { it.toTaskBean() } }
}
