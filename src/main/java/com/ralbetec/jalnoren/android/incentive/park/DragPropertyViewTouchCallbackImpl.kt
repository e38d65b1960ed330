/*
 * Turns drag callbacks from a DragPropertyView into activity and view-model calls. At drag start
 * it plays a sound, sets the delete button to unActive and hides the tool panel. Moves are
 * forwarded with their margins. At drag end it plays a sound, hands the bean to the activity and
 * resets scrolling on hsv.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.mvi.IncentiveParkIntent
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveScrollGestureHelper
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.IDragPropertyViewTouchCallback
import com.ralbetec.jalnoren.base.utils.SoundMp3Const

/**
 * 拖拽道具View的触摸事件回调
 */
class DragPropertyViewTouchCallbackImpl(
    private val activity: IncentiveParkActivity
) : IDragPropertyViewTouchCallback {

    override fun onDragStart(dragPropertyView: DragPropertyView, bean: IncentiveParkPropertyLocationBean?) {
        // 播放拖动开始音效
        activity.playSound(SoundMp3Const.INCENTIVE_PROPERTY_TAKE_UP)
        // 删除按钮状态变为未激活
        activity.viewModel.refreshDeleteButtonState("unActive")

        // This is read before the hide action below is sent, so it records whether the panel was
        // visible when the drag began.
        activity.viewModel.locationReady = activity.requireBinding().propertyTool.visibility == View.VISIBLE

        // 发送隐藏道具View的Action
        activity.viewModel.sendAction(IncentiveParkIntent.PropertyToolVisibleData("hide"))
    }

    override fun onDragMove(
        dragPropertyView: DragPropertyView,
        bean: IncentiveParkPropertyLocationBean?,
        rightMargin: Float,
        bottomMargin: Float
    ) {
        // The margins are passed through unchanged, and the activity positions the view from them.
        activity.onPropertyMove(dragPropertyView, rightMargin, bottomMargin)
    }

    /**
     * With a null bean the drop step is skipped, but the end sound and the scroll reset still run.
     */
    override fun onDragEnd(dragPropertyView: DragPropertyView, bean: IncentiveParkPropertyLocationBean?) {
        // 播放拖动结束音效
        activity.playSound(SoundMp3Const.INCENTIVE_PROPERTY_PUT_DOWN)

        // 处理道具落地
        bean?.let { activity.onDragActionUp(it, dragPropertyView) }

        // 重新绑定滚动监听
        IncentiveScrollGestureHelper.resetScroll(activity.requireBinding().hsv)
    }

    /**
     * Enabled maps to the active delete-button state and disabled maps to unActive.
     */
    override fun onDragEnabledChanged(enabled: Boolean) {
        if (enabled) {
            activity.viewModel.refreshDeleteButtonState("active")
            return
        }
        activity.viewModel.refreshDeleteButtonState("unActive")
    }
}
