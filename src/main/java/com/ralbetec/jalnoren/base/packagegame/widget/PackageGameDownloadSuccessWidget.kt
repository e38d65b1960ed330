/*
 * A popup layout that appears after a package finishes downloading. It slides its bottom panels
 * and content card up, then runs a four-step countdown pulse. When the countdown ends, it hides
 * itself and opens the package on its own, unless the user closed it, the view was detached, or
 * the parent check is showing. show() starts the sequence on the main thread and resets the close
 * flag. close() and stopAll() cancel the animations, the coroutine and global audio. Each path
 * reports a popup event through SharjahUtils.
 */
package com.ralbetec.jalnoren.base.packagegame.widget

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPackGameDownloadSuccessUiWidgetBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class PackageGameDownloadSuccessWidget : ConstraintLayout {
    var pageName: String = ""
    /**
     * Master entry set: isAnimating() reads it, and stopAll() cancels it and nulls it so later
     * show() calls are accepted again.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Inflated and attached to this layout on first access; the NONE mode assumes all access stays
     * on the main thread.
     */
    private val vBinding: CommonPackGameDownloadSuccessUiWidgetBinding by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        CommonPackGameDownloadSuccessUiWidgetBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Timing in ms: the bottom panels take 300. The content slide (700) and the countdown's 1000
     * delay both begin when the panels finish. The four 1000 pulses therefore run from 1300 to
     * 5300.
     */
    private val bottomDuration = 300L
    private val contentDuration = 700L
    private val stepDuration = 1000L


    private val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.common_placeholder_item_game)
        .error(R.drawable.common_placeholder_item_game)


    /**
     * Each panel starts pushed down by its own height and animates back to translation 0.
     */
    private val viewBgBottomBackgroundHeight by lazy(LazyThreadSafetyMode.NONE) {
        UIUtils.getDimenPixel(R.dimen.common_widget_package_game_download_success_bg_background_height)
            .toFloat()
    }
    private val viewBgBottomForegroundHeight by lazy(LazyThreadSafetyMode.NONE) {
        UIUtils.getDimenPixel(R.dimen.common_widget_package_game_download_success_bg_foreground_height)
            .toFloat()
    }

    private val contentHeight by lazy(LazyThreadSafetyMode.NONE) {
        UIUtils.getDimenPixel(R.dimen.common_widget_package_game_download_success_content_height)
            .toFloat()
    }

    /**
     * Coroutine from show() that starts the entry animation; show() cancels any earlier one still
     * pending.
     */
    private var job: Job? = null
    /**
     * Set by show(). While null, opening only reports the event and the game image loads an empty
     * URL.
     */
    private var packageDownloadBean: PackageDownloadBean? = null
    var source: String = ""
    

    // Set once the user dismisses the popup or the view is detached; suppresses the automatic
    // open after the countdown.
    private var closedByUser = false
    
    /**
     * Runs when the countdown ends. It leaves animatorSet in place, since that set is finishing on
     * its own.
     */
    private fun hideView() {
        vBinding.svgaProgress.pauseAnimation()
        vBinding.svgaTaptap.pauseAnimation()
        vBinding.root.visibility = View.GONE
        job?.cancel()
        job = null
    }
    
    /**
     * The safe cast yields null when the context is not a FragmentActivity;
     * ParentChecker.isShowing then decides alone.
     */
    private fun tryAutoOpen() {
        if (ParentChecker.isShowing(context as? FragmentActivity)) {
            return
        }
        openPackageGame(true)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Touches the lazy binding so the child views are inflated during construction.
        initBinding(context, attrs)
    }

    /**
     * Scales ivStart 1 → 0.8 → 1 over one step and swaps in the step's image as the pulse begins.
     * Each countdown number is therefore visible for its whole second.
     */
    private fun createBounceAnimator(imageRes: Int): ObjectAnimator {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        val bounceAnimator =
            ObjectAnimator.ofPropertyValuesHolder(vBinding.ivStart, scaleX, scaleY).apply {
                duration = stepDuration
                addListener(object : AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        vBinding.ivStart.setImageResource(imageRes)
                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
            }
        return bounceAnimator
    }

    private fun initBinding(context: Context, attrs: AttributeSet?) {
        vBinding
    }

    private fun openPackageGame(auto: Boolean) {
        // The suffix separates automatic from manual opens, both in the report label and in the
        // value passed to openPackageGame.
        val suffix= if (auto) "下载完成弹窗-自动" else "下载完成弹窗-手动"
        SharjahUtils.reportPopupClick(
            "子包下载完成弹窗",
            "子包"+suffix + "进入",
            null,
            source
        )
        // Does nothing when no bean was given.
        packageDownloadBean?.let {
            PackageGameUtil.openPackageGame(
                context, AreaConfig("none", areaName = ""),
                PackageInfoBean.fromPackageDownloadBean(it), suffix
                , it.isFreeLimit, it.isVip, true
            )

        }
    }

    /**
     * Called as the panel animation starts. It makes the root visible again after an earlier hide
     * and resets the first countdown image. It also puts the panels and card at their offscreen
     * offsets before the slide.
     */
    private fun showContent() {
        vBinding.root.visibility = View.VISIBLE
        vBinding.ivStart.setImageResource(R.drawable.common_package_game_download_success_3)
        vBinding.viewBgBottomBackground.translationY = viewBgBottomBackgroundHeight
        vBinding.viewBgBottomForeground.translationY = viewBgBottomForegroundHeight
        vBinding.clContent.translationY = contentHeight
        UIUtils.loadImage(vBinding.ivGame, packageDownloadBean?.picUrl ?: "", requestOptions)
    }

    /**
     * Bound on every entry animation; the debounce keeps a double tap from opening or closing
     * twice.
     */
    private fun bindClickListeners() {
        vBinding.clContent.setDebouncedClickListener {
            onContinueClick()
        }
        vBinding.ivClose.setDebouncedClickListener {
            onCloseClick()
        }
    }

    /**
     * The manual open happens first. close() then sets closedByUser, so the countdown's end
     * callback will not open the package a second time.
     */
    private fun onContinueClick() {
        openPackageGame(false)
        close()


    }

    private fun onCloseClick() {
        close()
        SharjahUtils.reportPopupClick(
            "子包下载完成弹窗",
            "子包下载完成弹窗-关闭",
            null,
            ""
        )
    }

    /**
     * Reports the popup's appearance, then builds the three stages and starts them as one set.
     */
    private fun startEntryAnimation() {
        SharjahUtils.reportPopupClick(
            "子包下载完成弹窗",
            "子包下载完成弹窗-出现",
            null,
            source
        )
        val vb = vBinding
        bindClickListeners()

        val animatorBg = ObjectAnimator.ofFloat(
            vb.viewBgBottomBackground,
            "translationY",
            viewBgBottomBackgroundHeight,
            0f
        )

        val animatorFg = ObjectAnimator.ofFloat(
            vb.viewBgBottomForeground,
            "translationY",
            viewBgBottomForegroundHeight,
            0f
        )
        // showContent runs at this set's start, so the root becomes visible exactly when the
        // panels begin to move.
        val bottomBgAnimatorSet: AnimatorSet = AnimatorSet().apply {
            playTogether(animatorBg, animatorFg)
            duration = bottomDuration
            addListener(object : AnimatorListener {

                override fun onAnimationStart(p0: Animator) {
                    showContent()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        val contentAnimator =
            ObjectAnimator.ofFloat(vb.clContent, "translationY", contentHeight, 0f)
        contentAnimator.duration = contentDuration


        // The progress animation plays while the card slides in; the tap hint starts only once the
        // card has settled.
        contentAnimator.addListener(object : AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                vb.clContent.visibility = View.VISIBLE
                vb.svgaProgress.startAnimation()

            }

            override fun onAnimationEnd(p0: Animator) {
                vb.svgaTaptap.startAnimation()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        // Pulses in order with images 3, 2, 1 and start, after a one-step delay.
        val startText1DelaySet = AnimatorSet()
        startText1DelaySet.startDelay = stepDuration
        startText1DelaySet.playSequentially(
            createBounceAnimator(R.drawable.common_package_game_download_success_3),
            createBounceAnimator(R.drawable.common_package_game_download_success_2),
            createBounceAnimator(R.drawable.common_package_game_download_success_1),
            createBounceAnimator(R.drawable.common_package_game_download_success_start)
        )
        startText1DelaySet.addListener(object : AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationCancel(p0: Animator) {
            }

            // This also fires when the set is cancelled. close() sets closedByUser before it
            // cancels, so a cancelled countdown hides the view without opening anything.
            override fun onAnimationEnd(p0: Animator) {
                hideView()
                if (!closedByUser) {
                    tryAutoOpen()
                }

            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })


        // Builder.before attaches both animations to the panel set. The content slide and the
        // delayed countdown therefore start together when the panels finish, not one after the
        // other.
        animatorSet = AnimatorSet().apply {
            play(bottomBgAnimatorSet).before(contentAnimator)
                .before(startText1DelaySet)
            start()
        }
    }


    /**
     * Going through close() marks the popup as dismissed, so no auto-open happens once the view is
     * gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        close()
    }

    /**
     * Removing the master set's listeners and nulling it makes isAnimating() false, so a later
     * show() can run. It also stops any sound playing in GlobalMp3Player.
     */
    fun stopAll() {
        vBinding?.apply {
            svgaProgress.clearAnimation()
            svgaTaptap.clearAnimation()
            root.visibility = View.GONE
        }
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = null
        job?.cancel()
        job = null
        GlobalMp3Player.stop()
    }

    /**
     * The flag is set before stopAll() so that end callbacks fired by the cancellation see it.
     */
    fun close() {
        closedByUser = true
        stopAll()
    }

    fun isAnimating() = animatorSet?.isRunning == true

    /**
     * Calls made while the entry set is running are ignored. The closed flag is reset inside the
     * coroutine, just before the animation starts, so a fresh show after close() can auto-open
     * again.
     */
    fun show(bean: PackageDownloadBean?, source: String?) {

        if (isAnimating()) {
            L.log("PackageGameDownloadSuccessWidget","show>正在显示 return ")
            return
        }
        // A null source falls back to a fixed default label.
        this.source = source ?: "下载完成"
        packageDownloadBean = bean
        job?.cancel()
        job = BaseApp.appScope.launch(Dispatchers.Main) {
            closedByUser = false
            startEntryAnimation()
        }
    }

    companion object {
    }

}
