/*
 * Builds view animations for fading, scaling, pulsing, rotating and translating. The
 * property-animator methods create an ObjectAnimator, or fill the AnimatorSet the caller passes
 * in, then set duration, interpolator and listener and start it at once. The two slide methods
 * only build a TranslateAnimation and return it; the caller must start it. No state is kept
 * between calls, and each call makes a fresh animator. Most methods that take a view accept null
 * and do nothing in that case.
 */
package com.ralbetec.jalnoren.base.utils.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter

object AnimationUtil {
    private val TAG: String = AnimationUtil::class.java.simpleName


    /**
     * 通用淡入/淡出动画方法
     * @param view 目标视图
     * @param show true:淡入，false:淡出
     * @param duration 动画时长（毫秒），默认300ms
     * @param listener 动画监听器（可选）
     */
    fun fadeView(
        view: View?,
        show: Boolean,
        duration: Long? = 300,
        listener: AnimatorListenerAdapter? = null
    ) {
        // A null view makes the call do nothing, and the listener then gets no callback at all.
        if (view == null) return
        // Start and end values are fixed, not read from the view. Fading in always sets alpha to 0
        // first, so calling it on a view that is already visible makes it blink out and back.
        val startAlpha = if (show) 0f else 1f
        val endAlpha = if (show) 1f else 0f
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha)
        )
        // A null duration falls back to 300 ms, the same as the default, so callers can pass a
        // nullable setting straight through.
        animator.duration = duration ?: 300
        // The listener is attached before start(), so it receives onAnimationStart as well as the
        // end callbacks.
        listener?.let { animator.addListener(it) }
        animator.start()
    }

    // XY平移动画
    fun animateTranslation(view: View?, animatorSet: AnimatorSet, duration:Int, targetValue:Float, property: String) {
        if (view != null){
            var animator : ObjectAnimator? = null
            // Starting from the view's current translation lets a new move that interrupts another
            // carry on from where the view is, without a jump. Only the exact string translationX
            // reads translationX. Any other property name takes its start value from translationY,
            // while the animator still drives the named property.
            val currentValue = if(property == "translationX") view.translationX else view.translationY
            animator = ObjectAnimator.ofFloat(view, property,
                currentValue, targetValue)
            // Duration and interpolator are set on the set, which applies them to its child
            // animations. The set passed in is therefore changed for everything it plays.
            animatorSet.duration = duration.toLong()
            animatorSet.interpolator = LinearOutSlowInInterpolator()
            animatorSet.play(animator)
            animatorSet.start()
        }
    }


    /**
     * 脉冲放大动画（放大后恢复原大小，动画中途回到原大小后再次放大）
     * @param view 目标视图
     * @param listener 动画监听器（可选）
     * @param scaleFactor 放大增量（默认0.25，即放大到1.25倍）
     * @param duration 动画时长（默认1600ms）
     * @param showTimes 动画重复次数
     * @return ObjectAnimator 动画对象
     */
    fun pulseScale(
        view: View?,
        listener: AnimatorListenerAdapter? = null,
        scaleFactor: Float = 0.25f,
        duration: Long = 1600,
        showTimes: Int? = 1 // 默认重复一次
    ): Animator? {
        // Returns null rather than an animator when there is no view, so callers must check for
        // null before cancelling.
        if (view == null) return null
        // The same scaleFactor serves both as the scale increase and as the time offset from the
        // midpoint. With the default 0.25, the keyframes sit at fractions 0, 0.25, 0.5, 0.75 and 1
        // with scales 1, 1.25, 1, 1.25 and 1, which gives two peaks per run. The fractions stay in
        // order only while scaleFactor lies between 0 and 0.5.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            // 关键帧：0.5前后各放大一次，起止与中点为原大小
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f - scaleFactor, 1 + scaleFactor),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(0.5f + scaleFactor, 1 + scaleFactor),
                Keyframe.ofFloat(1f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f - scaleFactor, 1 + scaleFactor),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(0.5f + scaleFactor, 1 + scaleFactor),
                Keyframe.ofFloat(1f, 1f)
            )
        )
        // 动画配置：时长、线性插值器、重复次数
        animator.duration = duration
        listener?.let { animator.addListener(it) }
        // With a linear interpolator, keyframe fractions map straight to time. At 1600 ms the
        // peaks land at 400 ms and 1200 ms.
        animator.interpolator = LinearInterpolator() // 线性插值器
        // repeatCount counts extra runs. The default of 1 plays the pulse twice, 3200 ms in all at
        // the default duration, and 0 plays it once.
        animator.repeatCount =
            showTimes ?: 1 // 设置重复次数，未传时重复1次
        animator.start() // 启动动画

        // The returned animator is already running; keep it if the pulse may need to be cancelled.
        return animator
    }

    /**
     * 视图滑动离场动画
     * @param direction Gravity：Gravity.LEFT, Gravity.RIGHT, Gravity.TOP and Gravity.BOTTOM.
     */
    fun slideOut(
        direction: Int,
        duration: Long = 200,
        listener: IAnimationListenerAdapter? = null
    ): TranslateAnimation {
        // Values are RELATIVE_TO_SELF fractions of the view's own size. For example, -1 on X moves
        // the view one full width to the left, and 1 on Y moves it one full height down. Every
        // branch starts at offset 0, the laid-out position.
        val translateAnimation = when (direction) {
            Gravity.LEFT -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            Gravity.RIGHT -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 1f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            Gravity.TOP -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, -1f //toYType, toYValue
            )

            // Any direction other than the four exact Gravity values, including START, END or
            // combined flags, falls into the else branch, which repeats this downward slide.
            Gravity.BOTTOM -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 1f //toYType, toYValue
            )

            else -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 1f //toYType, toYValue
            )
        }
        // TranslateAnimation moves only the drawing. The view's layout position and touch area
        // stay where they were.
        translateAnimation.duration = duration // 动画持续时间
        translateAnimation.setAnimationListener(listener)
        return translateAnimation
    }

    /**
     * 视图滑动入场动画
     * @param direction Gravity：Gravity.LEFT, Gravity.RIGHT, Gravity.TOP and Gravity.BOTTOM.
     */
    fun slideIn(
        direction: Int,
        duration: Long = 200,
        listener: IAnimationListenerAdapter? = null
    ): TranslateAnimation {
        // Mirrors slideOut. Each branch starts one full width or height off the named side and
        // ends at offset 0, the laid-out place.
        val translateAnimation: TranslateAnimation = when (direction) {
            Gravity.LEFT -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            Gravity.RIGHT -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            Gravity.TOP -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, -1f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            // Unmatched directions fall into the else branch, which also slides in from below.
            Gravity.BOTTOM -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 1f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )

            else -> TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //fromXType, fromXValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f, //toXType, toXValue
                TranslateAnimation.RELATIVE_TO_SELF, 1f, //fromYType, fromYValue
                TranslateAnimation.RELATIVE_TO_SELF, 0f //toYType, toYValue
            )
        }
        translateAnimation.duration = duration // 动画持续时间
        translateAnimation.setAnimationListener(listener)

        return translateAnimation
    }

    /**
     * Snaps the scale to 0.65 whatever it was, then grows it back to 1 over 230 ms. The view must
     * not be null.
     */
    fun bounceScaleIn(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 0.65f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.65f, 1f)
        )
        animator.duration = 230
        animator.interpolator = LinearInterpolator()
        animator.start()
    }


    /**
     * 通用缩放显示/隐藏动画方法
     * @param view 目标视图
     * @param isShow true:放大显示，false:缩小隐藏
     * @param duration 动画时长（毫秒），默认300ms
     * @param listener 动画监听器（可选）
     */
    fun scaleView(
        view: View,
        isShow: Boolean,
        duration: Long? = 300,
        listener: AnimatorListenerAdapter? = null
    ) {
        // x and y always hold the same pair as from and to, so both axes scale over the same
        // range: 0 to 1 when showing, 1 to 0 when hiding.
        val x: Float
        val y: Float
        val from: Float
        val to: Float
        if (isShow) {
            from = 0f
            to = 1f
            x = 0f
            y = 1f
        } else {
            from = 1f
            to = 0f
            x = 1f
            y = 0f
        }

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", from, to),
            PropertyValuesHolder.ofFloat("scaleY", x, y)
        )
        animator.duration = duration ?: 300
        listener?.let { animator.addListener(it) }
        // Only the scale changes. Hiding leaves the view at scale 0 but still visible and still
        // taking its layout space; changing visibility is left to the listener or the caller.
        animator.start()
    }

    /**
     * 气泡/红点出现与消失动画：
     * 如果show=true, 从无到大；从0到1
     * 如果show=false, 从大到无；从1到0
     */
    fun scaleAppear(
        view: View?,
        show: Boolean,
        duration: Long? = 240,
        delay: Long? = 0,
        start: (() -> Unit)? = null,
        end: (() -> Unit)? = null
    ) {
        if (view == null) return
        // Scaling runs about the view's pivot, which is the view's centre by default, so the
        // bubble grows out of and shrinks into its middle.
        val startScale = if (show) 0f else 1f
        val endScale = if (show) 1f else 0f
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", startScale, endScale),
            PropertyValuesHolder.ofFloat("scaleY", startScale, endScale)
        )
        animator.duration = duration ?: 240 // 默认 240ms
        // A null delay or duration falls back to 0 ms and 240 ms respectively.
        animator.startDelay = delay ?: 0
        animator.interpolator = AccelerateDecelerateInterpolator()
        // The callbacks are wrapped so callers can pass plain lambdas. onAnimationEnd also runs
        // after a cancel, so end fires even when the animation is cut short.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (start != null) start()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (end != null) end()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Grows the view from scale 1 to 1.25 in 230 ms and leaves it enlarged; nothing here shrinks
     * it back. The start value is fixed at 1 even if the view is already scaled.
     */
    fun enlargeView(view: View) {
        val scaleFactor = (1.25).toFloat()
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, scaleFactor),
            PropertyValuesHolder.ofFloat("scaleY", 1f, scaleFactor)
        )
        animator.duration = 230
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    // 为箭头（展开/收起）应用旋转动画
    fun rotateArrow(arrowView: View?, isExpanded: Boolean) {
        // An unmeasured view reports a size of 0, so its centre, and with it the pivot, would be
        // wrong. Such calls return without rotating and leave the arrow as it was.
        if (arrowView == null || arrowView.width == 0 || arrowView.height == 0) {
            return
        }
        // 固定旋转中心为视图中心
        arrowView.pivotX = arrowView.width / 2f
        arrowView.pivotY = arrowView.height / 2f

        // The expanded arrow points at 0 degrees and the collapsed one at -180, so toggling swings
        // it half a turn each way.
        val targetRotation = if (isExpanded) 0f else -180f
        val currentRotation = arrowView.rotation

        // An exact float comparison works here because a finished rotation ends on exactly the
        // target value. A call made while an earlier rotation is still running reads an in-between
        // angle, and the new animation continues from that angle.
        if (currentRotation == targetRotation) {
            return // 已经是目标状态，无需重复动画
        }
        ObjectAnimator.ofFloat(arrowView, "rotation", currentRotation, targetRotation).apply {
            duration = 240
            start()
        }
    }
}
