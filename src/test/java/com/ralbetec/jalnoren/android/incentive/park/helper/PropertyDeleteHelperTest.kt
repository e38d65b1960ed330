package com.ralbetec.jalnoren.android.incentive.park.helper

import android.app.Application
import com.ralbetec.android.base.BBModuleManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A property dropped on the delete icon (60dp, with 50px of slop on each side) is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mdpi")
class PropertyDeleteHelperTest {

    @Test
    fun dropInsideTheIconBoxDeletesAndOutsideKeeps() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        // Icon at (100, 200): the box runs from (50, 150) to (210, 310) at density 1.
        PropertyDeleteHelper.updateDeleteArea(intArrayOf(100, 200), 80)
        assertTrue(PropertyDeleteHelper.isInDeleteArea(50f, 150f))
        assertTrue(PropertyDeleteHelper.isInDeleteArea(210f, 310f))
        assertFalse(PropertyDeleteHelper.isInDeleteArea(49f, 200f))
        assertFalse(PropertyDeleteHelper.isInDeleteArea(150f, 311f))
    }
}
