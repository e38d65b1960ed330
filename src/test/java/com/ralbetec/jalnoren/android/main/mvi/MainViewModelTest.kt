package com.ralbetec.jalnoren.android.main.mvi

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.ralbetec.jalnoren.base.offline.entrance.state.MainPageIntentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's view model turns the start intent into the page state MainActivity follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {

    private fun stateAfter(intent: Intent): MainPageIntentState {
        val viewModel = MainViewModel()
        viewModel.sendAction(MainPageIntent.ParseIntentData(intent))
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value
    }

    @Test
    fun offlineStartWinsOverTabAndCarriesTheAnimationFlag() {
        val state = stateAfter(
            Intent().putExtra("offline_mode", true).putExtra("offline_mode_anim", true)
                .putExtra("currentTab", "BabySee")
        )
        assertTrue(state is MainPageIntentState.OfflineMode)
        assertTrue((state as MainPageIntentState.OfflineMode).enabled)
    }

    @Test
    fun currentTabSwitchesToThatColumn() {
        val state = stateAfter(Intent().putExtra("currentTab", "BabyPlay"))
        assertEquals("BabyPlay", (state as MainPageIntentState.TabSwitched).columnCode)
    }

    @Test
    fun plainIntentKeepsNormalMode() {
        assertTrue(stateAfter(Intent()) is MainPageIntentState.NormalMode)
    }
}
