/*
 * A full-screen gift-opening dialog that shows a looping "waiting to open" animation, then opens
 * the gifts when tapped, shows them, and moves them away before closing itself and its host
 * activity. `newInstance` must supply the gift list and callback before the dialog is shown.
 * `onInitData` fades the shadow in, starts the waiting loop and starts a guide-gesture timer that
 * repeats until `hideGuide` stops it. A tap runs the chain `takeGift` → `showGiftAnim` →
 * `startPropertyTranslateAnim`, and the callback is told about receipt, rejection and dismissal
 * along the way. The pause and resume hooks stop and restart sounds and the waiting animation, and
 * they share the `tipPlayed` and `waitAnimPaused` flags.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.databinding.IncentiveGiftOpenDialogBinding
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.ifs.IGiftOpenDialogCallback
import com.ralbetec.jalnoren.base.constants.TipMp3Constant
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment
import com.ralbetec.jalnoren.base.itfs.ISvgaCallback
import com.ralbetec.jalnoren.base.tips.Mp3Player
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiftOpenDialog : BaseAppDialogFragment<IncentiveGiftOpenDialogBinding>() {
    private val pageName = ""

    //标记是否同一Dialog实例下曾经播放过开启礼包音效
    private val tipPlayed = AtomicBoolean(false)
    /**
     * Set in `onPause` to whether the waiting animation was running, so `onResume` restarts it
     * only in that case.
     */
    private var waitAnimPaused = false
    private val mp3Player by lazy(LazyThreadSafetyMode.NONE) { Mp3Player() }

    /**
     * The pending three-second delay before the next guide gesture; it is replaced on each restart
     * and cancelled by `hideGuide`.
     */
    private var guideJob: Job? = null
    /**
     * The running guide gesture animator, kept so `hideGuide` can detach its listeners and cancel
     * it.
     */
    private var guideAnim: Animator? = null
    private var giftList: List<ParkPropertyUIModel>? = null
    private var callback: IGiftOpenDialogCallback? = null
    private var shouldDismissOnBack = false

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): IncentiveGiftOpenDialogBinding {
        return IncentiveGiftOpenDialogBinding.inflate(inflater, container, false)
    }

    override fun getPageName(): String = pageName

    override fun isTransparentBackground(): Boolean {
        return true
    }

    override fun isBackKeyCancelable(): Boolean {
        return true
    }

    override fun isAnimApplied(): Boolean {
        // This flag is never changed in this class, so it stays false here.
        return shouldDismissOnBack
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        binding?.shadowBg?.run {
            AnimationUtil.fadeView(this, true, 300L)
        }
        startWaitToOpenAnim()
        startGuideTask()
    }

    override fun dismissDialog() {
        super.dismissDialog()
        // Closing the dialog this way also finishes the host activity, so the activity is expected
        // to exist only to show this dialog.
        activity?.finish()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        binding?.run {
            giftWaitToOpen.clearAnimation()
            giftOpen.clearAnimation()
            giftOpenFirework.clearAnimation()

            lightGiftStart.clearAnimation()
            lightGiftCenter.clearAnimation()
            lightGiftEnd.clearAnimation()
        }
        // Stops the guide loop so its coroutine and animator do not touch views after they are
        // destroyed.
        hideGuide()
    }

    override fun onPause() {
        super.onPause()
        mp3Player.stop()
        binding?.giftWaitToOpen?.run {
            // `isAnimating` is read before `pauseAnimation`, which records whether the loop was
            // actually playing at pause time.
            waitAnimPaused = isAnimating
            pauseAnimation()
        }
        SoundUtil.stopSound()
    }


    override fun onResume() {
        super.onResume()
        // Only the first resume of this instance flips the flag from false to true and plays the
        // tip; later resumes, such as returning from the background, fall into the empty branch.
        if (!tipPlayed.compareAndSet(false, true)) {
            //同一Dialog实例下仅允许播放一次开启礼包音效
        } else {
            mp3Player.playRawMp3(TipMp3Constant.tv17Res)
        }
        binding?.giftWaitToOpen?.run {
            if (waitAnimPaused) {
                // The animation restarts with `startAnimation` rather than continuing from where
                // it paused; the flag is cleared so a later resume without a pause does nothing.
                startAnimation()
                waitAnimPaused = false
            }
        }
    }

    override fun onWindowReady() {
        super.onWindowReady()
        binding?.run {
            root.setDebouncedClickListener {
                //不处理空白点击
            }

            giftWaitToOpen.setDebouncedClickListener {
                // `takeGift` runs before `hideGuide`, and the debounced listener keeps a quick
                // double tap from starting the open sequence twice.
                takeGift()
                hideGuide()
            }
        }
    }

    /**
     * 点击领取时，需要隐藏待开启礼包提示文字和动画
     */
    private fun hideWaitToOpen() {
        binding?.run {
            partGiftWaitToOpen.visibility = View.GONE
            giftWaitToOpen.stopAnimation(true)
        }
    }

    /**
     * 将选中的礼物图片依次设置到三个格子上
     */
    override fun onDialogReady() {
        super.onDialogReady()
        binding?.run {
            // A null list leaves all three slots unchanged. Entries after the third match no
            // branch and are skipped, and with fewer than three gifts the later slots keep their
            // layout image.
            giftList?.run {
                mapIndexed { index, parkPropertyUIModel ->
                    index to parkPropertyUIModel
                }
            }?.forEach { (index, property) ->
                val resId = PropertyResHelper.getDrawableResId(property.getResName())
                when (index) {
                    0 -> giftStart?.setImageResource(resId)
                    1 -> giftCenter?.setImageResource(resId)
                    2 -> giftEnd?.setImageResource(resId)
                }
            }
        }
    }

    //礼物打开
    private fun takeGift() {
        L.log("fun_incentive_system", "点击领取")
        hideWaitToOpen()

        // Stops the one-time tip sound so it does not overlap the opening sounds that follow.
        mp3Player.stop()

        //领取
        giftList?.run {
            // Receipt is reported at tap time with only each model's `incentiveProperty`, before
            // any opening animation plays.
            callback?.onGiftsReceived(map { it.incentiveProperty })
        }
        binding?.run {
            partOpenGift.visibility = View.VISIBLE
            // The opening animation plays once, unlike the waiting animation, which loops.
            giftOpen.loops = 1
            giftOpen.startAnimation()

            //播放打开礼物声音，延时显示道具
            root.postDelayed({
                SoundUtil.play2(SoundMp3Const.INCENTIVE_GIFT_OPEN)
                showGiftAnim()
                giftOpenFirework.startAnimation()
            }, 600)
        }
    }

    private fun showGiftAnim() {
        binding?.run {
            llShowGift.visibility = View.VISIBLE
            startScaleAnim(giftStart)
            startScaleAnim(giftCenter)
            startScaleAnim(giftEnd)

            // Only the first light's finish moves on to the move-away step; the center and end
            // lights are assumed to finish at the same time.
            lightGiftStart.setCallback(object : ISvgaCallback() {
                override fun onFinished() {
                    startPropertyTranslateAnim()
                }
            })
            lightGiftStart.run {
                startAnimation()
            }
            lightGiftCenter.run {
                startAnimation()
            }
            lightGiftEnd.run {
                startAnimation()
            }
        }

    }

    private fun startPropertyTranslateAnim() {
        binding?.run {
            // Start and end sizes are captured once before the animator runs, so every update
            // works from the same fixed pair.
            val initWidth = llShowGift.width
            val endWidth = spaceMoveTargetAfter.width

            val initHeight = llShowGift.height
            val endHeight = spaceMoveTargetAfter.height

            // The horizontal shift is the gap between the target spacer and the gift-show spacer.
            // The vertical shift is the target's top minus the row's own top margin, using 0 when
            // the layout params carry no margins.
            val translateX = (spaceMoveTargetAfter.left - spaceGiftShow.left).toFloat()
            val translateY =
                (spaceMoveTargetAfter.top - ((llShowGift.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)).toFloat()

            val margin = 22f.floatDpToPx()
            var innerMargin = 0
            val translateXHolder = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X,
                0f,
                translateX,
            )
            // The Y motion starts from 1f, not 0f.
            val translateYHolder = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                1f,
                translateY
            )
            val moveAnim =
                ObjectAnimator.ofPropertyValuesHolder(llShowGift, translateXHolder, translateYHolder)
                    .apply {
                        duration = 300
                        interpolator = LinearInterpolator()
                        addUpdateListener {
                            val lp = llShowGift.layoutParams as ViewGroup.MarginLayoutParams
                            // Width and height move linearly with the fraction. For example, with
                            // a start width of 300 px and an end of 150 px, a fraction of 0.5
                            // gives 300 + (−150 × 0.5) = 225 px.
                            val cWidth = initWidth + (endWidth - initWidth) * it.animatedFraction
                            lp.width = cWidth.toInt()

                            val cHeight = initHeight + (endHeight - initHeight) * it.animatedFraction
                            lp.height = cHeight.toInt()

                            // The params must be assigned back so the new size triggers a relayout
                            // on every frame.
                            llShowGift.layoutParams = lp

                            // Each gift's margin shrinks from 22 dp to 0 as the row shrinks. At
                            // fraction 0.5 it is half of 22 dp in pixels, truncated to an int.
                            innerMargin = (margin * (1 - it.animatedFraction)).toInt()

                            giftStart.run {
                                val iLP1 = layoutParams as ViewGroup.MarginLayoutParams
                                iLP1.setMargins(
                                    innerMargin,
                                    innerMargin,
                                    innerMargin,
                                    innerMargin
                                )
                                layoutParams = iLP1
                            }

                            giftCenter.run {
                                val iLP2 = layoutParams as ViewGroup.MarginLayoutParams
                                iLP2.setMargins(
                                    innerMargin,
                                    innerMargin,
                                    innerMargin,
                                    innerMargin
                                )
                                layoutParams = iLP2
                            }

                            giftEnd.run {
                                val iLP3 = layoutParams as ViewGroup.MarginLayoutParams
                                iLP3.setMargins(
                                    innerMargin,
                                    innerMargin,
                                    innerMargin,
                                    innerMargin
                                )
                                layoutParams = iLP3
                            }
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                //礼包回退
                                giftList?.run {
                                    // At the start of the move the full UI model list is passed
                                    // back as rejected, whereas `takeGift` reported only the
                                    // `incentiveProperty` values as received.
                                    callback?.onGiftsRejected(this)
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // Runs when the 300 ms move ends, independent of the shadow fade
                                // below.
                                callback?.onDismissed()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })
                    }
            moveAnim.start()

            // The shadow fade-out runs at the same time as the move. When it ends, the gift row is
            // hidden, and 300 ms later the dialog is dismissed with state loss allowed, since this
            // can happen after state is saved.
            AnimationUtil.fadeView(shadowBg, false, listener = object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    llShowGift.visibility = View.GONE

                    shadowBg.postDelayed({
                        dismissAllowingStateLoss()
                    }, 300)
                }
            })

        }
    }

    private fun startScaleAnim(target: View, listener: (() -> Unit)? = null) {
        // Each gift grows from nothing, overshoots to 1.2×, then settles at 1×; with three evenly
        // spaced values the 1.2× peak falls at 200 ms of the 400 ms run.
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(target, scaleXHolder, scaleYHolder).apply {
            duration = 400
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Called once the scale finishes; the callers in this class pass no listener.
                    listener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        anim.start()
    }

    private fun startWaitToOpenAnim() {
        // The first beat sound plays only if the fragment is already resumed at this point; later
        // beats are checked again on each loop repeat.
        playSoundIfResumed(SoundMp3Const.INCENTIVE_GIFT_WAIT_TO_OPEN)

        binding?.run {
            partGiftWaitToOpen.visibility = View.VISIBLE
            giftWaitToOpen.apply {
                // 999 loops keeps the waiting animation effectively running until the tap calls
                // `stopAnimation`.
                loops = 999
                //设定Svga播放器的回调，在每次播放音效时进行检查
                setCallback(object : ISvgaCallback() {
                    override fun onRepeat() {
                        L.log("fun_incentive_system", "播放跳动声音")
                        playSoundIfResumed(SoundMp3Const.INCENTIVE_GIFT_WAIT_TO_OPEN)
                    }
                })
            }.startAnimation()
        }
    }

    private fun startGuideTask() {
        // Cancels any pending delay first, so overlapping calls never leave two timers running.
        guideJob?.cancel()
        // The job runs in the fragment's `lifecycleScope`, so it is also cancelled when the
        // fragment is destroyed.
        guideJob = lifecycleScope.launch {
            //延时后播放引导动画，动画结束后重新开始计时
            delay(3000)
            // When each gesture ends, it schedules the next one, so the guide repeats every 3 s +
            // 1.5 s = 4.5 s until `hideGuide` breaks the chain.
            binding?.ivGuideOpen?.startGuideAnim {
                startGuideTask()
            }
        }
    }

    private fun View.startGuideAnim(listener: (() -> Unit)?) {
        // The hand moves 50 px left and up and back, twice over the run, at the quarter and
        // three-quarter marks.
        val translateXHolder = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.25f, -50f),
            Keyframe.ofFloat(0.5f, 0f),
            Keyframe.ofFloat(0.75f, -50f),
            Keyframe.ofFloat(1f, 0f),
        )

        val translateYHolder = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, -50f),
            Keyframe.ofFloat(0.5f, 1f),
            Keyframe.ofFloat(0.75f, -50f),
            Keyframe.ofFloat(1f, 1f),
        )

        // The hand fades in over the first 15% (225 ms of 1500 ms), stays fully visible, then
        // fades out over the last 15%.
        val alphaHolder = PropertyValuesHolder.ofKeyframe(
            View.ALPHA,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.15f, 1f),
            Keyframe.ofFloat(0.85f, 1f),
            Keyframe.ofFloat(1f, 0f),
        )
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            this,
            translateXHolder,
            translateYHolder,
            alphaHolder
        ).apply {
            duration = 1500
            interpolator = LinearInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The view is made visible only when the animation starts, because `hideGuide`
                    // sets it to GONE.
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    listener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        guideAnim = anim
        anim.start()
    }

    //取消引导任务并隐藏引导手势
    private fun hideGuide() {
        guideJob?.cancel()
        guideJob = null
        // Listeners are removed before cancelling, because `cancel` also fires `onAnimationEnd`,
        // which would call `startGuideTask` and restart the loop.
        guideAnim?.removeAllListeners()
        guideAnim?.cancel()
        guideAnim = null

        binding?.ivGuideOpen?.run {
            clearAnimation()
            visibility = View.GONE
        }
    }

    //音效播放前判定fragment是否处于resumed状态
    private fun playSoundIfResumed(sound: String) {
        // Sounds are skipped while the fragment is not resumed, so loop repeats while paused or
        // backgrounded stay silent.
        if (!isResumed) return
        SoundUtil.play2(sound)
    }

    companion object {
        fun newInstance(
            gifts: List<ParkPropertyUIModel>,
            callbackReceiver: IGiftOpenDialogCallback?
        ): GiftOpenDialog {
            // The gifts and callback are held only in fields, not in arguments, so a dialog
            // recreated by the system has neither; its slots stay unset and no callbacks fire.
            val fragment = GiftOpenDialog()
            fragment.giftList = gifts
            fragment.callback = callbackReceiver
            return fragment
        }
    }
}
