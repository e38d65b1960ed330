/*
 * Shows a tab screenshot at an anchor offset inside an inflated layout and pulses it with an
 * endless scale animation that starts at construction. Taps on the image go to
 * callback.onEntranceClick, and root taps go to an empty handler. The animation is cancelled when
 * the view is detached, or when handleBackKey sees the back key, which also asks the callback to
 * dismiss.
 */
package com.ralbetec.jalnoren.base.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.databinding.CommonGuideIncentiveParkEntranceBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity

/**
 *能力：首页激励乐园入口的引导，在锚点位置显示Tab截图并循环缩放，无遮罩
 */
class MainTabIncentiveParkGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Only x is read in this class, as the image margin, together with the bitmap shown at that
     * spot.
     */
    class AnchorPoint(
        x: Int,
        y: Int,
        val cacheTabBitmap: Bitmap
    ) : Point(x, y)

    private var binding: CommonGuideIncentiveParkEntranceBinding? = null
    var callback: Callback? = null
    private var animator: Animator? = null

    // 拦截根布局点击，不做处理
    private fun ignoreClick(v: View) {

    }

    init {
        binding = CommonGuideIncentiveParkEntranceBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding?.iv?.setDebouncedClickListener {
            callback?.onEntranceClick()
        }
        binding?.root?.setDebouncedClickListener {
            ignoreClick(it)
        }
        //以中心为基准 1.0-1.2-1.0 无限循环的缩放动画
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)
        // A linear 1.2 s cycle scales the image 1.0 to 1.2 to 1.0 and repeats forever. It starts
        // here, before showAnchor sets any bitmap.
        animator = ObjectAnimator.ofPropertyValuesHolder(binding?.iv, scaleX, scaleY).apply {
            interpolator = LinearInterpolator()
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun showAnchor(anchorPoint: AnchorPoint) {
        binding?.let {
            if (AppLanguageUtil.isRtlLayout()) {
                // In RTL the image is aligned to the parent end with x as the end margin,
                // otherwise to the parent start with x as the start margin. The cast requires
                // RelativeLayout params on the image.
                it.iv.layoutParams = (it.iv.layoutParams as LayoutParams).apply {
                    addRule(ALIGN_PARENT_END)
                }
                it.iv.setMarginByGravity(Gravity.END, anchorPoint.x)
            } else {
                it.iv.layoutParams = (it.iv.layoutParams as LayoutParams).apply {
                    addRule(ALIGN_PARENT_START)
                }
                it.iv.setMarginByGravity(Gravity.START, anchorPoint.x)
            }
            it.iv.setImageBitmap(anchorPoint.cacheTabBitmap)
            it.iv.invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Returns true only for the back key, so the caller can treat that key as consumed. Other keys
     * return false, and the event argument is not read.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animator?.cancel()
            callback?.dismiss()
            return true
        }
        return false
    }

    interface Callback {
        /**
         * 用户点击入口按钮
         */
        fun onEntranceClick()

        /**
         * 关闭该引导弹窗
         */
        fun dismiss()
    }
}
