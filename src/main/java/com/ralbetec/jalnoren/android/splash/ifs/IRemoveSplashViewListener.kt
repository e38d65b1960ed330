/*
 * Single-method callback SplashVideoView invokes to have the splash view removed.
 */
package com.ralbetec.jalnoren.android.splash.ifs

/**
 * @Description:通知splashAct移除视频播放view
 */
internal interface IRemoveSplashViewListener {
    fun remove()
}
