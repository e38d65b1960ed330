/*
 * Keeps pending tasks in a FIFO queue. Each processNext call takes one task. A ready task gets its
 * real link from a module cached under its urlRequestKey, on a DownloadManager coroutine, and is
 * then saved and resumed as a TaskBean.
 */
package com.jalnoren.android.downloader.base.pendingtask

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean

import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.launch

/**
 * 待下载队列控制类
 */
class PendingDownloadTaskControl : IPendingDownloadTaskControl {

    /**
     * 待下载任务队列
     */
    private val pendingQueue: LinkedBlockingQueue<PendingTaskBean> = LinkedBlockingQueue()


    fun processNext() {
        pendingQueue.poll()?.let { pendingTaskBean ->
            // 判断是否是轮询待下载任务，轮询待下载任务不进行对于下载
            if (!pendingTaskBean.isDeferred) {
                // 立即下载
                startDownloadImmediately(pendingTaskBean)
                // Because let is inline, this return leaves processNext itself. A deferred task
                // goes back to the tail of the queue instead.
                return
            } else {
                // 延迟下载，重新添加进队列
                pendingQueue.add(pendingTaskBean)
            }
        }
    }

    private fun startDownloadImmediately(pendingTaskBean: PendingTaskBean) {
        DownloadManager.coroutineScope.launch {
            // If no module is cached under the key, the coroutine ends silently, and the task is
            // already off the queue.
            val module = pendingTaskBean.urlRequestKey.let {
                DownloadManager.cache.get(it)
            } as IDownloadUrlRequest? ?: return@launch
            val urlRequestParamMap = pendingTaskBean.urlRequestParamMap
            val downloadLink = module.requestUrl(urlRequestParamMap)
            if (downloadLink != null) {
                DownloadManager.savePendingTask(pendingTaskBean)
                pendingTaskBean.run {
                    // These named arguments select the public secondary constructor, so the id is
                    // derived from url, path and fileName.
                    TaskBean(
                        url = downloadLink, path = path, fileName = fileName,
                        taskTag = taskTag, md5 = md5, retryCount = retryCount,
                        priority = priority, downloaderKey = downloaderKey
                    )
                }.resume()
            }
        }
    }

}
