/*
 * An overlay FrameLayout that inflates its binding into itself during construction.
 * startTransition grows the binding's iv from zero to a screen-width-based scale over 500 ms at
 * constant speed, then runs the caller's callback. The animator is kept in a field so
 * onDetachedFromWindow can cancel it when the view leaves the window.
 */
package com.ralbetec.jalnoren.base.widget.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.databinding.CommonTransitionVideoPlayBinding
import android.view.LayoutInflater

/**
 * 过渡View
 */
class VideoPlayActTransitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /** Binding */
    private var binding: CommonTransitionVideoPlayBinding? = null

    /** 缩放倍数 */
    private val scaleFactor = 1.5f

    /** 动画时间 */
    private val duration = 500L

    /** 当前缩放动画 */
    private var animator: ObjectAnimator? = null

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        val from = LayoutInflater.from(context)
        binding = CommonTransitionVideoPlayBinding.inflate(from, this, true)
    }

    fun startTransition(callback: () -> Unit) {
        // With no binding, the callback runs at once so the caller's flow still continues.
        val iv = binding?.iv ?: run {
            callback.invoke()
            return
        }
        // Float division gives wider screens a larger final scale, for example 3 + 1080 / 433 ≈
        // 5.49 for a 1080 px wide screen.
        val scale = 3 + ScreenUtils.getScreenWidth() / 433f
        // The parent is read only for the width it reports in the debug log.
        val parent = iv.parent as ViewGroup
        L.debug("VideoPlayActTransitionView.startTransition>>>parent: ${parent.measuredWidth} ,scale: $scale, width: ${iv.measuredWidth} ,screen: ${ScreenUtils.getScreenWidth()}")
        // Starting both axes at 0 makes iv begin with no visible size.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, scale)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, scale)
        val animator = ObjectAnimator.ofPropertyValuesHolder(iv, scaleX, scaleY)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The callback is tied to the end event, which Android also dispatches after a cancel.
            override fun onAnimationEnd(animation: Animator) {
                callback.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Kept so onDetachedFromWindow can cancel the animation that is running.
        this.animator = animator
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.iv?.clearAnimation()
        // Cancelling a running animator also fires onAnimationEnd, so the callback still runs when
        // the view is detached mid-animation.
        animator?.cancel()
        animator = null
    }
}
