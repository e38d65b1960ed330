/*
 * Installs an algorithm zip on a background thread. It unzips the file at info.targetUrl, rereads
 * the algorithm data, then removes the download task for info.url. Any exception that escapes
 * those calls is logged and the task returns false, and in that case the download task stays
 * registered.
 */
package com.ralbetec.jalnoren.base.algorithm.service

import android.util.Log
import com.ralbetec.android.util.ThreadUtils
import com.ralbetec.jalnoren.base.download.PackageDownloadInfo
import com.ralbetec.jalnoren.base.download.PackageDownloadManager

/**
 * @Description: 算法zip解压安装任务
 */
class AlgorithmZipInstallTask(
        private val handler: AlgorithmZipHandler,
        private val info: PackageDownloadInfo
) : ThreadUtils.SimpleTask<Boolean?>() {
    override fun doInBackground(): Boolean {
        //解压算法zip文件
        return try {
            AlgorithmZipHandler.unzipAlgorithmFile(handler, info.targetUrl)
            //更新算法数据到内存中
            handler.reloadAlgorithmData(true)
            PackageDownloadManager.getInstance().removeTask(info.url)
            true
        } catch (e: Exception) {
            Log.e("AlgorithmZipInstallTask", "install algorithm zip failed: " + info.url, e)
            false
        }
    }

    override fun onSuccess(result: Boolean?) {

    }
}
