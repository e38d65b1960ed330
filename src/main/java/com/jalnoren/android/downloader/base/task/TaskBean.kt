/*
 * Describes one download and forwards its start, remove, pause, resume and cancel calls to
 * DownloadManager, passing itself as the argument. The primary constructor needs an explicit
 * urlPathHash, which is how a stored id is kept. The two secondary constructors derive it as (url
 * + path + fileName).hashCode() widened to Long, so it stays in Int range and may be negative.
 */
package com.jalnoren.android.downloader.base.task

import com.jalnoren.android.downloader.base.DownloadManager

/**
 * 下载任务属性
 *
 * @param url 主下载url,必要
 * @param standbyUrlList 备用下载url列表,非必要
 * @param path 下载的目标文件夹完整路径
 * @param fileName 下载后的文件,如xxx.txt (需要带后缀名)
 * @param taskTag 标识任务
 * @param md5 md5 用于下载完成后的校验文件是否有效
 * @param retryCount 重试次数
 * @param priority 下载优先级
 *
 * @param downloaderKey 下载器key    用于标识，设置下载reference观察者使用
 */
class TaskBean(
    val url: String,
    val standbyUrlList: List<String> = emptyList(),
    val path: String,
    val fileName: String,
    val taskTag: String = "",
    val md5: String = "",
    val retryCount: Int = -1,
    val priority: Int = 0,
    val downloaderKey: String = "",
    // 只用于，下载器内部使用，扩展参数
    val urlPathHash: Long,
    val isOverwrite: Boolean = false, //是否覆盖下载已存在的文件
    val isAllowResume: Boolean = true // 是否支持断点续传
) : ITaskBeanInnerControl {

    /**
     * For url "a", path "b" and fileName "c", the id is "abc".hashCode(), which is 96354.
     * standbyUrlList, taskTag and the other fields do not change it, and isOverwrite stays false
     * while isAllowResume stays true.
     */
    constructor(
        url: String,
        standbyUrlList: List<String> = emptyList(),
        path: String,
        fileName: String,
        taskTag: String = "",
        md5: String = "",
        retryCount: Int = -1,
        priority: Int = 0,
        downloaderKey: String = ""
    ) : this(
        url, standbyUrlList, path, fileName, taskTag, md5, retryCount, priority, downloaderKey,
        // 只用于，下载器内部使用，扩展参数
        (url + path + fileName).hashCode().toLong()
    )

    // 不接受外部调用
    internal constructor(
        url: String,
        standbyUrlList: List<String>,
        path: String,
        fileName: String,
        taskTag: String,
        md5: String,
        retryCount: Int,
        priority: Int,
        downloaderKey: String,
        isOverwrite: Boolean, //是否覆盖下载已存在的文件
        isAllowResume: Boolean // 是否支持断点续传
    ) : this(
        url, standbyUrlList, path, fileName, taskTag, md5, retryCount, priority, downloaderKey,
        // 只用于，下载器内部使用，扩展参数
        (url + path + fileName).hashCode().toLong(),
        isOverwrite, isAllowResume
    )


    /**
     * start enqueues the task, while resume goes through DownloadManager.resume.
     * PendingDownloadTaskControl uses resume for newly built tasks.
     */
    override fun start() {
        DownloadManager.enqueue(this)
    }

    override fun remove() {
        DownloadManager.deleteTask(this)
    }

    override fun pause() {
        DownloadManager.pause(this)
    }

    override fun resume() {
        DownloadManager.resume(this)
    }

    override fun cancel() {
        DownloadManager.cancel(this)
    }

}
