package com.ralbetec.android.gameprotocol.interfaces

/**
 * 硬件路由服务接口
 * 用于处理与硬件相关的操作
 */
interface IHardwareRouteService {
    /**
     * 设置屏幕亮度
     * @param brightness 亮度值
     */
    fun setBrightness(brightness: Int)

    /**
     * 重置屏幕亮度
     */
    fun resetBrightness()

    /**
     * 获取电池信息
     */
    fun getBatteryState()

    /**
     * 设置振动
     * @param duration 振动时长
     */
    fun setVibration(duration : Int)

    /**
     * 设置音量
     * @param volume 音量值
     */
    fun setVolume(volume: Int)

    /**
     * 重置音量
     */
    fun resetVolume()

    /**
     * 获取浮点属性值
     * @param key 属性键名
     * @return 属性值
     */
    fun getFloatProperty(key: String): Float

    /**
     * 获取整型属性值
     * @param key 属性键名
     * @param defaultValue 默认值
     * @return 属性值
     */
    fun getIntProperty(key: String, defaultValue: Boolean): Int

    /**
     * 设置浮点属性值
     * @param key 属性键名
     * @param value 属性值
     */
    fun setFloatProperty(key: String, value: Float)

    /**
     * 释放硬件资源
     */
    fun releaseHardware()

}
