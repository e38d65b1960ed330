/*
 * Supplies a pull-to-refresh header that inflates the guide layout into itself and only displays a
 * guide text, moving along with the pulled content. setGuideContent stores the text and shows it
 * at once, and onStateChanged writes the stored text again on each state transition.
 * startTextAnimator plays a one-shot reveal: the text shrinks from 1.1 to 1.0 scale while a
 * centered clip rectangle and the spaceHolder width grow with the animation fraction. It then runs
 * the caller's callback 300 ms after the end.
 */
package com.ralbetec.jalnoren.core.service.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.ralbetec.jalnoren.base.databinding.CommonSecondFloorRefreshGuideBinding

class SecondFloorGuideRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), RefreshHeader {
    /**
     * Assigned in init with attachToRoot true, so the guide views become children of this
     * RelativeLayout; later uses go through safe calls.
     */
    private var binding: CommonSecondFloorRefreshGuideBinding? = null
    /**
     * Last text passed to setGuideContent; before that call onStateChanged applies this initial
     * value.
     */
    private var guideText: String = ""
    init {
        binding = CommonSecondFloorRefreshGuideBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Kept so a new startTextAnimator call can cancel the previous animation before replacing it.
     */
    private var animator: ValueAnimator? = null

    override fun getView(): SecondFloorGuideRefreshHeader = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    // The header never opens the layout by itself, as in the library's own simple components.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 200
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
        binding?.tvGuide?.setFixHeightText(guideText)
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    /**
     * 开始动画
     */
    fun startTextAnimator(function: (() -> Unit)?){
        binding?.run {
            // Cancelling a still-running animation also fires its onAnimationEnd, so the earlier
            // callback is still posted.
            animator?.cancel()
            tvGuide?.run {
                // Read once at start; if tvGuide has not been measured yet this is 0, and each
                // frame clips it to nothing until the end listener resets the clip.
                val targetWidth = measuredWidth
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 800
                    // The overshoot pushes the fraction above 1 before settling, so near the end
                    // the scale dips below 1.0 and clipWidth briefly exceeds targetWidth.
                    interpolator = OvershootInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            clipBounds = Rect(0, 0, width, height)
                            this@SecondFloorGuideRefreshHeader.invalidate()
                            // Posted on the header, so the callback runs on the main thread 300 ms
                            // after the reveal ends; a null function does nothing.
                            this@SecondFloorGuideRefreshHeader.postDelayed({
                                function?.invoke()
                            }, 300)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    addUpdateListener {
                        // 获取动画进度
                        val fraction = it.animatedValue as Float
                        // 计算当前裁剪宽度
                        val clipWidth = (targetWidth * fraction).toInt()
                        // 只通过scaleX scaleY调整大小
                        val scale = 1.1f - fraction.times(0.1f)
                        scaleX = scale
                        scaleY = scale
                        spaceHolder?.run {
                            layoutParams = layoutParams.apply {
                                width = clipWidth
                            }
                        }
                        // 设置裁剪区域（从中间向两侧逐渐显示）
                        val remainingWidth = width - clipWidth
                        // Example: targetWidth and width 200 with fraction 0.5 give clipWidth 100
                        // and scale 1.05, so offset is 50 and the clip spans 50 to 150, centered.
                        val offset = remainingWidth / 2
                        clipBounds = Rect(offset, 0, clipWidth + offset, height)
                        this@SecondFloorGuideRefreshHeader.invalidate()
                    }
                    start()
                }

            }
        }
    }

    /**
     * Stores the text so later state changes reapply it, and shows it immediately.
     */
    fun setGuideContent(guideTitle: String) {
        guideText = guideTitle
        binding?.tvGuide?.setFixHeightText(guideTitle)
    }
}
