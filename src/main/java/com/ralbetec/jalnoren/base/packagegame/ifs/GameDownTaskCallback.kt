package com.ralbetec.jalnoren.base.packagegame.ifs

import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean

/**
 * 游戏下载状态变化的监听
 */
interface GameDownTaskCallback {
    fun onWaiting(downBean: PackageDownloadBean)

    fun onStateChanged(downBean: PackageDownloadBean, taskTag: Int)

    fun onPaused(downBean: PackageDownloadBean)

    fun onFailed(downBean: PackageDownloadBean)

    fun onCompleted(downBean: PackageDownloadBean)

    /**
     * Reports the outcome as a flag, separately from onCompleted and onFailed.
     */
    fun onFinished(downBean: PackageDownloadBean, success: Boolean)

    fun onProgress(downBean: PackageDownloadBean, progress: Int)
}
