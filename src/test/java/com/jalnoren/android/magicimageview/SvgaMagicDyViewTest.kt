package com.jalnoren.android.magicimageview

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SvgaMagicDyView reports each load once, for the path it shows now, and sets the loops to play. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SvgaMagicDyViewTest {
    private val results = mutableListOf<Pair<Boolean, String?>>()
    private val listener = MagicDyViewLoadCallback { success, path -> results.add(success to path) }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlyTheLatestParseReportsItsResult() {
        val view = SvgaMagicDyView(activity())

        view.loadWithData(DyImgData("", "anim/a.svga", 2), listener)
        assertEquals(2, view.loops)
        view.loadFromPath("anim/b.svga", listener)
        assertEquals(-1, view.loops)
        idle()

        assertEquals(listOf(false to "anim/b.svga"), results)
    }

    @Test
    fun pathsThatCannotBeParsedFailAtOnce() {
        val view = SvgaMagicDyView(activity())

        view.loadFromPath("cover.png", listener)
        view.loadFromPath(null, listener)
        view.loadWithData(null, listener)

        assertEquals(listOf(false to "cover.png", false to null, false to null), results)
    }

    @Test
    fun failureIsSkippedOnlyForAnActivityThatIsGone() {
        val activity = activity()
        val inActivity = SvgaMagicDyView(activity)
        val inApp = SvgaMagicDyView(RuntimeEnvironment.getApplication())
        activity.finish()

        inActivity.loadFromPath("cover.png", listener)
        inApp.loadFromPath("cover.png", listener)

        assertEquals(listOf(false to "cover.png"), results)
    }
}
