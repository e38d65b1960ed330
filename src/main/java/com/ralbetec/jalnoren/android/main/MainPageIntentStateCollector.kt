/*
 * Maps main-page intent states from a flow onto activity actions: normal mode, offline mode, or a
 * tab switch that also plays that tab's click sound.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.android.main.util.MainTabUtil
import com.ralbetec.jalnoren.base.offline.entrance.state.MainPageIntentState
import kotlinx.coroutines.flow.FlowCollector

private class MainPageIntentStateCollector(
    private val activity: MainActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emitted values must be MainPageIntentState, because any other type makes this cast
        // throw.
        handleState(value as MainPageIntentState)
    }

    private fun handleState(state: MainPageIntentState) {
        when (state) {
            is MainPageIntentState.NormalMode -> {
                // Passes null where OfflineModeSwitchCollector passes a follow-up lambda.
                activity.switchNormalMode(null)
            }

            is MainPageIntentState.OfflineMode -> {
                activity.switchToOfflineMode(state.enabled)
            }

            is MainPageIntentState.TabSwitched -> {
                activity.selectTabByAction(state.columnCode)
                MainTabUtil.playTabClickSound(state.columnCode)
            }

            else -> {}
        }
    }
}
