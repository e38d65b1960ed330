/*
 * Drives a guide dialog in which a ring drawn by an SVGA view unfolds from a thin line and starts
 * playing, then a second view bounces in from its bottom-right corner and floats, and closing
 * reverses the ring before dismissing. onWindowReady starts optional audio and posts
 * startRingSequence, which chains the ring, bounce and float animator sets one after another and
 * keeps them in fields so onViewDestroyed can cancel them. Two delayed checks at 800 and 1300 ms
 * start SVGA playback if it is not already running. Subclasses supply the views through the
 * abstract getters and react through onAudioCompleted, onBounceEnd and onSequenceEnd.
 */
package com.ralbetec.jalnoren.base.packagegame.guide.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.viewbinding.ViewBinding
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player

/**
 * 内置子包引导弹窗基类
 *
 * 1. 铃铛引导，闪动引导效果依托于svga的动画资源。
 * 2. 底部大图片，负责上下浮动的展现。
 *
 * 基于属性动画实现，通过控速参数统一控速。
 */
abstract class AbstractPackageGameRingGuideDialog<VB : ViewBinding> :
    BaseAppDialogFragment<VB>() {
    /**
     * 控速参数，为1，即时间维度正常。
     */
    private val durationScale = 1L

    /**
     * 语音文件R.raw资源
     */
    open fun getAudioId(): Int = 0

    /**
     * 是否开启摇摆动画。默认true，使用摇摆动画；false为使用普通浮动动画。
     */
    open fun isSwayEnabled(): Boolean = true

    /**
     * Public and mutable; the shown code only ever sets it to false, just before
     * dismissAllowingStateLoss runs.
     */
    var canDismiss = true

    /**
     * Any of these getters may return null. A null bounce or ring view makes dismissWithAnim
     * dismiss at once and keeps startRingSequence from starting any animation.
     */
    protected abstract fun getBounceView(): View?
    protected abstract fun getRingSvgaView(): SVGAImageView?
    protected abstract fun getClickableView(): View?
    protected abstract fun getExtraAlphaView(): View?

    override fun getPageName(): String {
        return ""
    }

    override fun isAnimApplied(): Boolean = false

    /**
     * 允许DialogFragment在state loss的情况下销毁
     */
    override fun dismissAllowingStateLoss() {
        // The flag is cleared before the base dismissal runs, so it already reads false while that
        // dismissal is in progress.
        canDismiss = false
        super.dismissAllowingStateLoss()
    }

    /**
     * 只要执行关闭弹窗，首先就隐藏自己
     */
    override fun dismissDialog() {
        // Plays the exit animation and only then calls dismissDialog2, so a subclass that
        // overrides dismissDialog2 changes what happens after the animation, not the animation
        // itself.
        dismissWithAnim {
            dismissDialog2()
        }
    }

    /**
     * Leaving the foreground stops the shared audio and dismisses at once through dismissDialog2,
     * with no exit animation.
     */
    override fun onPause() {
        super.onPause()
        GlobalMp3Player.stop()
        dismissDialog2()
    }

    open fun dismissDialog2() {
        this.dismissAllowingStateLoss()
    }

    /**
     * Set by startRingSequence and cancelled and cleared in onViewDestroyed. animSet holds the
     * whole chain and the other three hold its parts.
     */
    private var ringAnimSet: AnimatorSet? = null
    private var bounceAnimSet: AnimatorSet? = null
    private var floatAnimSet: AnimatorSet? = null
    private var animSet: AnimatorSet? = null

    /**
     * Runs dismissBlock exactly once: at once if either animated view is missing, otherwise when
     * the exit set ends.
     */
    protected fun dismissWithAnim(dismissBlock: () -> Unit) {
        val bounceView = getBounceView()
        if (bounceView == null) {
            dismissBlock.invoke()
            return
        }
        val svgaView = getRingSvgaView()

        if (svgaView == null) {
            dismissBlock.invoke()
            return
        }
        // Step 1 fades the bounce view from fully opaque to invisible over 80 ms, which is 80
        // times durationScale, currently 1.
        val floatHolder50 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f)
        val shake = ObjectAnimator.ofPropertyValuesHolder(bounceView, floatHolder50)
        shake.duration = 80 * durationScale
        shake.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The extra view fades over 220 ms, longer than the 80 ms step that starts it, and
                // becomes GONE only after that fade ends.
                getExtraAlphaView()?.apply {
                    animate().alpha(0f).setDuration(220)
                        .withEndAction {
                            visibility = View.GONE
                        }.start()
                }

            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })


        // Each of these holders has a single value, so the ring animates from whatever scale it
        // has at that moment. After the startup sequence that is scale 1, so the ring goes to
        // scaleY 1.1, then scaleY 0.02, then scaleX 0.
        val floatHolder1x = PropertyValuesHolder.ofFloat("scaleX", 1.0f)
        val floatHolder11y = PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        val floatHolder10 = PropertyValuesHolder.ofFloat("scaleY", 0.02f)
        val floatHolder00 = PropertyValuesHolder.ofFloat("scaleX", 0.0f)
        val strut1 = ObjectAnimator.ofPropertyValuesHolder(svgaView, floatHolder1x, floatHolder11y)
        val strut2 = ObjectAnimator.ofPropertyValuesHolder(svgaView, floatHolder10)
        val strut3 = ObjectAnimator.ofPropertyValuesHolder(svgaView, floatHolder00)
        // The four steps run one after another: 80 + 120 + 120 + 240 = 560 ms before dismissBlock
        // runs.
        strut1.duration = 120 * durationScale
        strut2.duration = 120 * durationScale
        strut3.duration = 240 * durationScale
        // This local set hides the animSet field of the same name and is not stored in it.
        val animSet = AnimatorSet()
        animSet.playSequentially(shake, strut1, strut2, strut3)
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                dismissBlock.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animSet.start()
    }

    override fun onWindowReady() {
        super.onWindowReady()
        // A resource id of 0 means no audio is played. When playback finishes, the
        // onAudioCompleted hook is called.
        if (getAudioId() != 0) {
            GlobalMp3Player.playRaw(getAudioId(), object :
                GlobalMp3Player.ICallbackAdapter() {
                override fun onStart() {}

                override fun onError() {
                }

                override fun onCompleted() {
                    onAudioCompleted()
                }
            })
        }

        val rootBinding = this.binding?.root
        rootBinding?.apply {
            // Posting delays the sequence to a later UI-thread message, after the current pass.
            // createBounceAnim reads the view's width and height at that point to set its pivot.
            rootBinding.post {
                startRingSequence()
            }

            // These two checks use fixed times that durationScale does not change. Each one starts
            // SVGA playback only if it is not already running.
            rootBinding.postDelayed({
                startSupplementAnimEarly()
            }, 800)

            rootBinding.postDelayed({
                startSupplementAnimLate()
            }, 1300)
        }
    }


    /**
     * 开始铃铛，弹球跳，浮动依次执行
     */
    private fun startRingSequence() {
        // Decoding finishes through a callback, so the video item may reach the view before or
        // after the ring's contract step calls stepToFrame.
        loadRingSvga()
        // 创建主动画集合 (依次执行)
        val sequenceAnimSet = AnimatorSet()
        // 已创建的动画
        val animations = mutableListOf<AnimatorSet>()

        // 铃铛
        ringAnimSet = createRingAnim()
        ringAnimSet?.let { animations.add(it) }

        // 弹跳
        bounceAnimSet = createBounceAnim()
        bounceAnimSet?.let { animations.add(it) }

        // 浮动
        floatAnimSet = createFloatAnim()
        floatAnimSet?.let { animations.add(it) }

        // The chain starts only when all three sets exist. Otherwise nothing plays and
        // clickability is left as it was, but animSet is still assigned.
        if (ringAnimSet != null && bounceAnimSet != null && floatAnimSet != null) {
            // 添加结束回调
            sequenceAnimSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onSequenceEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // Clickability stays off from the start of the sequence until the big jump begins.
            // With the current timings that is 480 ms of ring animation plus the 1800 ms bounce
            // delay, about 2280 ms.
            disableClickable()
            // 设置动画播放顺序
            sequenceAnimSet.playSequentially(ringAnimSet, bounceAnimSet, floatAnimSet)
            // With the bob float, that set repeats forever, so the sequence does not finish on its
            // own and onSequenceEnd is not reached by normal completion.
            sequenceAnimSet.start()
        }

        // Stored even when the sequence was never started, so onViewDestroyed always has this set
        // to cancel.
        animSet = sequenceAnimSet
    }

    /**
     * Does nothing if the subclass returns no clickable view. Subclasses can override this and
     * disableClickable.
     */
    open fun enableClickable() {
        val clickableView = getClickableView() ?: return
        clickableView.isClickable = true
    }

    open fun disableClickable() {
        val clickableView = getClickableView() ?: return
        clickableView.isClickable = false
    }

    //在指定时间点开启额外动画
    private fun startSupplementAnimEarly() {

        val svgaImageView = getRingSvgaView()
        // Covers the case where the contract step ended before the decoded ring was on the view,
        // so its stepToFrame could not start playback.
        if (svgaImageView != null && !svgaImageView.isAnimating) {
            L.d("feat_package_game", "[内置子包引导弹窗] 0.8秒，补充动画")
            svgaImageView.startAnimation()
        }
    }

    //在指定时间点开启额外动画
    private fun startSupplementAnimLate() {

        // The second check repeats the first one 500 ms later, for a decode that finishes after
        // the 800 ms mark.
        val svgaImageView = getRingSvgaView()
        if (svgaImageView != null) {
            if (!svgaImageView.isAnimating) {
                L.d("feat_package_game", "[内置子包引导弹窗] 1.3秒，补充动画")
                svgaImageView.startAnimation()
            }
        }
    }

    private fun loadRingSvga() {
        // A fresh parser loads the ring asset on each sequence start. On a decode error the ring
        // view gets no video and nothing else happens.
        val parser = SVGAParser(BBModuleManager.getContext())
        parser.decodeFromAssets(
            "svga/common_package_game_guide_dialog_ring.svga",
            object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Puts the parsed ring on the view and shows its first frame without playing,
                    // so the ring is static until the contract step ends.
                    getRingSvgaView()?.setVideoItem(videoItem)
                    getRingSvgaView()?.stepToFrame(0, false)
                }
            })
    }

    /**
     * 铃铛动画（前置svga）
     */
    private fun createRingAnim(): AnimatorSet? {
        // Returns null when the ring view is missing, which also stops the whole chain in
        // startRingSequence.
        val ringSvgaView = getRingSvgaView() ?: return null

        // 展开动画 (scaleX 0->1, scaleY 保持0.02)
        val animatorX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        // Holding scaleY at 0.02 while scaleX grows from 0 to 1 draws the ring as a thin line
        // opening sideways over 240 ms.
        val animatorY = PropertyValuesHolder.ofFloat("scaleY", 0.02f, 0.02f)
        val expandAnim = ObjectAnimator.ofPropertyValuesHolder(ringSvgaView, animatorX, animatorY)
        expandAnim.duration = 240 * durationScale

        // 撑大动画 (scaleY 0.02->1.1)
        val stretchAnim = ObjectAnimator.ofPropertyValuesHolder(
            ringSvgaView,
            PropertyValuesHolder.ofFloat("scaleY", 0.02f, 1.1f)
        )
        // The ring overshoots to 1.1 in height over 120 ms, then settles back to 1 in the contract
        // step below.
        stretchAnim.duration = 120 * durationScale

        // 收敛动画 (scaleY 1.1->1)
        val contractAnim = ObjectAnimator.ofPropertyValuesHolder(
            ringSvgaView,
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f)
        )
        contractAnim.duration = 120 * durationScale
        contractAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The extra view is reset to transparent and visible, then fades in over 120 ms,
                // the same length as the contract step.
                getExtraAlphaView()?.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(120).start()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // The ring starts playing from frame 0 once it has reached full size. This call
                // also does the work of the 800 and 1300 ms checks when the video item is already
                // loaded.
                ringSvgaView.stepToFrame(0, true)
                L.d("feat_package_game", "[内置子包引导弹窗] step to 0 and Play")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        // 组合动画
        val ringAnimSet = AnimatorSet()
        // The ring set takes 240 + 120 + 120 = 480 ms.
        ringAnimSet.playSequentially(expandAnim, stretchAnim, contractAnim)
        return ringAnimSet
    }

    /**
     * 弹跳动画
     */
    private fun createBounceAnim(): AnimatorSet? {
        val bounceView = getBounceView() ?: return null

        // Putting the pivot at the bottom-right corner makes the scale grow out from that corner.
        // A view that has not been laid out has width and height 0, which puts the pivot at the
        // top-left.
        bounceView.pivotX = bounceView.width.toFloat()
        bounceView.pivotY = bounceView.height.toFloat()

        // 大弹跳动画
        val bigJump = PropertyValuesHolder.ofFloat("scaleX", 0.17f, 1.1f)
        val bigJumpY = PropertyValuesHolder.ofFloat("scaleY", 0.17f, 1.1f)

        // 小弹跳动画
        val smallJump = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f)
        val smallJumpY = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)

        val bigJumpAnim = ObjectAnimator.ofPropertyValuesHolder(bounceView, bigJump, bigJumpY)
        // The view becomes visible and clickable as the big jump starts, 0.17 to 1.1 in 240 ms.
        // onBounceEnd fires before the 80 ms settle from 1.1 to 1.0.
        bigJumpAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                bounceView.visibility = View.VISIBLE
                enableClickable()
            }

            override fun onAnimationEnd(animation: Animator) {
                onBounceEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        bigJumpAnim.duration = 240 * durationScale

        val smallJumpAnim =
            ObjectAnimator.ofPropertyValuesHolder(bounceView, smallJump, smallJumpY)
        smallJumpAnim.duration = 80 * durationScale

        // 组合动画
        val bounceAnimSet = AnimatorSet()
        // This delay is not scaled by durationScale. The bounce begins 1800 ms after the ring set
        // ends and finishes 320 ms later.
        bounceAnimSet.startDelay = 1800
        bounceAnimSet.playSequentially(bigJumpAnim, smallJumpAnim)
        return bounceAnimSet
    }

    /**
     * 创建浮动动画
     */
    private fun createFloatAnim(): AnimatorSet? {
        // The sway runs once and ends, so the chain can finish. The bob repeats forever.
        return if (isSwayEnabled()) {
            createSwayAnim()
        } else {
            createBobAnim()
        }
    }

    /**
     * 摇摆动画实现方法
     */
    private fun createSwayAnim(): AnimatorSet? {
        val bounceView = getBounceView() ?: return null
        getRingSvgaView() ?: return null

        // A single 2400 ms pass that moves down 15 px, then up to -15 px, and stays at -15 when it
        // ends.
        val sway = PropertyValuesHolder.ofFloat("translationY", 0f, 15f, -15f)

        val sequence = ObjectAnimator.ofPropertyValuesHolder(bounceView, sway)
        sequence.duration = 2400

        val animatorSet = AnimatorSet()
        animatorSet.play(sequence)
        return animatorSet
    }

    /**
     * 浮动动画
     */
    private fun createBobAnim(): AnimatorSet {
        val bounceView = getBounceView()
        // A linear loop of four 850 ms segments totalling 3400 ms. It starts and ends each cycle
        // at 0, so repeating it causes no jump.
        val moveUp = PropertyValuesHolder.ofFloat("translationY", 0f, 15f, 0f,-15f, 0f)
        val bobAnim = ObjectAnimator.ofPropertyValuesHolder(bounceView, moveUp)
        bobAnim.duration = 3400
        bobAnim.interpolator = LinearInterpolator()
        bobAnim.repeatCount = ValueAnimator.INFINITE

        val floatAnimSet = AnimatorSet()
        floatAnimSet.play(bobAnim)
        return floatAnimSet
    }

    /**
     * Hooks with empty defaults, called when the audio completes, when the chained sequence ends
     * and when the big jump ends.
     */
    open fun onAudioCompleted() {}

    open fun onSequenceEnd() {}

    open fun onBounceEnd() {}

    override fun onViewDestroyed() {
        // Cancelling here stops the endlessly repeating bob along with any set still running. The
        // fields are then set to null.
        animSet?.cancel()
        animSet = null
        ringAnimSet?.cancel()
        ringAnimSet = null
        bounceAnimSet?.cancel()
        bounceAnimSet = null
        floatAnimSet?.cancel()
        floatAnimSet = null
    }

    companion object
}
