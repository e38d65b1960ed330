/*
 * An interactive image: a src animation plays by default, and a tap switches to a dst animation
 * that plays once and then returns to src. setAnimUrls loads both paths and preloads the click
 * sound. The overridden setOnClickListener wraps any listener so each tap first calls
 * playDstOnTap, which acts only once the dst path is in the SVGA cache. One shared callback sends
 * both the cancel and the completion of an animation back to src. Window attachment and the host
 * lifecycle, when the context is a LifecycleOwner, stop animations on detach or pause and restore
 * src on attach or resume.
 */
package com.ralbetec.jalnoren.base.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGACache
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.databinding.InteractiveImageViewLayoutBinding
import com.ralbetec.jalnoren.base.itfs.AbstractAnimCallback
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

/**
 * @desc 互动图：点击后由src动画切换到dst动画
 */
class InteractiveImgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {
    /**
     * This flag gates ON_RESUME, so a detached view does not restart src.
     */
    private var attachedToWindow = false
    private var srcUrl: String? = ""
    private var dstUrl: String? = ""
    /**
     * A single callback instance is shared by both views. Either cancel or complete returns the
     * display to src.
     */
    private val animCallbackLazy = lazy {
        object : AbstractAnimCallback() {
            override fun onCancel() {
                L.debug(TAG, "onCancel>加载src")
                showSrcAnim()
            }

            override fun onComplete() {
                L.debug(TAG, "onComplete>加载src")
                showSrcAnim()
            }

        }
    }
    private val animCallback by animCallbackLazy

    private var binding: InteractiveImageViewLayoutBinding? = null

    init {
        binding =
            InteractiveImageViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * A null or empty path counts as not cached. Otherwise the SVGA cache is checked with the key
     * built from the path.
     */
    private fun isCached(path: String?): Boolean {
        if (!path.isNullOrEmpty()) {
            return SVGACache.isCached(SVGACache.buildCacheKey(path))
        }
        return false
    }

    /**
     * src is shown from frame 0 with the shared callback, and dst is hidden.
     */
    private fun showSrcAnim() {
        binding?.let {
            L.debug(TAG, "switchInteractiveImgInner>加载src")
            it.mivSrc.setVisible(true)
            it.mivSrc.stepToFrame(0, true)
            it.mivSrc.setAnimCallback(animCallback)
            it.mivDst.setVisible(false)
        }
    }

    /**
     * The tap sound plays first. The callback is detached while dst is reset to one loop at frame
     * 0, then reattached, so the end of that single loop switches back to src.
     */
    private fun showDstAnim() {
        binding?.let {
            val imageView = it.mivDst
            SoundUtil.play2(SoundMp3Const.getClickSound())
            imageView.setVisible(true)
            imageView.setAnimCallback(null)
            imageView.setLoops(1)
            imageView.stepToFrame(0, true)
            imageView.setAnimCallback(animCallback)
        }
        binding?.mivSrc?.setVisible(false)
    }

    private fun startDstAnim(binding: InteractiveImageViewLayoutBinding, loaded: Boolean, path: String?) {
        binding.mivDst.pauseAnimation2()
    }

    /**
     * A tap is ignored until the dst file is cached, so nothing switches to an animation that is
     * not ready.
     */
    private fun playDstOnTap() {
        if (!isCached(dstUrl)) {
            L.debug(TAG, "switchInteractiveImgInner>未缓存，不响应点击")
            return
        }
        showDstAnim()
    }

    /**
     * When dst finishes loading, it is paused so it stays still until a tap.
     */
    fun setAnimUrls(srcUrl: String?, dstUrl: String?) {
        this.srcUrl = srcUrl
        this.dstUrl = dstUrl
        binding?.let {
            it.mivSrc.loadFromPath(srcUrl) { _, _ -> }
            it.mivDst.loadFromPath(dstUrl) { loaded, path ->
                startDstAnim(it, loaded, path)
            }
        }
        SoundUtil.preload(SoundMp3Const.getClickSound())
    }

    /**
     * Each attach discards any dst playback and restarts from src.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        binding?.mivDst?.stopAnimation()
        showSrcAnim()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        binding?.mivSrc?.stopAnimation()
        binding?.mivDst?.stopAnimation()
    }

    /**
     * Pause stops both views, resume restores src only while attached, and destroy unregisters
     * this observer from the lifecycle.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                binding?.mivSrc?.stopAnimation()
                binding?.mivDst?.stopAnimation()
            }

            Lifecycle.Event.ON_RESUME -> {
                if (attachedToWindow) {
                    binding?.mivDst?.stopAnimation()
                    showSrcAnim()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }

    /**
     * The wrapper calls playDstOnTap before the caller's listener, and still does so when the
     * given listener is null.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            playDstOnTap()
            l?.onClick(it)
        }
    }

    companion object {
        private const val TAG = "InteractiveImgView"
    }
}
