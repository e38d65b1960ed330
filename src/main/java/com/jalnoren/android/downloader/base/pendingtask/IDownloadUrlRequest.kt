package com.jalnoren.android.downloader.base.pendingtask

import androidx.collection.ArrayMap

/**
 * 待下载任务URL获取回调
 */
interface IDownloadUrlRequest {

    /**
     * 请求下载url
     *
     * @param urlRequestParamMap 请求下载链接所需的参数字典
     * @return String
     * 下载链接可用：返回下载链接
     * 下载链接不可用：返回空
     */
    suspend fun requestUrl(urlRequestParamMap: ArrayMap<String, String>): String?
}
