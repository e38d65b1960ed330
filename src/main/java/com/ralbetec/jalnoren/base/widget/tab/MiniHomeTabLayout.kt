/*
 * Slides a view holding a TabLayout up and down along translationY. setShownAnimated picks the
 * target: it slides back to 0 after a one-second delay, or slides up by translateDistance at once.
 * animateTranslate runs each move in a coroutine on the main thread and keeps only the newest one
 * in job. Detaching cancels the pending job.
 */
package com.ralbetec.jalnoren.base.widget.tab

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonMiniHomeTabLayoutBinding
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 迷你版首页的tablayout布局
 */
class MiniHomeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val animatorSet = AnimatorSet()
    private val startDelay = 1000L
    private val duration = 300
    private var job: Job? = null

    private val scope by lazy { CoroutineScope(Dispatchers.Main) }

    override fun onDetachedFromWindow() {
        // Cancelling here stops a delayed slide from starting after the view has left the window.
        job?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * This is read only on the hide path. It is resolved once, on first use.
     */
    private val translateDistance: Float by lazy {
        UIUtils.getDimenPixel(R.dimen.common_home_act_tab_height_include_margin).toFloat()
    }

    private var binding: CommonMiniHomeTabLayoutBinding? = null

    init {
        binding = CommonMiniHomeTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }


    /**
     * 平移动画
     */
    private fun animateTranslate(delay: Long, duration: Int, y: Float) {
        // 取消之前的延迟任务
        job?.cancel()

        // Only the latest request survives. For example, a hide that arrives 500 ms after a show
        // cancels the show's pending one-second wait, so the show never runs.
        job = scope.launch(Dispatchers.Main) {
            if (delay != 0L) {
                delay(delay)
            }

            // This stops a slide that is still running, so that it does not fight the new one over
            // translationY.
            animatorSet.cancel()
            AnimationUtil.animateTranslation(
                this@MiniHomeTabLayout,
                animatorSet,
                duration,
                y,
                "translationY"
            )
        }
    }

    fun setShownAnimated(shown: Boolean, visible: Int) {
        // Example: with shown=false and visible=VISIBLE, the view waits 1000 ms and then slides to
        // 0. Any other pair, such as shown=true or visible=GONE, slides it straight to
        // -translateDistance.
        if (!shown && visible == View.VISIBLE) {
            animateTranslate(startDelay, duration, 0f)
        } else {
            animateTranslate(0, duration, -translateDistance)
        }
    }


    fun getTabLayout(): TabLayout? {
        return binding?.miniTabLayout
    }
}
