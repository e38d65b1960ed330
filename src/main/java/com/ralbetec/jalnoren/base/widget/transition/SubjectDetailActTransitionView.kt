/*
 * Plays a two-panel transition over its parent and removes itself once the panels have slid away.
 * A top image slides down from above and a bottom image slides up from below, then a coin image
 * fades and scales in. When hide is called, the coin shrinks out, the panels slide back off
 * screen, the end callback runs and the view detaches from its parent. Every animator is built in
 * onSizeChanged from the panels' measured heights, so nothing can play until the first layout pass
 * has run.
 */
package com.ralbetec.jalnoren.base.widget.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralbetec.jalnoren.base.databinding.CommonTransitionSubjectDetailBinding
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.DensityUtils

/**
 * Describe：专题详情页的过渡动画View
 */
class SubjectDetailActTransitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated once in init and attached to this view, so all child views exist before the first
     * size change.
     */
    private var binding: CommonTransitionSubjectDetailBinding? = null
    /**
     * Cleared on detach. This is why playExpand invokes it before removing the view.
     */
    private var endCallback: (() -> Unit)? = null
    /**
     * These stay null until the first onSizeChanged. The play methods check them to tell whether
     * the size is known yet.
     */
    private var topEnterAnimator: ObjectAnimator? = null
    private var bottomEnterAnimator: ObjectAnimator? = null
    private var bottomExitAnimator: ObjectAnimator? = null
    private var topExitAnimator: ObjectAnimator? = null
    private var coinShowAnimator: ObjectAnimator? = null
    private var pendingAnimator: ObjectAnimator? = null
    private var coinHideAnimator: ObjectAnimator? = null
    /**
     * Created lazily without locking, so it must only be touched from the UI thread.
     */
    private val collapsingAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }
    private val expandAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }
    private val coinAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }
    /**
     * Starts true so that the first onSizeChanged plays the entrance. Later size changes rebuild
     * the animators but do not replay them.
     */
    private var pendingStart = true
    private val enterDuration = 400L
    private val coinDuration = 300L
    private val exitDelay = 200L
    private val exitDuration = 200L
    private val holdDuration = 2000L

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = CommonTransitionSubjectDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Rebuilds every animator on each size change, because the travel distances are the children's
     * current measured heights.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        binding?.apply {
            L.d("hehe", "SubjectDetailActTransitionView.onSizeChanged>>>width: ${ivTop.measuredHeight},height: ${ivBottom.measuredHeight}")

            //入场动效
            topEnterAnimator = ObjectAnimator.ofFloat(
                ivTop,
                "translationY",
                -ivTop.measuredHeight.toFloat(),
                0f
            ).apply {
                duration = enterDuration
            }
            bottomEnterAnimator = ObjectAnimator.ofFloat(
                ivBottom,
                "translationY",
                ivBottom.measuredHeight.toFloat(),
                0f
            ).apply {
                duration = enterDuration
            }

            //出场动效
            topExitAnimator = ObjectAnimator.ofFloat(
                ivTop,
                "translationY",
                0f,
                DensityUtils.dp2px(20f).toFloat(),
                -ivTop.measuredHeight.toFloat(),
            ).apply {
                this.duration = exitDelay + exitDuration
            }
            // The delay starts the bottom slide as the top panel turns upward, so both finish
            // together at 400 ms.
            bottomExitAnimator = ObjectAnimator.ofFloat(
                ivBottom,
                "translationY",
                0f,
                ivBottom.measuredHeight.toFloat(),
            ).apply {
                this.startDelay = exitDelay
                this.duration = exitDuration
            }

            //金币入场动效
            val pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5F, 1F)
            val pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5F, 1F)
            val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1F)
            coinShowAnimator = ObjectAnimator.ofPropertyValuesHolder(
                ivCoin,
                pvhScaleX,
                pvhScaleY,
                pvhAlpha
            ).apply {
                this.duration = coinDuration

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // The coin is shown only once the show animation actually begins.
                        ivCoin?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }


            //金币出场动效
            val pvhScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1F, 0.5F)
            val pvhScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1F, 0.5F)
            val pvhAlpha2 = PropertyValuesHolder.ofFloat("alpha", 1F, 0f)
            coinHideAnimator = ObjectAnimator.ofPropertyValuesHolder(
                ivCoin,
                pvhScaleX2,
                pvhScaleY2,
                pvhAlpha2
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Hiding the coin at the end keeps it out of layout after it has faded to
                        // alpha 0.
                        ivCoin?.visibility = View.GONE
                        ivCoin.clearAnimation()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                this.duration = coinDuration
            }

            if (pendingStart) {
                start2()
                pendingStart = false
            }
        }
    }

    /**
     * 推迟到大小初始化以后再播放转场动画，并且金币动画是执行完成初始化的，可以播放
     */
    fun start2() {
        playCollapsing()
    }

    /**
     * Does nothing until onSizeChanged has built the enter animators. In that case
     * setEndCallback's call is a no-op and the first size change starts the entrance instead.
     */
    fun playCollapsing() {
        if (topEnterAnimator != null && bottomEnterAnimator != null) {
            // Cancelling first lets a repeat call restart the sequence instead of overlapping a
            // running one.
            coinAnimatorSet.cancel()
            coinAnimatorSet.play(coinShowAnimator)

            collapsingAnimatorSet.cancel()
            // The two panels slide in together over 400 ms. The coin set then runs for 300 ms, so
            // a full entrance lasts 700 ms.
            collapsingAnimatorSet.play(topEnterAnimator).with(bottomEnterAnimator).before(coinAnimatorSet)
            collapsingAnimatorSet.start()
        }
    }

    /**
     * Runs as the last step of hideCoin and plays the exit slide.
     */
    fun playExpand() {
        expandAnimatorSet?.run {
            // Listeners are removed before cancel because cancelling a running set also fires
            // onAnimationEnd. Without this step, the previous listener would invoke the callback
            // and remove the view early.
            this.removeAllListeners()
            this.cancel()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // The callback runs before removeView, because detaching nulls endCallback.
                    endCallback?.invoke()
                    //从父容器移除
                    val parent = this@SubjectDetailActTransitionView.parent as? ViewGroup
                    parent?.removeView(this@SubjectDetailActTransitionView)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            if (topExitAnimator != null && bottomExitAnimator != null) {
                this.playTogether(topExitAnimator, bottomExitAnimator)
                this.start()
            } else {
                endCallback?.invoke()
            }
        }
    }

    /**
     * Stores the callback and tries the entrance again. If layout has already happened, this
     * restarts the entrance.
     */
    fun setEndCallback(callback: () -> Unit) {
        endCallback = callback
        playCollapsing()
    }

    //隐藏金币
    fun hideCoin() {
        coinHideAnimator?.run {
            // Clearing first keeps a cancelled earlier run from triggering playExpand through its
            // old listener.
            removeAllListeners()
            cancel()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    playExpand()
                }
                override fun onAnimationCancel(animator: Animator) { }
                override fun onAnimationRepeat(animator: Animator) {}
            })

            // The coin shrinks and fades out over 300 ms, then the 400 ms exit follows, so the
            // exit sequence takes 700 ms in total.
            start()
        }
    }
    fun hide(){
        hideCoin()
    }

    /**
     * Clears the callback and cancels every set and animator with its listeners removed first.
     * This way no end listener can fire after detach and call back into a removed view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        endCallback = null

        collapsingAnimatorSet.removeAllListeners()
        collapsingAnimatorSet.cancel()

        expandAnimatorSet.removeAllListeners()
        expandAnimatorSet.cancel()

        coinAnimatorSet.removeAllListeners()
        coinAnimatorSet.cancel()

        topEnterAnimator?.run {
            removeAllListeners()
            cancel()
        }
        bottomEnterAnimator?.run {
            removeAllListeners()
            cancel()
        }
        topExitAnimator?.run {
            removeAllListeners()
            cancel()
        }
        bottomExitAnimator?.run {
            removeAllListeners()
            cancel()
        }
        coinShowAnimator?.run {
            removeAllListeners()
            cancel()
        }
        pendingAnimator?.run {
            removeAllListeners()
            cancel()
        }
        coinHideAnimator?.run {
            removeAllListeners()
            cancel()
        }
    }
}
