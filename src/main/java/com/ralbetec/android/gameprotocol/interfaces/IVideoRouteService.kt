package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 视频路由服务接口
 * 用于处理与视频播放相关的操作
 */
interface IVideoRouteService : IService {
    /**
     * 播放指定分类视频
     * @param appKey 应用的appKey
     * @param category 视频所在分类
     * @param leftBtnPath 左边按钮图片，不显示时为空
     * @param rightBtnPath 右边按钮图片，不显示时为空
     * @param btnStyle 按钮样式，1 为拼音播放器
     * @param pauseBtnPath 开始、暂停按钮图片
     * @param cataloguePath 右侧目录按钮图片
     */
    fun playSpecifiedVideo(
        appKey: String,
        category: String,
        leftBtnPath: String,
        rightBtnPath: String,
        btnStyle: Int,
        pauseBtnPath: String,
        cataloguePath: String
    )

    /**
     * 播放指定ID的视频
     * @param appKey 应用的appKey
     * @param category 视频id
     * @param leftBtnType 是否显示左侧按钮
     * @param isCycle 播放器是否循环
     */
    fun playSpecifiedMv(appKey: String, category: String, leftBtnType: Boolean, isCycle: Boolean)

    /**
     * 播放指定路径的视频
     * @param videoPath 视频文件路径
     * @param leftBtnPath 左边按钮图片
     * @param rightBtnPath 右边按钮图片
     * @param btnStyle 按钮样式，1 为拼音播放器
     * @param pauseBtnPath 开始、暂停按钮图片
     * @param cataloguePath 右侧目录按钮图片
     */
    fun playVideo(
        videoPath: String,
        leftBtnPath: String,
        rightBtnPath: String,
        btnStyle: Int,
        pauseBtnPath: String,
        cataloguePath: String
    )
}
