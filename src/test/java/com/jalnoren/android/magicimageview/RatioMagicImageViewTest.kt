package com.jalnoren.android.magicimageview

import android.app.Application
import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RatioMagicImageView sizes one side from the other by its "w,16:9" / "h,4:3" ratio. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatioMagicImageViewTest {
    private fun view(ratio: String) =
        RatioMagicImageView(RuntimeEnvironment.getApplication()).apply { setRatio(ratio) }

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    private val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    @Test
    fun ratioSetsTheOtherSide() {
        val byWidth = view("w,16:9").apply { measure(exactly(320), unspecified) }
        assertEquals(180, byWidth.measuredHeight)

        val byHeight = view("h,4:3").apply { measure(unspecified, exactly(300)) }
        assertEquals(400, byHeight.measuredWidth)
    }

    @Test
    fun malformedRatioKeepsTheGivenSize() {
        val v = view("w,16").apply { measure(exactly(320), exactly(100)) }

        assertEquals(320, v.measuredWidth)
        assertEquals(100, v.measuredHeight)
    }
}
