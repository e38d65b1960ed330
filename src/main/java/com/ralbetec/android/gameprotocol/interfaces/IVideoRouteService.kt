package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 视频路由服务接口
 * 用于处理与视频播放相关的操作
 */
interface IVideoRouteService : IService {
    /**
     * 播放视频
     * @param videoUrl 视频地址
     * @param adId 广告位id
     * @param skipTime 可跳过时间
     * @param showTip 是否显示封面
     * @param loop 是否循环播放
     * @param showLoading 是否显示加载提示
     * @param planId 策略id
     */
    fun playVideo(
        videoUrl: String,
        adId: String,
        skipTime: String,
        showTip: String,
        loop: Int,
        showLoading: String,
        planId: String
    )

    /**
     * 播放视频（从文件）
     * @param videoUrl 视频地址
     * @param type 类型
     * @param isShowTip 是否显示封面
     * @param isLoop 是否循环播放
     */
    fun playVideoFromFile(videoUrl: String, type: String, isShowTip: Boolean, isLoop: Boolean)

    /**
     * 播放视频（带参数）
     * @param videoUrl 视频地址
     * @param alias 别名
     * @param pic 封面
     * @param closeTime 可跳过时间
     * @param playType 播放类型
     * @param actionUrl 跳转地址
     */
    fun playVideoWithParams(
        videoUrl: String,
        alias: String,
        pic: String,
        closeTime: Int,
        playType: String,
        actionUrl: String
    )
}
