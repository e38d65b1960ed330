package com.ralbetec.jalnoren.core.service.event

/**
 * @description：登录刷新事件类，用于表示用户登录状态的改变
 */
data class LoginRefreshEvent(
    val isLogin: Boolean//true表示用户已登录，false表示用户已退出登录
)
