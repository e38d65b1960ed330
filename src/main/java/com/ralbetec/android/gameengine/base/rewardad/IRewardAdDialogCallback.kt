package com.ralbetec.android.gameengine.base.rewardad

/**
 * 激励过期弹窗回调
 */
interface IRewardAdDialogCallback {

    /**
     * 看完激励广告后继续游戏
     */
    fun onContinuePlay()
}
