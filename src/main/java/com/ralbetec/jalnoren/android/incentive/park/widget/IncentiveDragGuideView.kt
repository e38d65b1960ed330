/*
 * An overlay that repeatedly plays a drag hint: a border fades in, a finger image slides toward
 * the ivFingerEnd position, and then both fade out. showGuide makes the root visible and starts a
 * coroutine that waits, then fades the border in. The fade-in's end starts the finger animator,
 * whose end fades the border out and calls showGuide again. The loop ends when the root is GONE or
 * either show flag is false. canShow is shared by every instance and persisted, while
 * canShowByActivity belongs to one view.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveWidgetDragGuideBinding
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IncentiveDragGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Read from storage once when the companion is first used. disableShowForever writes only
         * on the true-to-false transition, so repeated calls make no further writes.
         */
        private val canShow = AtomicBoolean(
            SpUtil.getInstance("IncentiveSystemSP")
                .getBoolean("can_show_drag_guide", true)
        )

        fun getCanShow() = canShow

        fun disableShowForever() {
            if (getCanShow().compareAndSet(true, false)) {
                SpUtil.getInstance("IncentiveSystemSP")
                    .putBoolean("can_show_drag_guide", false)
            }
        }
    }

    private var binding: IncentiveWidgetDragGuideBinding? = null
    private var guideJob: Job? = null
    private var fingerAnimator: ObjectAnimator? = null

    /**
     * hideDelay is the wait before every cycle's fade-in, not only the first.
     */
    private val fadeDuration = 450L
    private val fingerMoveDuration = 2000L
    private val hideDelay = 3000L


    private var fingerDeltaX = 0f
    private var fingerDeltaY = 0f

    private var canShowByActivity = true

    /**
     * Null when the context is not a LifecycleOwner. In that case startGuide launches nothing, and
     * the root turns visible with no animation.
     */
    private val lifeScope: LifecycleCoroutineScope?
        get() = (context as? LifecycleOwner)?.lifecycleScope


    private fun startAlphaIn() {
        val b = binding ?: return

        AnimationUtil.fadeView(
            view = b.ivBorder,
            show = true,
            duration = fadeDuration,
            listener = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Restores the alphas that the previous cycle's fade-out set to 0; without
                    // this, later cycles would stay invisible.
                    b.root.alpha = 1f
                    b.ivBorder.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    // hideGuide sets GONE, so a fade-in that finishes after a hide does not start
                    // the finger.
                    if (b.root.visibility == VISIBLE) startFingerMove()
                }
            }
        )
    }

    private fun startFingerMove() {
        val b = binding ?: return

        // alpha: 0 -> 1 -> 1 -> 0
        val alphaHolder = PropertyValuesHolder.ofKeyframe(
            ALPHA,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, 1f),
            Keyframe.ofFloat(0.8f, 1f),
            Keyframe.ofFloat(1f, 0f)
        )

        // tx: 0 -> 0 -> delta -> delta
        val txHolder = PropertyValuesHolder.ofKeyframe(
            TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, 0f),
            Keyframe.ofFloat(0.8f, fingerDeltaX),
            Keyframe.ofFloat(1f, fingerDeltaX)
        )

        // ty: 0 -> 0 -> delta -> delta
        val tyHolder = PropertyValuesHolder.ofKeyframe(
            TRANSLATION_Y,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, 0f),
            Keyframe.ofFloat(0.8f, fingerDeltaY),
            Keyframe.ofFloat(1f, fingerDeltaY)
        )

        val finger = ObjectAnimator.ofPropertyValuesHolder(
            b.ivFinger,
            alphaHolder,
            txHolder,
            tyHolder
        ).apply {
            duration = fingerMoveDuration

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    b.ivFinger.alpha = 1f
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    AnimationUtil.fadeView(
                        view = b.ivBorder,
                        show = false,
                        duration = fadeDuration,
                        listener = object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                b.root.alpha = 0f
                                b.ivBorder.alpha = 0f

                                // This loops. One cycle is a 3000 ms wait, a 450 ms fade-in, a
                                // 2000 ms finger move and a 450 ms fade-out, about 5.9 s,
                                // repeating while the guide is visible and both show flags stay true.
                                if (b.root.visibility == VISIBLE) showGuide()
                            }
                        }
                    )
                }
            })

        }

        // Kept so hideGuide can cancel it. Cancelling still delivers onAnimationEnd, so the border
        // fade-out runs, but its end check then sees GONE and stops the loop.
        fingerAnimator = finger
        finger.start()
    }


    private fun startGuide() {
        // Cancels any earlier wait, so repeated showGuide calls leave only one pending cycle.
        guideJob?.cancel()
        guideJob = lifeScope?.launch {
            delay(hideDelay)
            startAlphaIn()
        }
    }

    fun hideGuide() {
        val b = binding ?: return
        // Set before the cancels so that end listeners fired by cancelling see GONE and do not
        // restart.
        b.root.visibility = GONE
        guideJob?.cancel()
        fingerAnimator?.cancel()
        b.ivBorder.clearAnimation()
        b.ivFinger.clearAnimation()
    }

    fun dismissForever() {
        hideGuide()
        disableShowForever()
    }

    fun showGuide() {
        // Setting canShowByActivity to false does not hide a running guide. It stops the loop at
        // the end of the current cycle, because the restart goes through this check.
        if (canShow.get() && canShowByActivity) {
            binding?.root?.visibility = VISIBLE
            startGuide()
        }
    }

    fun setCanShowByActivity(canShowByActivity: Boolean) {
        this.canShowByActivity = canShowByActivity
    }

    init {
        binding = IncentiveWidgetDragGuideBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        // Posted so the offsets are read after layout; until then both are 0 and the finger fades
        // without moving. Example: ivFingerEnd.left 300 and ivFinger.left 100 give fingerDeltaX
        // 200.
        binding!!.root.post {
            fingerDeltaX = (binding!!.ivFingerEnd.left - binding!!.ivFinger.left).toFloat()
            fingerDeltaY = (binding!!.ivFingerEnd.top - binding!!.ivFinger.top).toFloat()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the pending coroutine and the animator when the view leaves the window.
        hideGuide()
    }

}
