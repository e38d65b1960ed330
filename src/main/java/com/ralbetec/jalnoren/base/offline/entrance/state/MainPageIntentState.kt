/*
 * Sealed set of main page states: offline mode toggled, a home tab switched by its column code, or
 * normal mode.
 */
package com.ralbetec.jalnoren.base.offline.entrance.state

sealed class MainPageIntentState {
    /**
     * 离线模式开关状态
     */
    class OfflineMode(val enabled: Boolean) : MainPageIntentState()

    /**
     * 首页Tab切换状态
     */
    class TabSwitched(val columnCode: String) : MainPageIntentState()

    /**
     * 普通模式开关状态
     */
    class NormalMode(private val enabled: Boolean = false) : MainPageIntentState()

}
