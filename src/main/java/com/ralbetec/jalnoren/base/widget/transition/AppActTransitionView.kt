/*
 * Plays a card transition using a top image, a bottom image and a coin. First the two cards slide
 * in from beyond their edges and the coin pops in. Later the coin fades out, the cards slide apart
 * and the view removes itself from its parent. onSizeChanged builds every ObjectAnimator from the
 * images' measured heights and starts the first collapse. Until that first layout, startCollapse
 * and startExpand have no slide animators to play. The callback hears onTransitionStart and
 * onScreenCollapse after the collapse, and onTransitionEnd after the expand. The move from
 * collapsed to expanded starts only when hideCoinAnimated is called from outside.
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
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat

/** 卡片聚拢，收缩转场动画 */
class AppActTransitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding: CommonTransitionSubjectDetailBinding? = null
    /**
     * This is set to null on detach, so no callback arrives once the view is off the window.
     */
    var callback: IAppActTransitionListener? = null

    /** 聚拢动画 */
    private val collapsingAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }

    /** 展开动画 */
    private val expandAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }

    /** 土币动画 */
    private val coinAnimatorSet by lazy(LazyThreadSafetyMode.NONE) { AnimatorSet() }

    /** 两边卡片移动的 ObjectAnimator */
    private var topSlideInAnimator: ObjectAnimator? = null
    private var bottomSlideInAnimator: ObjectAnimator? = null
    private var topSlideOutAnimator: ObjectAnimator? = null
    private var bottomSlideOutAnimator: ObjectAnimator? = null

    /** 土币动画 */
    private var coinShowAnimator: ObjectAnimator? = null
    private var coinHideAnimator: ObjectAnimator? = null

    /** 首次确定尺寸后是否需要播放聚拢动画 */
    private var pendingShow = true
    private var pendingAnimator: ObjectAnimator? = null

    /** 聚拢动画时长 */
    private val slideDuration = 400L

    /** 土币出现/消失动画时长 */
    private val coinDuration = 300L

    /** 展开动画延迟时长 */
    private val expandDelay = 200L

    /** 展开动画时长 */
    private val expandDuration = 200L

    private val holdDuration = 2000L

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        val layoutInflater = LayoutInflater.from(context)
        binding = CommonTransitionSubjectDetailBinding.inflate(layoutInflater, this, true)
    }


    fun startCoinHide() {
        coinHideAnimator?.apply {
            // Listeners are cleared before cancel() because cancelling a running animator fires
            // onAnimationEnd. If the old listener were still attached, startExpand would run once
            // for the cancelled run and again for this one.
            removeAllListeners()
            cancel()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Expanding is chained to the end of the coin fade-out, so the cards only part
                    // once the coin is gone.
                    startExpand()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    fun startCollapse() {
        // The slide-in animators are null until the first onSizeChanged. Calls made before layout
        // are therefore ignored.
        if (topSlideInAnimator == null || bottomSlideInAnimator == null) return
        coinAnimatorSet.run {
            cancel()
            play(coinShowAnimator)
        }
        collapsingAnimatorSet.apply {
            removeAllListeners()
            cancel()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The coin set is chained after the slides, so this runs only once the coin is
                // fully shown. With the current durations, that is about 400 + 300 = 700 ms after
                // start.
                override fun onAnimationEnd(animation: Animator) {
                    //开始转场
                    callback?.onTransitionStart()
                    callback?.onScreenCollapse()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            cancel()
            // Both cards slide in together. The coin pop starts only after both have finished.
            play(topSlideInAnimator)
                .with(bottomSlideInAnimator)
                .before(coinAnimatorSet)
            start()
        }

    }

    fun startExpand() {
        expandAnimatorSet.run {
            removeAllListeners()
            cancel()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    //结束转场
                    callback?.onTransitionEnd()
                    (this@AppActTransitionView.parent as? ViewGroup)?.removeView(this@AppActTransitionView)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // When layout has not yet built the slide-out animators, the transition is reported as
            // finished at once and the view stays attached.
            if (topSlideOutAnimator == null || bottomSlideOutAnimator == null) {
                callback?.onTransitionEnd()
                return
            }
            // Both animators finish at 400 ms. The top one runs the whole 400 ms, and the bottom
            // one waits 200 ms and then moves for 200 ms.
            playTogether(topSlideOutAnimator, bottomSlideOutAnimator)
            start()
        }
    }

    fun hideCoinAnimated() {
        startCoinHide()
    }

    fun playCollapse() {
        startCollapse()
    }

    /** 重新执行聚拢动画 */
    fun replayCollapse() {
        startCollapse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The callback is cleared first, and every animator loses its listeners before cancel().
        // The end events that cancelling fires can then reach neither startExpand nor removeView.
        callback = null
        collapsingAnimatorSet.run {
            removeAllListeners()
            cancel()
        }
        expandAnimatorSet.run {
            removeAllListeners()
            cancel()
        }
        coinAnimatorSet.run {
            removeAllListeners()
            cancel()
        }
        topSlideInAnimator?.run {
            removeAllListeners()
            cancel()
        }
        bottomSlideInAnimator?.run {
            removeAllListeners()
            cancel()
        }
        topSlideOutAnimator?.run {
            removeAllListeners()
            cancel()
        }
        bottomSlideOutAnimator?.run {
            removeAllListeners()
            cancel()
        }
        coinShowAnimator?.run {
            removeAllListeners()
            cancel()
        }
        coinHideAnimator?.run {
            removeAllListeners()
            cancel()
        }
        pendingAnimator?.run {
            removeAllListeners()
            cancel()
        }
    }

    /**
     * This rebuilds all slide and coin animators whenever the size changes, because their travel
     * distances come from the current measured heights.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 根据当前测量高度创建/重建属性动画
        binding?.let { binding ->
            // 聚拢动画
            ObjectAnimator.ofFloat(binding.ivTop, "translationY", -binding.ivTop.measuredHeight.toFloat(), 0f).apply {
                // Example: if ivTop is 300 px tall, it moves from -300 to 0 over 400 ms, starting
                // fully above its resting place.
                duration = slideDuration
            }.also { topSlideInAnimator = it }
            ObjectAnimator.ofFloat(binding.ivBottom, "translationY", binding.ivBottom.measuredHeight.toFloat(), 0f).apply {
                duration = slideDuration
            }.also { bottomSlideInAnimator = it }

            // 展开动画
            ObjectAnimator.ofFloat(binding.ivTop, "translationY", 0f, 20.dpToPxFloat(), -binding.ivTop.measuredHeight.toFloat()).apply {
                // The three values are spread evenly over 400 ms. The top card first dips 20 dp in
                // the first 200 ms, then rises to minus its own height in the last 200 ms.
                duration = expandDelay + expandDuration
            }.also { topSlideOutAnimator = it }
            ObjectAnimator.ofFloat(binding.ivBottom, "translationY", 0f, binding.ivBottom.measuredHeight.toFloat()).apply {
                duration = expandDuration
                // The delay keeps the bottom card still while the top card dips. The two then
                // separate over the same final 200 ms.
                startDelay = expandDelay
            }.also { bottomSlideOutAnimator = it }

            // 金币动画
            ObjectAnimator.ofPropertyValuesHolder(
                binding.ivCoin,
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            ).apply {
                duration = coinDuration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The coin is made visible when the pop starts, so it can grow from half
                        // size and zero alpha.
                        binding.ivCoin?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }.also { coinShowAnimator = it }

            ObjectAnimator.ofPropertyValuesHolder(
                binding.ivCoin,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The coin is set to GONE only after the fade ends, so it shrinks to half
                        // size and zero alpha before disappearing.
                        binding.ivCoin?.visibility = View.GONE
                        binding.ivCoin.clearAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                duration = coinDuration
            }.also { coinHideAnimator = it }

            // 首次尺寸确定后播放聚拢动画
            if (pendingShow) {
                // pendingShow limits the automatic collapse to the first size change. Later
                // resizes only rebuild the animators, and replayCollapse starts the collapse
                // again.
                playCollapse()
                pendingShow = false
            }

        }
    }
}
