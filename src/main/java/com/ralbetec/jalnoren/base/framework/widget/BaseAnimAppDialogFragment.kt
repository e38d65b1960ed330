/*
 * Base dialog fragment that slides its animated view in on first creation and slides it out before
 * dismissing. Both dismiss overrides go through dismissWithAnim. That method runs the real dismiss
 * when the out-animation ends, or at once when isAnimApplied returns true or there is no view to
 * animate. The running animation sets are kept in two fields so that a new show, a new dismiss or
 * onDestroy can stop them first.
 */
package com.ralbetec.jalnoren.base.framework.widget

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil

/**
 * 支持动画的弹窗基类，集成了显示和消失的动画功能
 */
abstract class BaseAnimAppDialogFragment<VB : ViewBinding> : BaseAppDialogFragment<VB>() {
    private var showAnimation: AnimationSet? = null
    private var dismissAnimation: AnimationSet? = null
    private var skipAnimation = false
    open fun getAnimationDirection(): Int = 5
    protected open fun getAnimDuration(): Long = 300L
    override fun onInitData(savedInstanceState: Bundle?) {
        // When the fragment is restored from saved state, the dialog is dismissed instead of shown
        // again; this still goes through the dismiss animation path.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        showWithAnim()
    }

    protected abstract fun getAnimatedView(): View?

    override fun isAnimApplied(): Boolean {
        // Returns skipAnimation. A true value makes show do nothing and makes dismiss act
        // immediately.
        return skipAnimation
    }

    protected open fun showWithAnim() {
        if (isAnimApplied()) return
        cancelAnimations()
        val target = getAnimatedView() ?: return
        val inAnimation = AnimationUtil.slideIn(getAnimationDirection(), getAnimDuration())
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(inAnimation)
        target.startAnimation(animationSet)
        showAnimation = animationSet
    }

    protected open fun dismissWithAnim(dismissBlock: () -> Unit) {
        if (isAnimApplied()) {
            dismissBlock.invoke()
            return
        }
        cancelAnimations()
        val target = getAnimatedView() ?: run {
            dismissBlock.invoke()
            return
        }
        val outAnimation = AnimationUtil.slideOut(getAnimationDirection(), getAnimDuration())
        val animationSet = AnimationSet(true).apply {
            // The real dismiss runs from onAnimationEnd, so it waits the full getAnimDuration,
            // which is 300 ms by default.
            setAnimationListener(object : IAnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    dismissBlock.invoke()
                }
            })
            addAnimation(outAnimation)
        }
        target.startAnimation(animationSet)
        dismissAnimation = animationSet
    }

    protected open fun cancelAnimations() {
        getAnimatedView()?.clearAnimation()
        showAnimation?.setAnimationListener(null)
        showAnimation?.cancel()
        dismissAnimation?.setAnimationListener(null)
        dismissAnimation?.cancel()
        showAnimation = null
        dismissAnimation = null
    }

    override fun dismiss() {
        dismissWithAnim { super.dismiss() }
    }

    override fun dismissAllowingStateLoss() {
        dismissWithAnim { super.dismissAllowingStateLoss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animations are stopped after the fragment is destroyed, which detaches any listener that
        // would still run a dismiss.
        cancelAnimations()
    }

    companion object
}
