/*
 * Download callback that starts algorithm installation once the zip has been fetched. onSuccess
 * stores fileUrl as the last file path, then schedules an AlgorithmZipInstallTask on the IO pool.
 * It uses the handler and downloadInfo fields, not the info and file arguments it receives.
 * Failures are only logged, and only when a message is present; start, progress and pause are
 * ignored.
 */
package com.ralbetec.jalnoren.base.algorithm.service

import com.ralbetec.android.util.ThreadUtils
import com.ralbetec.jalnoren.base.algorithm.helper.AlgorithmHelper
import com.ralbetec.jalnoren.base.download.PackageDownloadCallback
import com.ralbetec.jalnoren.base.download.PackageDownloadInfo
import java.io.File

/**
 * @Description: 算法zip下载完成回调
 */
class DownloadResZipCallback : PackageDownloadCallback() {
    /**
     * All three must be set before onSuccess runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: AlgorithmZipHandler
    lateinit var fileUrl: String
    lateinit var downloadInfo: PackageDownloadInfo
    override fun onStart(info: PackageDownloadInfo?) {

    }

    override fun onProgress(downloadByte: Long, totalByte: Long) {

    }

    override fun onError(message: String?, errorId: Int) {
        if (message!= null){
            AlgorithmHelper.printLog("算法文件下载失败：$message")
        }

    }

    override fun onSuccess(info: PackageDownloadInfo?, file: File?) {
        //先保存下载成功的文件路径
        AlgorithmZipHandler.saveFilePath(handler, fileUrl)
        AlgorithmHelper.printLog("算法文件下载完成")
        //解压ZIP文件
        ThreadUtils.executeByIo(
            AlgorithmZipInstallTask(handler, downloadInfo)
        )
    }

    override fun onPaused(info: PackageDownloadInfo?) {

    }
}
