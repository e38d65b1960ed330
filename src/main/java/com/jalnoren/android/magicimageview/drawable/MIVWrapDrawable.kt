/*
 * Wraps a real Drawable together with a repeat count and an offset, so a view that accepts it can
 * unwrap the real drawable. SvgaMagicDyView.setWrapDrawable reads realDrawable and repeatCount.
 * The wrapper reports the real drawable's intrinsic size. Its MIVWrapState rebuilds the wrapper
 * around a fresh copy of the real drawable.
 */
package com.jalnoren.android.magicimageview.drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * By default the state is built from the same three values, and repeatCount -1 is passed on as the
 * SVGA loop count.
 */
class MIVWrapDrawable(val realDrawable: Drawable, val repeatCount: Int = -1, private val offset: Float = 0f, state: Drawable.ConstantState = MIVWrapState(realDrawable, repeatCount, offset)) : Drawable() {

    /**
     * The wrapper paints nothing itself; the accepting view installs realDrawable directly.
     */
    override fun draw(canvas: Canvas) {
        // nothing
    }

    override fun setAlpha(alpha: Int) {
        // nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // nothing
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private val state: ConstantState = state

    override fun getConstantState(): ConstantState {
        return state
    }

    override fun getIntrinsicWidth(): Int {
        return realDrawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return realDrawable.intrinsicHeight
    }

    class MIVWrapState(private val realDrawable: Drawable, private val repeatCount: Int, private val offset: Float) : ConstantState() {

        override fun newDrawable(): Drawable {
            // If the real drawable has no constant state, the new wrapper shares the very same
            // instance.
            val used = realDrawable.constantState?.newDrawable()
            // Passing this as the state lets every copy share one state object.
            return MIVWrapDrawable(realDrawable = used ?: realDrawable, repeatCount = repeatCount, offset = offset, state = this)
        }

        override fun newDrawable(res: Resources?): Drawable {
            return newDrawable()
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }
    }

}
