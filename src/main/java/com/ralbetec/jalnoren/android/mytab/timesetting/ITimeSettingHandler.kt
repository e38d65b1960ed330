package com.ralbetec.jalnoren.android.mytab.timesetting

/**
 * 时长设置弹窗业务类型处理
 */
interface ITimeSettingHandler {
    /**
     * 弹窗专用，为了数据上报
     */
    fun getTrackPrefix(): String

    /**
     * 设置时间限制，单位分钟
     */
    fun setLimitMinutes(minutes: Int)

    /**
     * 当前限制的档位数，每档 5 分钟
     */
    fun getLimitSteps(): Int
}
