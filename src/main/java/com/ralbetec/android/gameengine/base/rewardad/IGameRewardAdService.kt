package com.ralbetec.android.gameengine.base.rewardad

/**
 * 游戏激励过期服务接口
 * 提供VIP检查、免费时长检查、倒计时、游戏ID获取等功能
 */
interface IGameRewardAdService {

    /**
     * 是否VIP用户
     */
    fun isVip(): Boolean

    /**
     * 是否在免费时长内
     */
    fun isFreeTimeLeft(): Boolean

    /**
     * 激励过期弹窗倒计时秒数
     * 大于0时在倒计时结束后再弹出弹窗
     */
    fun getCountdownSeconds(): Long

    /**
     * 游戏Id
     */
    fun getGameId(): String

    /**
     * 是否开启激励过期弹窗功能
     */
    fun isRewardAdEnabled(): Boolean

    /**
     * 是否已看完激励广告：是时用激励广告凭证换取游戏下载地址
     */
    fun isRewarded(): Boolean

    /**
     * 激励广告凭证
     */
    fun getRewardToken(): String?

    /**
     * 激励广告是否正在展示
     */
    fun isRewardShowing(): Boolean

    /**
     * 显示激励过期弹窗
     * @param gameId 游戏ID
     * @param callback 弹窗回调
     */
    fun showRewardAdDialog(gameId: String, callback: IRewardAdDialogCallback)
}
