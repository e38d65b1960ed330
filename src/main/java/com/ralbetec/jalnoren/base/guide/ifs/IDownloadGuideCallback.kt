package com.ralbetec.jalnoren.base.guide.ifs

/**
 * 首页和包下载游戏引导页交互时需要实现的回调
 */
interface IDownloadGuideCallback {

    /**
     * 是否需要展示引导页
     */
    fun shouldShowGuide():Boolean

    /**
     * 展示引导页
     */
    fun onGuideShown()

    /**
     * 引导页隐藏
     */
    fun onGuideDismissed()
}
