package com.ralbetec.android.gameprotocol.interfaces

/**
 * 硬件路由服务接口
 * 用于处理音效播放、震动等与硬件相关的操作
 */
interface IHardwareRouteService {
    /**
     * 播放音效
     * @param soundName 音频路径
     * @param isLoop 是否循环
     * @return 音效id
     */
    fun playSound(soundName: String, isLoop: Boolean): Int

    fun pauseSound(soundId: Int)

    fun pauseAllSound()

    fun resumeSound(soundId: Int)

    fun resumeAllSound()

    fun stopSound(soundId: Int)

    fun stopAllSound()

    /**
     * 获取声音时长（秒）
     */
    fun getSoundDuration(soundName: String): Float

    /**
     * 震动
     */
    fun vibrate()

    /**
     * 改变音效音量
     * @param soundId 音效id
     * @param volume 音量 0-1
     */
    fun changeAudioVolume(soundId: String, volume: Float)

}
