package com.ralbetec.jalnoren.android.main.offlinemode.switchmode.event

/**
 * 从离线模式返回正常模式的事件
 *
 */
class NormalModeSwitchEvent
