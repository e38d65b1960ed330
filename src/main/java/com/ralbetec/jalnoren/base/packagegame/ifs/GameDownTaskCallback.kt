package com.ralbetec.jalnoren.base.packagegame.ifs

import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean

/**
 * 游戏下载状态变化的监听
 */
interface GameDownTaskCallback {
    fun onWaited(bean: PackageDownloadBean)

    fun onStarted(bean: PackageDownloadBean)

    /**
     * interrupted: stopped by the app (network, storage) rather than by the user.
     */
    fun onPaused(bean: PackageDownloadBean, interrupted: Boolean)

    /**
     * errorCode: 0 download timeout, 1 unzip timeout, 2 address fetch failed, 3 download failed,
     * 4 no storage, 5 unzip failed or no address info.
     */
    fun onError(bean: PackageDownloadBean, errorCode: Int)

    fun onCompleted(bean: PackageDownloadBean)

    /**
     * The bean's version or package info changed and is to be saved.
     */
    fun onSavePackageDownloadBean(bean: PackageDownloadBean)

    fun onUpdateProgress(bean: PackageDownloadBean, progress: Int)
}
