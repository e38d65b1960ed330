package com.ralbetec.android.gameengine.base.tryplay

/**
 * 试玩计时管理
 */
interface ITryPlayManager {

    fun startTiming()

    fun stopTiming()

    fun isTryPlayActive(): Boolean
}
