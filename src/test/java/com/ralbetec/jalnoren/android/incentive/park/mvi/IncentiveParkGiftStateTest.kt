package com.ralbetec.jalnoren.android.incentive.park.mvi

import android.app.Application
import android.os.Looper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.model.ParkPropertyModel
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Gifts on entering the park: the page tells the load whether gifts are waiting, and taking them
 * moves the properties into the tool list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncentiveParkGiftStateTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun gifts() = (22..24).map {
        IncentiveProperty("incentive_property_$it", 0, "d$it", it, it, false).also { p -> p.save() }
    }

    @Test
    fun waitingGiftsReachTheLoadAndTakenGiftsFillTheToolList() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val properties = gifts()
        val viewModel = IncentiveParkViewModel()

        viewModel.sendAction(IncentiveParkIntent.GiftData(properties.map { ParkPropertyUIModel(it, true) }))
        waitFor { viewModel.giftStateFlow.value.giftList != null }
        assertEquals(3, viewModel.giftStateFlow.value.giftList!!.size)

        viewModel.sendAction(IncentiveParkIntent.LoadData)
        waitFor { viewModel.pageStateFlow.value is PageState.Success<*> }
        assertEquals(true, ((viewModel.pageStateFlow.value as PageState.Success<*>).value as Pair<*, *>).first)

        viewModel.takeGifts(properties)
        waitFor { runBlocking { ParkPropertyModel().getAllTakenProperty() }.size == 3 }
        viewModel.loadObtainedProperties()
        waitFor { viewModel.propertyListFlow.value.isNotEmpty() }
        // Newest dispatch first.
        assertEquals(listOf(24, 23, 22), viewModel.propertyListFlow.value.map { it.incentiveProperty.noByDispatch })
        assertTrue(viewModel.propertyListFlow.value.all { it.isTaken() })

        // Loaded again (the screen folds), the tool list holds each property once.
        viewModel.sendAction(IncentiveParkIntent.LoadData)
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(3, viewModel.obtainedProperties.size)
    }

    @Test
    fun noGiftsLoadsWithoutTheGiftFlag() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val viewModel = IncentiveParkViewModel()
        viewModel.sendAction(IncentiveParkIntent.GiftData(emptyList()))
        viewModel.sendAction(IncentiveParkIntent.LoadData)
        waitFor { viewModel.pageStateFlow.value is PageState.Success<*> }
        assertFalse(viewModel.hasGifts)
        assertEquals(false, ((viewModel.pageStateFlow.value as PageState.Success<*>).value as Pair<*, *>).first)
    }
}
