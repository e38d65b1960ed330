/*
 * Lets download code poll whether the current download was cancelled.
 */
package com.ralbetec.jalnoren.base.packagegame.ifs

/**
 * 游戏下载相关的回调接口
 */
interface IGameDownloadCallback {
    fun isDownloadCancelled(): Boolean
}
