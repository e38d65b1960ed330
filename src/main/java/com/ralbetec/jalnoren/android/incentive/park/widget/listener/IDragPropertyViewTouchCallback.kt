package com.ralbetec.jalnoren.android.incentive.park.widget.listener

import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView

/**
 * 拖动属性View的触摸事件回调
 */
interface IDragPropertyViewTouchCallback {

    /**
     * 当拖动属性View开始拖动
     */
    fun onDragStart(
        view: DragPropertyView,
        incentiveParkPropertyLocationBean: IncentiveParkPropertyLocationBean?
    )

    /**
     * 当拖动属性View移动
     *
     * @param view DragPropertyView
     * @param bean 拖拽View的位置信息对应的bean
     * @param dx X方向移动的差值
     * @param dy Y方向移动的差值
     */
    fun onDragMove(
        view: DragPropertyView,
        bean: IncentiveParkPropertyLocationBean?,
        dx: Float,
        dy: Float
    )

    /**
     * 当拖动属性View结束拖动
     */
    fun onDragEnd(
        view: DragPropertyView,
        bean: IncentiveParkPropertyLocationBean?
    )

    /**
     * 拖动开关发生变化
     *
     * @param enabled 是否允许拖动
     */
    fun onDragEnabledChanged(enabled: Boolean)
}
