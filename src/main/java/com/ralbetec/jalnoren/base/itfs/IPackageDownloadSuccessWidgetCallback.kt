/*
 * Queried before showing the package-download-success widget; only the transition state must be
 * implemented, and the other three checks default to false.
 */
package com.ralbetec.jalnoren.base.itfs

interface IPackageDownloadSuccessWidgetCallback {

    /**
     * 判断是否正在转场动画
     */
    fun isTransitionAnimating(): Boolean

    /**
     * 不需要显示包下载成功提示微件
     */
    fun ignoreDownloadSuccessWidget() = false

    /**
     * 判断断网
     */
    fun isCurrentOfflineMode() = false

    /**
     * 判断是否正在消息确认窗口显示开启本地游戏
     */
    fun isPackageGameSuccessWidgetShowing(): Boolean = false
}
