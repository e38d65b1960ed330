/*
 * Shows a package download as a progress bar, a star image and either a waiting icon or an
 * animated start icon, and hides itself for any other state. setStateByDownloadBean is the entry
 * point: it picks the wait or start look from the bean's downloadState and, for the start state,
 * pushes a progress value no lower than minProgress. The svgaStarted flag links startIconAnimation
 * and stopIconAnimation so the start icon's animation is loaded once per run. Hiding the widget or
 * detaching it from the window always stops that animation.
 */
package com.ralbetec.jalnoren.base.packagegame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPackageGameDownloadProgressWidgetBinding
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.helper.PackageGameDownloadSvgaResHelper
import kotlin.math.max

class PackageGameDownloadProgressWidget : ConstraintLayout {
    /**
     * Inflated on first access and attached to this layout; NONE is used because it is only
     * touched from view code.
     */
    private val vBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        CommonPackageGameDownloadProgressWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val vBinding: CommonPackageGameDownloadProgressWidgetBinding by vBindingLazy
    private var downloadBean: PackageDownloadBean? = null
    /**
     * Floor for the shown percentage in the start state: a bean progress of 3 is drawn as 15,
     * which is 0.15 on the bar.
     */
    private val minProgress = 15
    /**
     * Set after the start icon's animation begins and cleared on stop, so repeated start-state
     * updates do not restart it.
     */
    private var svgaStarted = false

    companion object {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Starts loading the animation resource early so it can be ready when the start state first
     * appears.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        PackageGameDownloadSvgaResHelper.loadSvga()
        with(vBinding) {
            ivIconStart.visibility = GONE
            ivStar.setImageResource(R.drawable.common_package_game_progress_star_wait)
            pbBg.setBackgroundResource(R.drawable.common_package_game_bg_wait)
            setProgress(0)
            // Must follow setProgress(0), which makes the widget visible; this resolves to the
            // widget's own visibility because the binding has no such property.
            visibility = GONE
        }
    }

    /**
     * The progress bar itself is made visible by the setProgress call that follows in
     * setStateByDownloadBean.
     */
    private fun showStartState() {
        vBinding.run {
            ivStar.setImageResource(R.drawable.common_package_game_star_start)
            ivIconStart.visibility = VISIBLE
            ivIconWait.visibility = GONE
            startIconAnimation()
        }
    }

    /**
     * Hides the bar, so a waiting download shows only the star and the static icon.
     */
    private fun showWaitState() {
        vBinding.run {
            ivStar.setImageResource(R.drawable.common_package_game_progress_star_wait)
            pb.visibility = GONE
            ivIconStart.visibility = GONE
            ivIconWait.visibility = VISIBLE
            stopIconAnimation()
            visibility = VISIBLE
        }
    }

    private fun startIconAnimation() {
        if (svgaStarted) return
        vBinding.ivIconStart.run {
            setVideoItem(PackageGameDownloadSvgaResHelper.getOrLoadSvga())
            // Rewinds to frame 0 and plays from there.
            stepToFrame(0, true)
        }
        svgaStarted = true
    }

    private fun stopIconAnimation() {
        vBinding.ivIconStart.stopAnimation(false)
        svgaStarted = false
    }

    /**
     * Takes a percentage and passes the bar a fraction, so 40 becomes 0.4; it also forces both the
     * bar and the widget visible.
     */
    fun setProgress(progress: Int) {
        vBinding.pb.run {
            setProgress((progress / 100F))
            visibility = VISIBLE
        }
        visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopIconAnimation()
    }

    /**
     * The bean is kept in downloadBean; a null bean hides the widget.
     */
    fun setStateByDownloadBean(downloadBean: PackageDownloadBean?) {
        this.downloadBean = downloadBean
        if (downloadBean == null) {
            visibility = GONE
            return
        }
        L.d("PackageGameDownloadProgressWidget", "state = ${downloadBean.downloadState}")
        when (downloadBean.downloadState) {
            //等待
            1 -> {
                showWaitState()
            }
            //开始
            2 -> {
                showStartState()
                // Raises low values to minProgress before display, e.g. a progress of 0 shows as
                // 15.
                setProgress(max(minProgress, downloadBean.progress))
            }
            else -> {
                // Any state other than 1 or 2 hides the widget, which also stops the animation
                // through setVisibility.
                visibility = GONE
            }
        }
    }

    /**
     * Routes every GONE through stopIconAnimation, so a hidden widget never keeps animating,
     * whichever path hid it.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == GONE) {
            stopIconAnimation()
        }
        super.setVisibility(visibility)
    }
}
