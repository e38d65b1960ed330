/*
 * Turns MainPageIntent actions into MainPageIntentState updates for the main page. sendAction puts
 * an action into a channel, a collector started in init takes each one and dispatches it, and
 * ParseIntentData reads launch extras and emits offline mode or a tab switch into the StateFlow
 * the page observes.
 */
package com.ralbetec.jalnoren.android.main.mvi

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.jalnoren.base.offline.entrance.state.MainPageIntentState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Describe：main 页面ViewModel
 */
class MainViewModel : ViewModel() {
    /**
     * The channel has no buffer, so each send suspends until the collector takes the action, which
     * is why sendAction sends from a coroutine.
     */
    protected val intentChannel = Channel<MainPageIntent>()

    protected val _state = MutableStateFlow<MainPageIntentState>(MainPageIntentState.NormalMode())
    val state: StateFlow<MainPageIntentState> = _state

    init {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect { processIntent(it) }
        }
    }

    private fun processIntent(intent: MainPageIntent) {
        when (intent) {
            is MainPageIntent.ParseIntentData -> {
                parseIntentImpl(intent.intent)
            }
        }
    }

    private fun parseIntentImpl(intent: Intent) {
        viewModelScope.launch {
            val offlineMode = intent.getBooleanExtra("offline_mode", false)
            val offlineModeAnim = intent.getBooleanExtra("offline_mode_anim", false)
            // 若是离线模式的启动，直接切换状态，进入离线模式，不再判断其它值
            if (offlineMode) {
                _state.emit(MainPageIntentState.OfflineMode(offlineModeAnim))
                return@launch
            }
            // If the extra is missing, nothing is emitted and the current state stays as it is.
            val nameFromChildModeAfterPlay = intent.getStringExtra("currentTab")
            nameFromChildModeAfterPlay?.let {
                _state.emit(MainPageIntentState.TabSwitched(nameFromChildModeAfterPlay))
            }
        }
    }

    fun sendAction(action: MainPageIntent) = viewModelScope.launch {
        intentChannel.send(action)
    }
}
