/*
 * Flow collector that maps each MainPageIntentState it receives onto a MainActivity call: switch
 * to normal mode, switch offline mode, or select a tab.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.android.main.util.MainTabUtil
import com.ralbetec.jalnoren.base.offline.entrance.state.MainPageIntentState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听首页意图状态
 */
internal class MainPageIntentCollector(private val activity: MainActivity) : FlowCollector<MainPageIntentState> {
    override suspend fun emit(value: MainPageIntentState) {
        when (value) {
            is MainPageIntentState.NormalMode -> {
                // Null means no report callback, unlike NormalModeSwitchCollector, which passes
                // AutoSwitchToRecommendReport for its automatic switch.
                activity.switchNormalMode(null)
            }

            is MainPageIntentState.OfflineMode -> {
                // The state's enabled flag is passed straight through to the activity.
                activity.switchOfflineMode(value.enabled)
            }

            is MainPageIntentState.TabSwitched -> {
                // Selects the column in the UI first, then plays that column's click sound.
                activity.selectColumnByCode(value.columnCode)
                MainTabUtil.playTabClickSound(value.columnCode)
            }
        }
    }
}
