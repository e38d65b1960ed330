/*
 * Source-retained annotation for drag direction, declaring no members beyond an empty companion
 * object.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget.listener

/**
 * 拖拽方向
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DRAG_DIRECTION {
    companion object
}
