package com.ralbetec.jalnoren.base.guide

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.DensityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Guides laid over screens: the video page's download guide and the home tab guide's mask. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuideViewTest {

    @Test
    fun downloadGuideAttachedAgainAfterItsAnimationLoadedPlaysAtOnce() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val guide = DownloadGuidePageVideoPlay()
        guide.attach(root, null)
        // A touch hides the guide before its animation has loaded.
        guide.hideGuide()
        shadowOf(Looper.getMainLooper()).idle()

        guide.attach(root, null)

        val view = root.getChildAt(0) as SVGAImageView
        assertTrue(view.isAnimating)
    }

    @Test
    fun tabGuideMasksTheScreenAndClearsTheCircleAtItsPoint() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val guide = MainTabGuideView(activity)
        guide.setGuidePoint(MainTabGuideView.GuidePoint().apply { set(150, 150) })
        guide.measure(
            View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        )
        guide.layout(0, 0, 320, 400)
        val bitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)
        guide.draw(Canvas(bitmap))

        assertEquals(Color.parseColor("#A6000000"), bitmap.getPixel(5, 390))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(150, 150 + DensityUtils.dp2px(12f)))
    }
}
