package com.ralbetec.jalnoren.base.framework

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.assist.EdgeToEdgeAssist
import com.ralbetec.jalnoren.base.framework.assist.OnActivityWindowInsertsCallBack
import com.ralbetec.jalnoren.base.framework.page.IPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Edge-to-edge pages: the toolbar grows by the status bar, the bottom holder takes the nav bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EdgeToEdgeTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun page(toolbar: View?, bottom: View?) = object : IPage {
        override fun getPageName() = "test"
        override fun getEdgeToEdgeToolbar() = toolbar
        override fun getEdgeToEdgeBottomView() = bottom
    }

    private fun sized(height: Int) = View(activity).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    @Test
    fun toolbarTakesStatusBarAsTopPaddingAndExtraHeight() {
        val toolbar = sized(10)
        page(toolbar, null).applyEdgeToEdgeToolbar(72)
        val base = activity.resources.getDimensionPixelOffset(R.dimen.common_toolbar_height_54)
        assertEquals(base + 72, toolbar.layoutParams.height)
        assertEquals(72, toolbar.paddingTop)
    }

    @Test
    fun bottomHolderIsAtLeastOnePixelAndPagesWithoutViewsAreLeftAlone() {
        val bottom = sized(50)
        page(null, bottom).setEdgeToEdgeBottomHeight(0)
        assertEquals(1, bottom.layoutParams.height)
        page(null, bottom).setEdgeToEdgeBottomHeight(48)
        assertEquals(48, bottom.layoutParams.height)

        val bare = page(null, null)
        assertNull(bare.applyEdgeToEdgeToolbar(72))
        assertNull(bare.setEdgeToEdgeBottomHeight(48))
    }

    @Test
    fun assistPassesWindowInsetsToCallbacksUntilDetached() {
        val assist = EdgeToEdgeAssist()
        assist.attachToWindow(activity.window)
        val heights = mutableListOf<Pair<Int, Int>>()
        val callback = OnActivityWindowInsertsCallBack { s, n ->
            heights.add(s to n)
        }
        assist.addCallback(callback)
        assist.addCallback(callback)
        // Each registration hands over the current heights at once.
        assertEquals(2, heights.size)
        heights.clear()

        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 96))
            .build()
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, insets)
        // The same callback joined once, so one dispatch reaches it once.
        assertEquals(listOf(60 to 96), heights)

        assist.detach()
        heights.clear()
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, insets)
        assertEquals(emptyList<Pair<Int, Int>>(), heights)
    }
}
