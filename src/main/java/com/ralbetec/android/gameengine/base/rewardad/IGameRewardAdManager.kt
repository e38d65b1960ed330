package com.ralbetec.android.gameengine.base.rewardad

/**
 * 激励过期弹窗管理
 */
interface IGameRewardAdManager {

    /**
     * 按倒计时安排一次激励过期弹窗
     */
    fun scheduleRewardAd()

    /**
     * 是否有因页面在后台而等待弹出的弹窗
     */
    fun hasPendingShow(): Boolean
}
