/*
 * Plays PAG animations on libpag's PAGImageView as an IMagicDyView. loadInternal resolves asset
 * paths, tags the view with the requested path and loads asynchronously. It posts the result to
 * the main thread, and a post-load step then sets the repeat count and plays when auto-play is on.
 * setWrapDrawable applies an already loaded PAGFileDrawable instead. One lazily built listener
 * forwards animation events to the current AnimCallback.
 */
package com.jalnoren.android.magicimageview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.NetworkOnMainThreadException
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.jalnoren.foundation.magicimageview.mivpag.R
import org.libpag.PAGImageView
import java.util.Locale

@SuppressLint("CustomViewStyleable")
open class PagMagicDyView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0,
) : PAGImageView(context, attributeSet, defStyleAttr), IMagicDyView {

    private val simpleName = javaClass.simpleName

    private val initialized = true  //是否第一次赋值

    /**
     * 动画回调
     */
    private var animCallback: AnimCallback? = null

    // 默认自动播放
    private var autoPlay = true
    /**
     * Load, wrap and attach all consult this instead of the field, so a subclass override governs
     * auto-play.
     */
    open fun getAutoPlay() = autoPlay

    override fun supportsDrawable(drawable: MIVWrapDrawable): Boolean {
        return drawable.realDrawable is PAGFileDrawable
    }

    /**
     * Case-insensitive substring test: "Anim.PAG" matches, and null gives false.
     */
    override fun supportsPath(path: String?): Boolean {
        return path?.lowercase(Locale.getDefault())?.contains(".pag") ?: false
    }

    override fun loadWithData(
        data: DyImgData?,
        listener: MagicDyViewLoadCallback?,
    ) {
        // Null data does nothing and sends no callback; otherwise only the data's path and repeat
        // count are used.
        data?.apply {
            loadInternal(path, listener) {
                setFixedRepeatCount(repeatCount)
                if (getAutoPlay()) {
                    play()
                }
            }
        }
    }

    override fun loadFromPath(path: String?, listener: MagicDyViewLoadCallback?) {
        // Plain paths always loop endlessly via -1.
        loadInternal(path, listener) {
            setFixedRepeatCount(-1)
            if (getAutoPlay()) {
                play()
            }
        }
    }

    override fun pauseAnimation2() {
        pause()
    }

    /**
     * With true, the loaded path is also cleared, which is how reset releases it.
     */
    override fun stopAnimation2(boolean: Boolean) {
        pause()
        if (boolean) {
            setPath(null)
        }
    }

    override fun playAnimation() {
        // Posting runs play on the view's UI thread after pending messages, so it can be called
        // from other threads or before layout.
        post { play() }
    }

    override var shouldSupport: () -> Boolean = { true }

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.MagicImageView)

        if (ta.hasValue(R.styleable.MagicImageView_pagScaleMode)) {
            //渲染策略[0:none,1:stretch,2:letterBox,3:zoom,4:zoomStart,5:zoomEnd]
            val renderMode = ta.getInt(R.styleable.MagicImageView_pagScaleMode, 3)
            setScaleMode(renderMode)
        }
        if (ta.hasValue(R.styleable.MagicImageView_mivAutoPlay)) {
            //是否自动播放
            setAutoPlay(ta.getBoolean(R.styleable.MagicImageView_mivAutoPlay, true))
        }
        ta.recycle()

        //PAG独有逻辑，缓存所有帧图像
        setCacheAllFramesInMemory(cacheAllFrames)
        // The companion defaults leave renderScale at 0, so setRenderScale is skipped unless that
        // value becomes positive.
        if (renderScale > 0) {
            //设置缩放系数，影响输出图像分辨率
            setRenderScale(renderScale)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (getAutoPlay()) {
            // A NetworkOnMainThreadException from play is swallowed so that attaching does not
            // fail on it.
            try {
                play()
            } catch (e: NetworkOnMainThreadException) {
                // 忽略
            }
        }
    }

    override fun reset() = stopAnimation2(true)


    override fun setAnimCallback(animCallback: AnimCallback?) {
        this.animCallback = animCallback
        // Removing first keeps the single lazy listener registered only once, however often this
        // is called.
        removeListener(pagImageViewListener)
        addListener(pagImageViewListener)
    }

    /**
     * Pag动画有专属[PAGImageView.PAGImageViewListener]监听器
     */
    private val pagImageViewListener by lazy {
        // Each event is logged and then passed to whichever AnimCallback is current when it fires.
        object : PAGImageViewListener {
            override fun onAnimationCancel(view: PAGImageView?) {
                applyConfig {
                    "onAnimationCancel"
                }
                animCallback?.onCancel()
            }

            override fun onAnimationEnd(view: PAGImageView?) {
                applyConfig {
                    "onAnimationEnd"
                }
                animCallback?.onComplete()
            }

            override fun onAnimationRepeat(view: PAGImageView?) {
                applyConfig {
                    "onAnimationRepeat"
                }
                animCallback?.onRepeat()
            }

            override fun onAnimationStart(view: PAGImageView?) {
                applyConfig {
                    "onAnimationStart"
                }
                animCallback?.onStart()
            }

            override fun onAnimationUpdate(view: PAGImageView?) {
                applyConfig {
                    "onAnimationUpdate"
                }
                // Updates pass fixed values, frame 0 and progress 0.0, not the current position.
                animCallback?.onProgress(0, 0.0)
            }

        }
    }


    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setLayoutParams(p: ViewGroup.LayoutParams?) {
        super.setLayoutParams(p)
    }

    override fun setUsedInRecyclerView(isUsedInRecyclerView: Boolean) {

    }

    override fun setVisible(b: Boolean) {
        // GONE rather than INVISIBLE, so the view also frees its layout space.
        visibility = if (b) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setWrapDrawable(mWrapDrawable: MIVWrapDrawable) {
        applyConfig {
            "setWrapDrawable start"
        }
        // Other drawable types are ignored silently.
        if (mWrapDrawable.realDrawable is PAGFileDrawable) {
            // Zero or less loops forever.
            setFixedRepeatCount(mWrapDrawable.repeatCount)
            composition = mWrapDrawable.realDrawable.pagFile
            if (getAutoPlay()) {
                post {
                    play()
                }
            }
            applyConfig {
                "setWrapDrawable end"
            }
        }
    }

    private fun setFixedRepeatCount(repeatCount: Int) {
        // Example: 3 stays 3, while 0 and -2 both become -1.
        if (repeatCount > 0) {
            setRepeatCount(repeatCount)
        } else {
            setRepeatCount(-1)
        }
    }

    // 异步加载路径，加载完成后在主线程回调结果并执行postLoad
    private fun loadInternal(
        path: String?,
        callback: MagicDyViewLoadCallback?,
        postLoad: () -> Unit,
    ) {
        val resPath = path?.run {
            applyConfig { "loadInternal path: $path" }
            // 没有scheme且包含android_asset时，补上assets://前缀
            var assetsPath: String? = null
            val scheme = Uri.parse(this).scheme
            if (scheme.isNullOrBlank() && this.contains("android_asset")) {
                assetsPath = "assets://$this"
            }
            assetsPath ?: this
        }


        // The tag stores the path as given, not the prefixed one.
        setTag(IMagicDyView.tagKey, path)
        applyConfig { "loadInternal resPath: $resPath" }
        setPathAsync(resPath) { file ->
            applyConfig { "loadInternal file: $file" }
            // Success reports (true, null) to the listener before postLoad sets the repeat count
            // and plays. Failure reports the resolved path and skips postLoad entirely.
            if (file != null) {
                //主线程
                post {
                    callback?.onLoadResult(true, null)
                    postLoad()
                }
            } else {
                post {
                    callback?.onLoadResult(false, resPath)
                }
            }
        }
        // A null path also posts a failure here, whatever setPathAsync does with null.
        if (resPath == null) {
            //主线程
            post {
                callback?.onLoadResult(false, resPath)
            }
        }
    }

    private fun applyConfig(function: () -> String) {
        MagicImageView.Config.log(function)
    }

    companion object {
        /**
         * These are set once in the companion init, which runs before any instance's init block
         * reads them.
         */
        private var cacheAllFrames: Boolean

        private var renderScale: Float

        init {
            cacheAllFrames = false

            renderScale = 0.0f
        }
    }
}
