/*
 * Shows a logo plus an animated button that is either an SVGA animation or a static image. setup
 * chooses the type and the asset; animToShow fades the logo out, slides the button in, and starts
 * playback when the slide ends. type 0 turns off showing, playing, pausing and clicking, and
 * svgaLoaded also blocks play and pause until a load succeeds. The host's lifecycle pauses
 * playback on ON_PAUSE, and the host context must be a LifecycleOwner.
 */
package com.ralbetec.jalnoren.core.service.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.databinding.CommonSecondFloorLogoWidgetBinding
import com.ralbetec.jalnoren.base.itfs.ISVGALoadCallback
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import java.net.URL

class MainSecondFloorLogoWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleEventObserver {

    /**
     * An asset path, not a URL, so parseSvga decodes it from assets; it is used while setup has
     * stored no other value.
     */
    private val defaultSvgaUrl = "svga/second_floor_btn.svga"
    //0 为默认类型：不响应点击，也不播放动画
    private var type = 0
    /**
     * Starts true, but setup sets it false before each load and only a successful SVGA parse or
     * Glide load sets it back, so start and pause do nothing while a load is pending or after it
     * fails.
     */
    private var svgaLoaded = true
    private var svgaUrl = defaultSvgaUrl
    private val scaleDuration = 500L
    private val slideDuration = 400L
    private var pageName: String = ""
    private var binding: CommonSecondFloorLogoWidgetBinding? = null
    var loadCallback: ISVGALoadCallback? = null

    init {
        // The view inflates and attaches itself; the unchecked cast throws when the context is not
        // a LifecycleOwner, for example an application context.
        binding = CommonSecondFloorLogoWidgetBinding.inflate(LayoutInflater.from(context), this, true, )
        (context as LifecycleOwner).lifecycle.addObserver(this)
    }

    private fun playEntryAnimation() {
        // A button already at rest is left alone, so repeated calls neither replay the slide nor
        // the sound; the slide runs only when the button has been moved off position.
        if (binding?.svgaSecondFloor?.translationY == 0f) {
            return
        }
        // Slides the button from 300px above its place to rest in 400 ms, showing it at start and
        // starting playback only once it arrives.
        val entryAnim = ObjectAnimator.ofFloat(binding?.svgaSecondFloor, TRANSLATION_Y, -300f, 0f)
        entryAnim.duration = slideDuration
        entryAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding?.svgaSecondFloor?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                startSvgaAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        entryAnim.start()

        // Plays together with the slide, because start returns at once.
        SoundUtil.play2(SoundMp3Const.SECOND_FLOOR_UFO_SHOW)
    }

    private fun isDefaultType(): Boolean {
        return type == 0
    }

    /**
     * 加载SVGA
     */
    private fun loadSVGA() {
        // On success it reports through onSvgaLoadStart, marks the asset loaded and puts the
        // parsed video on the view at frame 0.
        parseSvga(svgaUrl, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                loadCallback?.onSvgaLoadStart()
                svgaLoaded = true
                binding?.svgaSecondFloor?.let {
                    it.callback = (object : SVGACallback {
                        override fun onRepeat() {

                        }

                        override fun onFinished() {

                        }

                        override fun onPause() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {

                        }

                    })
                    it.setVideoItem(videoItem)
                    it.stepToFrame(0, true)
                }
            }

            // The flag stays false, so later start and pause calls are ignored.
            override fun onError() {
                loadCallback?.onSvgaLoadEnd()
                svgaLoaded = false
            }
        })
    }

    /**
     * 解析SVGA
     */
    private fun parseSvga(url: String, completion: SVGAParser.ParseCompletion) {
        // Only http and https strings are fetched over the network; anything else, including the
        // default path, is read as an asset name.
        val mSvgaParser = SVGAParser(context)
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mSvgaParser.decodeFromURL(URL(url), completion)

        } else {
            mSvgaParser.decodeFromAssets(url, completion)
        }

    }

    /**
     * 展示任意动画，展示任意动画之前需要先把logo图隐藏掉
     */
    fun animToShow() {
        if (isDefaultType()) {
            return
        }
        binding?.let { currentBinding ->
            if (currentBinding.ivLogo.visibility == View.VISIBLE) {
                // The logo must be GONE before the button animates, because performClick rejects
                // taps while it is VISIBLE; the fade takes 100 ms.
                AnimationUtil.fadeView(currentBinding.ivLogo, false, 100, object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            currentBinding.ivLogo.visibility = View.GONE
                            //这里可以播放任意的动画动作
                            playEntryAnimation()
                        }
                    })
            } else {
                playEntryAnimation()
            }
        }
    }

    /**
     * 非 svga 的地址用 Glide 加载为图片，其余按 SVGA 加载
     */
    fun setup(type: Int, remoteSvgaUrl: String, page: String) {
        pageName = page
        this.type = type
        L.d("dev_test", "setup>$remoteSvgaUrl,type=$type")
        if (remoteSvgaUrl.isEmpty() || remoteSvgaUrl.contains("svga")) {
            if (remoteSvgaUrl.isNotEmpty()) {
                svgaUrl = remoteSvgaUrl
            }
            svgaLoaded = false
            loadSVGA()
        } else {
            svgaUrl = remoteSvgaUrl
            svgaLoaded = false
            // preload fetches without a view target; the listener places the drawable itself and
            // returns true so Glide does nothing more. On failure nothing is reported and
            // svgaLoaded stays false.
            Glide.with(context).load(svgaUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        svgaLoaded = true
                        binding?.svgaSecondFloor?.setImageDrawable(resource)
                        loadCallback?.onSvgaLoadStart()
                        return true
                    }
                }).preload()
        }
    }

    fun startSvgaAnimation() {
        if (!svgaLoaded) {
            return
        }
        // A running animation is not restarted.
        if (isDefaultType() || binding?.svgaSecondFloor?.isAnimating == true) {
            return
        }
        val lifecycleOwner = context as? LifecycleOwner
        val isStart = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED)
        // isStart is null only without a LifecycleOwner, and then playback is not blocked;
        // otherwise it needs at least STARTED.
        isStart?.let {isStart ->
            if (!isStart) {
                return
            }
        }

        binding?.svgaSecondFloor?.run {
            startAnimation()
        }
    }

    fun pauseSvga() {
        if (!svgaLoaded) {
            return
        }
        if (isDefaultType()) {
            return
        }
        binding?.svgaSecondFloor?.run {
            pauseAnimation()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            // Nothing resumes playback here, so startSvgaAnimation must be called again after the
            // host resumes.
            Lifecycle.Event.ON_PAUSE -> {
                pauseSvga()
            }
            else -> {}
        }
    }

    override fun performClick(): Boolean {
        // Returns false without animating for type 0, while the logo is visible, or while this
        // view or the image is 300px or more above its position.
        if(isDefaultType() || (binding?.ivLogo?.visibility == View.VISIBLE || translationY <= -300f || (binding?.svgaSecondFloor?.translationY ?: 0f) <= -300f)){
            return false
        }
        val scaleAnim = AnimatorSet()
        val scaleXValue = PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 0.8f, 1.0f)
        val scaleYValue = PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 0.8f, 1.0f)
        // Runs after the 500 ms scale from 1 to 0.8 and back: the button dips 40px, then rises to
        // 800px above, 900 ms in all.
        val slideValue = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0f, 40f, -800f)
        val scalAndroidnim = ObjectAnimator.ofPropertyValuesHolder(
            binding?.svgaSecondFloor,
            scaleXValue,
            scaleYValue
        )
        scalAndroidnim.duration = scaleDuration

        val slideAnim = ObjectAnimator.ofPropertyValuesHolder(binding?.svgaSecondFloor, slideValue)
        slideAnim.duration = slideDuration
        slideAnim.interpolator = LinearInterpolator()
        scaleAnim.playSequentially(scalAndroidnim, slideAnim)

        scaleAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Two seconds after the fly-out the button returns to 0 and pauses. Until then its
                // -800 offset fails the -300 check, blocking clicks, and afterwards
                // playEntryAnimation skips its slide.
                postDelayed({
                    binding?.svgaSecondFloor?.let{
                        it.translationY = 0f
                    }
                    pauseSvga()
                }, 2000)

                // The click listener runs only after the 900 ms animation, though this method
                // returns true right away.
                super@MainSecondFloorLogoWidget.performClick()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        scaleAnim.start()

        SoundUtil.play2(SoundMp3Const.SECOND_FLOOR_UFO_CLICK)
        return true
    }

    companion object
}
