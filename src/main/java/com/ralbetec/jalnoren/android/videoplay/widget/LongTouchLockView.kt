/*
 * Shows a press-and-hold unlock control. Pressing the animated icon starts an SVGA animation, and
 * the view reports the unlock and hides itself only when that animation reaches its finish
 * callback. Lifting or cancelling the touch stops the animation and rewinds it to frame 0, so a
 * short press does not unlock. Each down, move, up and cancel event passes the press state to
 * UnlockListener. Becoming visible starts a pulse on the icon, and the next press cancels that
 * pulse before the unlock animation starts.
 */
package com.ralbetec.jalnoren.android.videoplay.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.opensource.svgaplayer.SVGACallback
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.videoplay.databinding.VideoPlayIncludeLongUnlockBinding
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil

/**
 *【功能】：长按解锁界面
 */
class LongTouchLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tag = "LongTouchLockView"

    private var binding: VideoPlayIncludeLongUnlockBinding? = null

    private var breathAnimator: Animator? = null
    var unlockListener: UnlockListener? = null

    interface UnlockListener {
        /**
         * 是否按下解锁图标
         */
        fun onPressedChanged(isTouch: Boolean)

        /**
         * 解锁完成回调
         */
        fun onUnlocked()
    }

    init {
        binding = VideoPlayIncludeLongUnlockBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.ivUnlockAnim?.setOnTouchListener(::handleTouch)
        postDelayed({ resetFrame() }, 300)
    }

    private val svgaCallback = object : SVGACallback {
        override fun onRepeat() {}

        override fun onFinished() {
            unlockListener?.onUnlocked()
            // Hiding here means a later setVisibility(VISIBLE) passes the check in setVisibility
            // and starts the pulse again.
            visibility = GONE
        }

        override fun onStep(frame: Int, percentage: Double) {}

        override fun onPause() {}

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(view: View?, ev: MotionEvent?): Boolean {
        // A null event matches no branch, but the method still returns true.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startUnlockAnim()
                unlockListener?.onPressedChanged(true)
            }

            MotionEvent.ACTION_MOVE -> {
                unlockListener?.onPressedChanged(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resetAnimation()
                unlockListener?.onPressedChanged(false)
            }
        }
        //设置true不传递touch事件给下面的view
        return true
    }

    private fun resetFrame() {
        binding?.ivUnlockAnim?.stepToFrame(0, false)
    }

    private fun resetAnimation() {
        binding?.ivUnlockAnim?.apply {
            // The callback is removed before stopping, so only a run started by a new press can
            // reach onFinished and unlock.
            callback = null
            stopAnimation()
            stepToFrame(0, false)
        }
    }

    /**
     * 显示解锁按钮
     */
    private fun playBreathAnim() {
        // This reports the icon as pressed even though no touch has happened.
        unlockListener?.onPressedChanged(true)
        breathAnimator = AnimationUtil.pulseScale(binding?.ivUnlockAnim, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
    }

    private fun startUnlockAnim() {
        binding?.ivUnlockAnim?.let {
            it.clearAnimation()
            // The pulse may leave the icon scaled, so the scale is reset to 1 before the unlock
            // animation starts.
            breathAnimator?.cancel()
            it.scaleX = 1f
            it.scaleY = 1f
            it.callback = svgaCallback
            it.startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach and must be set again if the view is attached again.
        unlockListener = null
        binding?.ivUnlockAnim?.let {
            it.callback = null
            it.stopAnimation(true)
            it.clearAnimation()
        }
    }

    override fun setVisibility(visibility: Int) {
        // The pulse runs only when the view changes from not visible to VISIBLE. For example, GONE
        // to VISIBLE pulses, but VISIBLE to VISIBLE does not.
        if (getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            playBreathAnim()
        }
        L.debug(tag, "当前是否可见 = ${getVisibility() == View.VISIBLE} ,要设置显示 =  ${visibility == View.VISIBLE}")
        super.setVisibility(visibility)
    }
}
