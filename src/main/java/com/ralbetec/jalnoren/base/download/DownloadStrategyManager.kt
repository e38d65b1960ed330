/*
 * Resumes background downloads behind one gate per entry point: the caching setting for one,
 * network connectivity for the other. Both paths resume offline resource processing first, then
 * act on game downloads.
 */
package com.ralbetec.jalnoren.base.download

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.offline.OfflineResourceProcessManager
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

object DownloadStrategyManager {
    fun resumeDownloadsIfEnabled() {
        if (!SettingHelper.getInstance().isCanCache) {
            return
        }
        OfflineResourceProcessManager.resume()
        // Unlike the connectivity path, game downloads go through interruptAllDownload(false) here
        // rather than resumeDownloads.
        GameDownloadManager.interruptAllDownload(false)
    }

    fun resumeDownloadsIfConnected() {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            return
        }
        OfflineResourceProcessManager.resume()
        GameDownloadManager.resumeDownloads()
    }
}
