/*
 * Drives dragging a park property from the tool list into the park. onResourceDropped creates an
 * enlarged drag view in the temporary layer and records its location bean. onLongPressMove keeps
 * that view centred under the finger, and onLongPressStart moves it into the property layout and
 * hands it to the activity. dragView, locationBean and resName hold the state of the drag in
 * progress; dragView and resName are cleared once the view is placed, so move and scroll callbacks
 * do nothing between drags.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDragHelper
import com.ralbetec.jalnoren.android.incentive.park.mvi.IncentiveParkIntent
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.PropertyTouchCallbackImpl
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ParkTouchCallback(
    private val activity: IncentiveParkActivity
) : PropertyTouchCallbackImpl() {

    private var resName = ""

    private var dragView: DragPropertyView? = null
    private var locationBean: IncentiveParkPropertyLocationBean? = null

    override fun onScrollableChanged(scrollable: Boolean) {
        // The delete button state changes only while a drag view exists.
        dragView?.let {
            if (scrollable) {
                activity.viewModel.refreshDeleteButtonState("active")
            } else {
                activity.viewModel.refreshDeleteButtonState("unActive")
            }
        }
    }

    override fun onLongPressStart(x: Float, y: Float) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The put-down sound plays only when onResourceDropped recorded both a view and its
            // location.
            if (dragView != null && locationBean != null) {
                activity.playSound(SoundMp3Const.INCENTIVE_PROPERTY_PUT_DOWN)
            }
            // Suspends until awaitPropertyLayout returns, so the view is moved only after that.
            activity.awaitPropertyLayout()
            // Move the dragged view from the temporary layer into the property layout
            activity.requireBinding().propertyRootTemp.removeAllViews()
            locationBean?.let { bean ->
                dragView?.let { view ->
                    activity.requireBinding().propertyRoot.addView(view)
                    activity.onDragActionUp(bean, view)
                    view.restoreScale()
                }
            }
            // Cleared even when nothing was placed, so a later move finds no view to act on;
            // locationBean is left as it was.
            dragView = null
            resName = ""
        }
    }

    override fun onLongPressMove(touchX: Float, touchY: Float) {
        dragView?.apply {
            drawable?.let {
                // Subtracts half the drawable size so the drawable's centre sits under the finger,
                // e.g. a 100x80 drawable touched at (300, 200) is placed from (250, 160).
                val dx = touchX - (it.bounds.width() / 2f)
                val dy = touchY - (it.bounds.height() / 2f)
                // Adds the horizontal scroll of hsv, or 0 when it is absent, to turn screen X into
                // content X.
                val scrollOffsetX = activity.requireBinding().hsv?.scrollX ?: 0
                activity.onPropertyMove(this, dx + scrollOffsetX, dy)
            }
        }
    }

    override fun onResourceDropped(resName: String, touchX: Float, touchY: Float) {
        this.resName = resName

        // Tag and index both use propertyRoot's child count before this view is added; the bounds
        // start at zero.
        val locationBean = IncentiveParkPropertyLocationBean(
            tag = IncentiveParkPropertyLocationBean.buildUniqueTag(
                resName = resName,
                position = activity.requireBinding().propertyRoot.childCount
            ),
            positionInLayout = activity.requireBinding().propertyRoot.childCount,
            resName = resName,
            left = 0,
            top = 0,
            right = 0,
            bottom = 0
        )

        val dragPropertyView = PropertyDragHelper.addDragView(
            context = activity,
            parentView = activity.requireBinding().propertyRootTemp,
            left = touchX,
            top = touchY,
            drawableResId = PropertyResHelper.getDrawableResId(resName),
            dragPropertyLocation = locationBean,
            dragPropertyViewTouchCallback = activity.dragPropertyViewTouchCallbackImpl
        )
        dragPropertyView?.let {
            this.dragView = it
            it.mPropertyTouchCallback = activity.dragPropertyViewTouchCallbackImpl
            it.enlarge()
        }
        // Records whether the property tool was showing before it is hidden on the next line.
        activity.viewModel.locationReady = activity.requireBinding().propertyTool.visibility == View.VISIBLE
        activity.viewModel.sendAction(IncentiveParkIntent.PropertyToolVisibleData("hide"))

        activity.playSound(SoundMp3Const.INCENTIVE_PROPERTY_TAKE_UP)

        // Stored last; onLongPressStart needs both this and dragView to place the view.
        this.locationBean = locationBean
    }

    override fun onScrolled() {
        super.onScrolled()
        activity.viewModel.refreshClearButtonState("hide")
    }

}
