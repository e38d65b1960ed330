/*
 * Clears downloaded video files and then game downloads on the IO dispatcher, so callers can
 * suspend on this without blocking their own thread.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.core.service.video.VideoEncryptUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在后台删除下载文件
 */
internal suspend fun deleteDownloadFilesInBackground() {
    withContext(Dispatchers.IO) {
        VideoEncryptUtil.deleteDownloadFiles()
        GameDownloadManager.clearDownloads()
    }
}
