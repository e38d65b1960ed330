/*
 * Gives every IPropertyTouchCallback method an empty body, so a subclass overrides only the events
 * it needs. It is abstract even though it leaves nothing unimplemented.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget.listener

/**
 * 触摸事件的实现
 */
abstract class PropertyTouchCallbackImpl : IPropertyTouchCallback {
    override fun onScrollableChanged(can: Boolean) {

    }

    override fun onLongPressStart(x: Float, y: Float) {

    }

    override fun onLongPressMove(x: Float, y: Float) {

    }

    override fun onResourceDropped(resName: String, x: Float, y: Float) {

    }

    override fun onScrolled() {

    }


}
