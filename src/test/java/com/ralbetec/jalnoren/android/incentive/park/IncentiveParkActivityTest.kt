package com.ralbetec.jalnoren.android.incentive.park

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.incentive.R
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.helper.GiftOpenDialogHelper
import com.ralbetec.jalnoren.android.incentive.park.repository.IncentiveParkRepo
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Clearing the canvas only hides it while "rollback" is offered; once the tool area is toggled the
 * offer is gone and the placed properties are removed from the canvas and from storage. The day's
 * gift, once opened, puts its props in the tool list and closes by itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mdpi")
class IncentiveParkActivityTest {

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + 2000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // IO work of the page switches back to the main thread.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun clearWaitsForRollbackAndTogglingTheToolAreaAppliesIt() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        IncentiveParkPropertyLocationBean("incentive_property_1 _0", 0, "incentive_property_1", 100, 200, 164, 264).save()
        val activity = Robolectric.buildActivity(IncentiveParkActivity::class.java).setup().get()
        idle(5000)
        val binding = activity.requireBinding()
        assertEquals(1, binding.propertyRoot.childCount)

        activity.viewModel.refreshClearButtonState("clear")
        idle(100)
        binding.ivClear.performClick()
        idle(100)
        assertFalse(binding.propertyRoot.isVisible)
        assertEquals("rollback", activity.viewModel.clearButtonStateFlow.value.state)
        assertEquals(1, runBlocking { IncentiveParkRepo().getAllPropertyLocation() }.size)

        binding.ivPropertySwitcher.performClick()
        idle(1000)
        assertTrue(binding.propertyRoot.isVisible)
        assertEquals(0, binding.propertyRoot.childCount)
        assertTrue(runBlocking { IncentiveParkRepo().getAllPropertyLocation() }.isEmpty())
    }

    /** The gift's lights play their one loop (a second), then the props fly into the tool list, show there, and the dialog closes. */
    @Test
    fun openingTheDaysGiftPutsItsPropsInTheToolListAndClosesTheDialog() {
        val app = RuntimeEnvironment.getApplication()
        BBModuleManager.init(app)
        // the day's task left its three gifts untaken; the park opens as its route opens it
        (22..24).forEach { IncentiveProperty("incentive_property_$it", 0, "d$it", it, it, false).save() }
        val activity = Robolectric.buildActivity(IncentiveParkActivity::class.java,
            Intent(app, IncentiveParkActivity::class.java).putExtra("source", "home")).setup().get()
        idle(3000)
        val gift = GiftOpenDialogHelper.findGiftOpenDialog(activity.supportFragmentManager)!!
        gift.requireView().findViewById<View>(R.id.gift_wait_to_open).performClick()
        idle(3000)

        assertFalse(GiftOpenDialogHelper.isGiftOpenDialogAdded(activity.supportFragmentManager))
        assertFalse(activity.isFinishing)
        val tools = activity.requireBinding().rv
        assertEquals(3, tools.adapter!!.itemCount)
        assertEquals(3, tools.childCount)
        (0 until 3).forEach { assertEquals(View.VISIBLE, tools.getChildAt(it).visibility) }
    }
}
