/*
 * Keeps one-time guide flags and tip play counters, all read from and written to the TipSoundSP
 * instance of SpUtil. Each has* query pairs with a mark* or set* writer, and each should* query
 * pairs with an increment* writer. Missing flags read as false and missing counts as 0.
 */
package com.ralbetec.jalnoren.base.tips

import com.ralbetec.android.base.util.SpUtil

/**
 * 提示音、下载引导等的 SP 读写统一收在这里。
 */
object TipSoundSpHelper {
    /**
     * Becomes true once markDownloadGuideMainShown has run; no method here sets it back to false.
     */
    fun hasDownloadGuideMain(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getBoolean("download_guide_main", false)
    }

    fun hasDownloadGuideVideoPlay(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getBoolean("download_guide_video_play_page", false)
    }

    fun hasHistoryColumnGuide(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getBoolean("historyColumn_guide", false)
    }

    /**
     * True for stored counts 0, 1 and 2, so the tip is shown at most three times if
     * incrementCompletedSoundCount is called after each showing.
     */
    fun shouldShowCompletedSoundTip(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getInt("completedSoundPlayedCount", 0) < 3
    }

    fun shouldShowStartSoundTip(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getInt("startSoundPlayedCount", 0) < 3
    }

    /**
     * Unlike the mark* flags, this one can be reset, because setUpdate1730FirstPlayTip accepts
     * false.
     */
    fun hasUpdate1730FirstPlayTip(): Boolean {
        return SpUtil.getInstance("TipSoundSP").getBoolean("update1730UserFirstPlayDownloadTip", false)
    }

    fun markDownloadGuideMainShown() {
        SpUtil.getInstance("TipSoundSP").putBoolean("download_guide_main", true)
    }

    fun markDownloadGuideVideoPlayShown() {
        SpUtil.getInstance("TipSoundSP").putBoolean("download_guide_video_play_page", true)
    }

    fun markHistoryColumnGuideShown() {
        SpUtil.getInstance("TipSoundSP").putBoolean("historyColumn_guide", true)
    }

    /**
     * Reads then writes in two calls. For example, a stored 2 becomes 3, after which
     * shouldShowCompletedSoundTip returns false.
     */
    fun incrementCompletedSoundCount() {
        val currentCount = SpUtil.getInstance("TipSoundSP").getInt("completedSoundPlayedCount", 0)
        SpUtil.getInstance("TipSoundSP").putInt("completedSoundPlayedCount", currentCount + 1)
    }

    /**
     * Same read-then-write pattern as incrementCompletedSoundCount; it feeds
     * shouldShowStartSoundTip.
     */
    fun incrementStartSoundCount() {
        val currentCount = SpUtil.getInstance("TipSoundSP").getInt("startSoundPlayedCount", 0)
        SpUtil.getInstance("TipSoundSP").putInt("startSoundPlayedCount", currentCount + 1)
    }

    fun setUpdate1730FirstPlayTip(hasShown: Boolean) {
        SpUtil.getInstance("TipSoundSP").putBoolean("update1730UserFirstPlayDownloadTip", hasShown)
    }
}
