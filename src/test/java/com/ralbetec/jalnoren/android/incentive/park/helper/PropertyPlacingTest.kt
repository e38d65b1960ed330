package com.ralbetec.jalnoren.android.incentive.park.helper

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.repository.IncentiveParkRepo
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.IDragPropertyViewTouchCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A property dropped from the tool list is centred on the finger, keeps where it is dragged (never
 * above the 81dp top bar) and comes back at the same top-left corner after the page is reopened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mdpi")
class PropertyPlacingTest {
    private val context = RuntimeEnvironment.getApplication()

    private val noTouch = object : IDragPropertyViewTouchCallback {
        override fun onDragStart(dragPropertyView: DragPropertyView, bean: IncentiveParkPropertyLocationBean?) {}
        override fun onDragMove(dragPropertyView: DragPropertyView, bean: IncentiveParkPropertyLocationBean?, rightMargin: Float, bottomMargin: Float) {}
        override fun onDragEnd(dragPropertyView: DragPropertyView, bean: IncentiveParkPropertyLocationBean?) {}
        override fun onDragEnabledChanged(enabled: Boolean) {}
    }

    private fun canvas() = FrameLayout(context)

    private fun layOut(parent: FrameLayout) {
        parent.measure(
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        )
        parent.layout(0, 0, 2000, 1000)
    }

    private fun margins(view: View) = (view.layoutParams as FrameLayout.LayoutParams).let { it.leftMargin to it.topMargin }

    @Test
    fun droppedPropertyIsCentredClampedBelowTheTopBarAndRestoredWhereLeft() = runBlocking {
        BBModuleManager.init(context)
        val resName = "incentive_property_1"
        val bean = IncentiveParkPropertyLocationBean(
            IncentiveParkPropertyLocationBean.buildUniqueTag(resName, 0), 0, resName, 0, 0, 0, 0
        )
        val parent = canvas()
        // The drawable is 64 x 64 px at mdpi: a drop at (300, 400) puts its corner at (268, 368).
        val view = PropertyDragHelper.addDragView(
            context, parent, 300f, 400f, PropertyResHelper.getDrawableResId(resName),
            dragPropertyLocation = bean, dragPropertyViewTouchCallback = noTouch
        )!!
        assertEquals(268 to 368, margins(view))
        layOut(parent)

        // Dragged 100 px right and 350 px up: the top would be 18, but a 64 px property keeps its
        // centre on the 81 px line, so the top stops at 49.
        view.translationX = 100f
        view.translationY = -350f
        PropertyDragHelper.applyTranslationToMargins(view)
        assertEquals(368 to 49, margins(view))
        assertEquals(0f, view.translationX + view.translationY, 0f)

        val (left, top) = margins(view)
        IncentiveParkPropertyLocationDbHelper.updatePropertyLocation(bean, left, top, left + 64, top + 64)
        val stored = IncentiveParkRepo().getAllPropertyLocation().filterNotNull()
        assertEquals(listOf(resName to (368 to 49)), stored.map { it.resName to (it.left to it.top) })

        // Restored rows already hold the corner, so they are not centred again.
        val reopened = canvas()
        PropertyDragHelper.restorePropertyViews(context, reopened, stored, noTouch)
        assertEquals(1, reopened.childCount)
        assertEquals(368 to 49, margins(reopened.getChildAt(0)))
    }
}
