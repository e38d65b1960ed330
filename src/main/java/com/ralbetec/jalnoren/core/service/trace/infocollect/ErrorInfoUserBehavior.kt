/*
 * Keeps one current behavior label that each mark call overwrites, so only the latest event is
 * kept. The videoPlaySucceeded flag is the one state that outlives later marks.
 * refreshVideoLoadState and updateVideoLoadStatus both read it to choose between two video labels.
 */
package com.ralbetec.jalnoren.core.service.trace.infocollect

class ErrorInfoUserBehavior {
    /**
     * 点播行为
     */
    var behavior: String = "无点播行为"
        private set

    /**
     * 视频是否有播放成功
     */
    private var videoPlaySucceeded = false
    fun refreshVideoLoadState() {
        // Example: markVideoPlaySucceeded, then markAdShown, then this call gives "视频_加载中";
        // without an earlier success it gives "视频_加载过慢".
        behavior = if (videoPlaySucceeded) "视频_加载中" else "视频_加载过慢"
    }

    fun markInnerPackageGuideShown() {
        behavior = "内置子包引导弹窗出现"
    }

    fun markInnerPackageStarted() {
        behavior = "内置子包_有启动成功"
    }

    fun markAdShown() {
        behavior = "有广告出现"
    }

    /**
     * 更新视频加载状态
     */
    fun updateVideoLoadStatus() {
        behavior = if (videoPlaySucceeded) "视频_加载中" else "视频_加载过慢"
    }

    fun markSubpackageClicked() {
        behavior = "点击子包"
    }

    fun markSubpackageDownloadFailed() {
        behavior = "子包_下载失败"
    }

    fun markSubpackageLoadFailed() {
        behavior = "子包_加载失败"
    }

    fun markSubpackageStarted() {
        behavior = "子包_有启动成功"
    }

    fun markSubpackageUnzipped() {
        behavior = "子包_解压成功"
    }

    fun markVideoPlaySucceeded() {
        behavior = "视频_有播放成功"
        videoPlaySucceeded = true
    }

    fun markVideoPlayFailed() {
        behavior = "视频_播放失败"
    }
}
