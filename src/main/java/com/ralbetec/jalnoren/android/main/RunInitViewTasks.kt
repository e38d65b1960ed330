/*
 * Deletes downloaded video files, then starts the game download looper with true, in that order.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.core.service.video.VideoEncryptUtil

/**
 * 执行界面层初始化任务：删除下载文件、启动游戏下载循环
 */
internal suspend fun MainActivity.runInitViewTasks() {
    VideoEncryptUtil.deleteDownloadFiles()
    GameDownloadManager.startLooper(true)
}
