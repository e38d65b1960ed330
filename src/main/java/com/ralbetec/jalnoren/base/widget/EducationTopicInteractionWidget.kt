/*
 * Image button that, when clicked at rest, sinks down, brings itself to the front, then pops back
 * up enlarged and tilted. 800 ms after that press animation ends or is cancelled, it sinks again,
 * brings the view with id iv_deco under its parent to the front, and rises back to normal scale
 * and angle. performClick starts the press sequence and plays a click sound, but refuses clicks
 * while the view is scaled or displaced. The current press and resume sets and the delayed job are
 * kept in fields, so each new run cancels the previous one.
 */
package com.ralbetec.jalnoren.base.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * 教育专题入口交互控件
 */
class EducationTopicInteractionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Drop distance in pixels: a fraction of the screen height, but at least 34 dp; computed once
     * on first use.
     */
    private val TRANSLATION_Y by lazy {
        max(ScreenUtils.getScreenHeight() * 0.09066667f, 34.dpToPxFloat())
    }

    private var resumeJob: Job? = null
    private var pressAnimator: AnimatorSet? = null
    private var resumeAnimator: AnimatorSet? = null
    companion object {}
    init {
        isClickable = true
    }

    /**
     * Cancelling the pending job first means repeated calls lead to a single resume. The job runs
     * on BaseApp.appScope on the main thread, not on a scope owned by this view.
     */
    private fun scheduleResume() {
        resumeJob?.cancel()
        resumeJob = BaseApp.appScope.launch(Dispatchers.Main) {
            delay(800L)
            doResumeAnimator()
        }
    }

    /**
     * Starts from the current translation, scale and rotation, so it continues from the press end
     * state. First, 200 ms moves down to TRANSLATION_Y while returning to scale 1 and rotation 0.
     * Then a 350 ms decelerating rise brings it back to 0.
     */
    private fun doResumeAnimator() {
        val translationAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY, TRANSLATION_Y)
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 下移结束后，把 iv_deco 置于顶层
                (parent as? View)?.findViewById<View>(R.id.iv_deco)?.bringToFront()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        val translationAnimator2 = ObjectAnimator.ofFloat(this, "translationY", TRANSLATION_Y, 0f)
        translationAnimator2.interpolator = DecelerateInterpolator()
        translationAnimator2.duration = 350L
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1f)
        val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", rotation, 0f)

        // Only the previous resume set is cancelled here; the press set is left alone.
        resumeAnimator?.cancel()
        val mAnimatorSet = AnimatorSet()
        val set1 = AnimatorSet()
        set1.duration = 200L
        set1.playTogether(scaleXAnimator, scaleYAnimator, rotationAnimator, translationAnimator)
        mAnimatorSet.playSequentially(set1, translationAnimator2)
        mAnimatorSet.start()
        resumeAnimator = mAnimatorSet
    }

    /**
     * A 350 ms accelerating drop from 0 to TRANSLATION_Y, then a 200 ms group that rises back to 0
     * while scaling to 1.16 and tilting 4 degrees. That end state stays on screen through the 800
     * ms wait.
     */
    private fun doPressAnimator() {
        val translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, TRANSLATION_Y)
        translationAnimator.interpolator = AccelerateInterpolator()
        translationAnimator.duration = 350L
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 下移结束后，把自己置于顶层
                bringToFront()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        val translationAnimator2 = ObjectAnimator.ofFloat(this, "translationY", TRANSLATION_Y, 0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.16f)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.16f)
        val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", rotation, 4f)

        pressAnimator?.cancel()
        val mAnimatorSet = AnimatorSet()
        val set1 = AnimatorSet()
        set1.duration = 200L
        set1.playTogether(translationAnimator2, scaleXAnimator, scaleYAnimator, rotationAnimator)
        mAnimatorSet.playSequentially(translationAnimator, set1)

        mAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                scheduleResume()
            }

            // Animator.cancel also fires onAnimationEnd, but scheduleResume cancels the earlier
            // job, so only one resume follows.
            override fun onAnimationCancel(animation: Animator) {
                scheduleResume()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mAnimatorSet.start()
        pressAnimator = mAnimatorSet
    }

    override fun performClick(): Boolean {
        // 有动画时，禁止点击
        if (scaleX == 1f && translationY == 0f) {
            doPressAnimator()
            SoundUtil.play2(SoundMp3Const.getClickSound())
            return super.performClick()
        }
        return false
    }
}
