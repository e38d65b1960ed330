package com.ralbetec.jalnoren.android.incentive.park.widget.listener

/**
 * 属性View的触摸事件回调
 */
interface IPropertyTouchCallback {

    /**
     * Reports a change in whether the list may scroll. can holds the new state, with true meaning
     * scrolling is allowed.
     */
    fun onScrollableChanged(can: Boolean)

    /**
     * 长按事件回调
     *
     * @param x 相对于parent的X轴坐标
     * @param y 相对于parent的Y轴坐标
     */
    fun onLongPressStart(x: Float, y: Float)

    /**
     * 长按移动了事件回调
     *
     * @param x 相对于parent的X轴坐标
     * @param y 相对于parent的Y轴坐标
     */
    fun onLongPressMove(x: Float, y: Float)

    /**
     * 当资源View被放下
     *
     * @param resName 资源名称
     * @param x 相对于parent的X轴坐标
     * @param y 相对于parent的Y轴坐标
     */
    fun onResourceDropped(resName: String, x: Float, y: Float)

    /**
     * 当recyclerView被滑动了
     */
    fun onScrolled()
}
