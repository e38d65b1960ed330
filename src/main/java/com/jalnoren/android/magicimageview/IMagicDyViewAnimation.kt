package com.jalnoren.android.magicimageview

/**
 * 动画相关能力接口
 */
interface IMagicDyViewAnimation {

    /**
     * 开始播放动画
     */
    fun playAnimation()

    /**
     * 暂停动画
     */
    fun pauseAnimation2()

    /**
     * 停止动画
     * [clearPath] 是否需要清理PAG
     */
    fun stopAnimation2(clearPath: Boolean)

    /**
     * 设置动画回调
     * @param animCallback 回调
     */
    fun setAnimCallback(animCallback: AnimCallback?)

    /**
     * 设置是否自动播放
     * @param autoPlay 自动播放
     */
    fun setAutoPlay(autoPlay: Boolean)
}
