package com.jalnoren.android.downloader.base.pendingtask

import androidx.collection.ArrayMap

/**
 * 待下载任务
 * @param urlRequestParamMap 请求下载链接所需的参数字典
 * @param urlRequestKey 请求下载链接模块key
 * @param path 下载的目标文件夹完整路径
 * @param fileName 下载后的文件,如xxx.txt (需要带后缀名)
 * @param taskTag 标识任务
 * @param md5 md5 用于下载完成后的校验文件是否有效
 * @param retryCount 重试次数
 * @param priority 下载优先级
 * @param downloaderKey 下载器key    用于标识，设置下载reference观察者使用
 */
data class PendingTaskBean(
    val urlRequestParamMap: ArrayMap<String, String>,
    val urlRequestKey: String,
    val path: String,
    val fileName: String,
    val taskTag: String = "",
    val md5: String = "",
    val retryCount: Int = -1,
    val priority: Int = 0,
    val downloaderKey: String = ""
) : IPendingTaskInnerControl {

    /**
     * 是否是轮询查询下载链接地址的任务
     *
     * true：是
     * false：不是
     */
    var isDeferred: Boolean = false
}
