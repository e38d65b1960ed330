package com.ralbetec.android.game.rewardad

import android.app.Activity

import com.ralbetec.android.game.bean.SimpleGameBean

/**
 * 激励广告管理接口
 */
interface IGameRewardAdManager {

    /**
     * 判断是否满足显示过期激励广告对话框的条件
     */
    fun isNeedShowRewardDialog(): Boolean

    /**
     * 初始化激励广告
     */
    fun initGameRewardAd(gameBean: SimpleGameBean, parentCheckDialogContainerActivityClass: Class<*>)

    /**
     * 展示过期激励广告对话框
     */
    fun realShowRewardAdDialog(gameId: String, callback: IRewardAdDialogCallback)

    /**
     * 开始倒计时
     */
    fun startCountTimer(gameBean: SimpleGameBean, parentCheckDialogContainerActivityClass: Class<*>)

    /**
     * 停止倒计时
     */
    fun stopCountTimer()

    /**
     * 检查并在需要时显示过期激励广告弹窗
     */
    fun checkAndShowRewardAdDialogIfNeed(activity: Activity): Boolean

}
