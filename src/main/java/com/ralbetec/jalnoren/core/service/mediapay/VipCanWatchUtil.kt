package com.ralbetec.jalnoren.core.service.mediapay

/**
 * 是否可播放Vip 工具类
 */
object VipCanWatchUtil
