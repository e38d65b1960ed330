package com.ralbetec.android.business1.liteapp.base.interfaces

/**
 * 游戏内激励视频广告服务接口
 */
interface IGameRewardAdService {

    /**
     * 是否启用激励视频功能
     */
    fun isRewardAdEnabled(): Boolean

    /**
     * 是否已加载激励视频
     * @return Boolean 是否已加载激励视频
     */
    fun isRewardAdLoaded(): Boolean

    /**
     * 是否正在显示激励视频
     * @return Boolean 是否正在显示激励视频
     */
    fun isRewardAdShowing(): Boolean

    /**
     * 展示激励视频广告
     * @param adId 广告ID
     * @param rewardCallback 奖励回调
     */
    fun showRewardAd(adId: String, rewardCallback: IRewardAdDialogCallback?)

    /**
     * 获取激励视频超时时间
     * @return Long 超时时间
     */
    fun getRewardAdTimeout(): Long

    /**
     * 获取激励视频广告ID
     * @return String 广告ID
     */
    fun getRewardAdId(): String?
}
