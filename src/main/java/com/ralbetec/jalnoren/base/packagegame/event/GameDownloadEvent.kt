/*
 * Carries a package download bean through posted events. The progress event always reports
 * unfinished. The state event lets the sender mark the download finished and defaults to false.
 */
package com.ralbetec.jalnoren.base.packagegame.event

import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean

sealed class GameDownloadEvent constructor(
    val bean: PackageDownloadBean,
    val isFinished: Boolean
) {

    /**
     * 下载进度
     */
    class GameDownloadProgressEvent(gamePackageDownloadBean: PackageDownloadBean) :
        GameDownloadEvent(gamePackageDownloadBean, false)

    /**
     * 下载状态
     */
    class GameDownloadStateEvent(
        gamePackageDownloadBean: PackageDownloadBean,
        isFinished: Boolean = false
    ) : GameDownloadEvent(gamePackageDownloadBean, isFinished)

}
