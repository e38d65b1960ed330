/*
 * Receives install callbacks for the built-in game's unzip and reports the outcome to the shared
 * handler. The caller must set gameInfo, handler and installedInfo before any callback, since they
 * are lateinit, and must set startTime so the elapsed time is right. Each end callback cancels the
 * timeout and sets unzipState to 6, so the timeout job no longer treats the unzip as running.
 */
package com.ralbetec.jalnoren.base.packagegame.inside

import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter

class InsidePackageGameUnzipListener : IGameInstallListener {

    internal var startTime: Long = 0L
    internal lateinit var gameInfo: GameInfoBean<*>
    internal lateinit var handler: InsidePackageGameHandler
    internal lateinit var installedInfo: GameInfoBean<*>

    override fun cancelled() {
        handler.scheduleUnzipTimeout(gameInfo, 0)
        handler.unzipState = 6
        L.log(
            "feat_package_game",
            "[内置子包解压] TaskState.END_UNZIP_PACKAGE->cancelled"
        )
    }

    override fun installSuccess() {
        handler.scheduleUnzipTimeout(gameInfo, 0)
        handler.unzipState = 6
        // Elapsed time is reported in rounded whole seconds: 2,400 ms becomes 2.4 and is reported
        // as "2秒".
        EventReporter.reportInsidePackageGameClick(
            "内置子包解压成功",
            "自动解压",
            Math.round((System.currentTimeMillis() - startTime) / 1000.0f)
                .toString() + "秒"
        )
        L.log(
            "feat_package_game",
            "[内置子包解压] TaskState.END_UNZIP_PACKAGE->installSuccess"
        )
        // The installed record is saved only on success; on failure the unzipped and installed
        // flags are cleared instead.
        handler.saveGameInfo(installedInfo)
    }

    override fun unzipFailed(errorInfo: String) {
        handler.scheduleUnzipTimeout(gameInfo, 0)
        L.log(
            "feat_package_game",
            "[内置子包解压] TaskState.END_UNZIP_PACKAGE->unzipFailed"
        )
        EventReporter.reportInsidePackageGameClick(
            "内置子包解压失败",
            "自动解压",
            Math.round((System.currentTimeMillis() - startTime) / 1000.0f)
                .toString() + "秒"
        )
        InsidePackageGameUnzipSpHelper.setUnzipped(false)
        InsidePackageGameUnzipSpHelper.setInstalled(false)
        handler.unzipState = 6
    }

    override fun unzipProgressUpdate(s: String?) {
        L.log(
            "feat_package_game",
            "[内置子包解压] TaskState.END_UNZIP_PACKAGE->unzipProgressUpdate>${s}"
        )
    }

}
