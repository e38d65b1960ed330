/*
 * Shows SVGA animations in an SVGAImageView behind the IMagicDyView interface, taking them from
 * http(s) URLs, asset paths or a ready MIVWrapDrawable. A load sets the loop count, records the
 * path in view tags, clears the old drawable and starts an asynchronous decode on the shared
 * SVGAParser. ParseCompletion later applies the result only if the view still carries the same
 * path tag, so a newer load makes older results stale. The autoPlay flag decides whether playback
 * starts after a decode, after a wrapped drawable is set and on every attach. Config sets up SVGA
 * logging, the SVGA file cache and an HTTP response cache.
 */
package com.jalnoren.android.magicimageview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.net.http.HttpResponseCache
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.ralbetec.android.util.ActivityUtils
import com.jalnoren.foundation.magicimageview.mivsvga.R
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.log.SVGALogger
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

@SuppressLint("CustomViewStyleable")
internal open class SvgaMagicDyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SVGAImageView(context, attrs, defStyle), IMagicDyView {
    /**
     * Tag for the log line written when a failure callback is suppressed.
     */
    private val logTag = javaClass.simpleName
    /**
     * Defaults to true. It is read through isAutoPlay in onAttachedToWindow, setWrapDrawable and
     * ParseCompletion.onComplete.
     */
    private var autoPlay = true
    private var usedInRecyclerView = false

    init {
        // Starts the view empty until a load or a wrapped drawable supplies content.
        setImageDrawable(null)
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicImageView)
        val autoPlayIndex = R.styleable.MagicImageView_mivAutoPlay
        // Only an explicit mivAutoPlay attribute changes autoPlay; without it the true default
        // stays.
        if (array.hasValue(autoPlayIndex)) {
            setAutoPlay(array.getBoolean(autoPlayIndex, true))
        }
        array.recycle()
    }

    private val initialized: Boolean = true

    override var shouldSupport: () -> Boolean = { true }

    open val isAutoPlay: Boolean
        get() = autoPlay

    /**
     * Adapts the caller's AnimCallback to SVGACallback: onFinished becomes onComplete and onStep
     * becomes onProgress. A null callback still installs an adapter whose calls do nothing.
     */
    override fun setAnimCallback(callback: AnimCallback?) {
        this.callback = object : SVGACallback {
            override fun onRepeat() {
                callback?.onRepeat()
            }

            override fun onFinished() {
                callback?.onComplete()
            }

            override fun onStep(frame: Int, percentage: Double) {
                callback?.onProgress(frame, percentage)
            }

            override fun onPause() {
                callback?.onPause()
            }

        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setUsedInRecyclerView(usedInRecyclerView: Boolean) {
        this.usedInRecyclerView = usedInRecyclerView
        // Inside a RecyclerView the content is kept across detach and reattach instead of being
        // cleared; onAttachedToWindow then restarts it when autoPlay is on.
        clearsAfterDetached = !usedInRecyclerView
    }

    override fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun supportsDrawable(drawable: MIVWrapDrawable): Boolean {
        return drawable.realDrawable is SVGADrawable
    }

    override fun setWrapDrawable(drawable: MIVWrapDrawable) {
        // Other drawable types are ignored without any signal; supportsDrawable is the check for
        // this.
        if (drawable.realDrawable is SVGADrawable) {
            setFixedRepeatCount(drawable.repeatCount)
            this.setImageDrawable(drawable.realDrawable)
            if (isAutoPlay) {
                startAnimation()
            }
        }
    }

    override fun supportsPath(path: String?): Boolean {
        if (path == null) {
            return false
        }
        // The check ignores case, so "Gift.SVGA" passes, but "gift.svga?v=1" fails because of the
        // trailing query.
        return path.lowercase(Locale.getDefault())?.endsWith(".svga") ?: false
    }

    override fun loadWithData(data: DyImgData?, callback: MagicDyViewLoadCallback?) {
        data?.let {
            setFixedRepeatCount(it.repeatCount)
            innerLoad(it.path, callback)
        } ?: callback?.onLoadResult(false, null)
    }

    override fun loadFromPath(path: String?, callback: MagicDyViewLoadCallback?) {
        // -1 is the same loop value that MIVWrapDrawable uses by default.
        setFixedRepeatCount(-1)
        innerLoad(path, callback)
    }

    override fun pauseAnimation2() {
        pauseAnimation()
    }

    override fun stopAnimation2(clear: Boolean) {
        stopAnimation(clear)
    }

    override fun playAnimation() {
        startAnimation()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAutoPlay) {
            startAnimation()
        }
    }

    override fun reset() {
        stopAnimation(true)
        setImageDrawable(null)
    }

    private fun setFixedRepeatCount(level: Int) {
        loops = level
    }

    private fun notifyLoadFailed(callback: MagicDyViewLoadCallback?, filePath: String?) {
        // The failure is dropped only when the context resolves to an activity that is no longer
        // alive; a context without an activity still gets the callback.
        if (ActivityUtils.getActivityByContext(context) != null && (!ActivityUtils.isActivityAlive(context))) {
            Log.e(logTag, "Activity is not alive, so direct return and do not execute callback.onFail.")
            return
        }
        callback?.onLoadResult(false, filePath)
    }

    private fun innerLoad(path: String?, callback: MagicDyViewLoadCallback?) {
        path?.let {
            setTag(IMagicDyView.tagKey, it)
            MagicImageView.Config.log { "SvgaMagicDyView innerLoad: $it" }
            // Clears the previous animation so it is not shown while the new file is parsed.
            setImageDrawable(null)
            // False means only a synchronous rejection; decode errors arrive later through
            // ParseCompletion.onError.
            if (!startParse(it, callback)) {
                notifyLoadFailed(callback, it)
                return
            }
        }
                ?: callback?.onLoadResult(false, null)
    }

    private fun startParse(path: String, callback: MagicDyViewLoadCallback?): Boolean {
        // The tag is set before validation, so even a rejected path replaces it. Any pending
        // completion for an earlier path then sees a mismatch and is discarded.
        setTag(R.id.TAG_FILE_PATH, path)
        if (TextUtils.isEmpty(path)) {
            return false
        }
        if (!path.lowercase(Locale.getDefault()).endsWith(".svga")) {
            return false
        }
        SVGAParser.shareParser().run {
            // Initialises the shared parser with this view's context on every load.
            init(context)
            if (path.startsWith("http://") || path.startsWith("https://")) {
                try {
                    decodeFromURL(URL(path), ParseCompletion(this@SvgaMagicDyView, path, callback), null)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    return false
                }
            } else {
                // Any other path is treated as an asset name.
                decodeFromAssets(path, ParseCompletion(this@SvgaMagicDyView, path, callback), null)
            }
        }
        // True only means a decode was started, not that it succeeded.
        return true
    }


    class Config private constructor(private val context: Context) {

        companion object {
            /**
             * Returns a new Config on every call; no instance is cached.
             */
            fun getInstance(context: Context): Config {
                return Config(context)
            }
        }

        fun install(isEnableLogger: Boolean) {
            SVGALogger.setLogEnabled(isEnableLogger)
            SVGACache.onCreate(context, SVGACache.Type.FILE)
            val svgaDir = File(context.cacheDir, "http")
            try {
                // The limit is 1024 × 1024 × 128 = 134,217,728 bytes, stored under cacheDir/http.
                // An IOException is only printed, and SVGA loading still works without the HTTP
                // cache.
                HttpResponseCache.install(svgaDir, 1024L * 1024 * 128)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    private class ParseCompletion(imageView: SvgaMagicDyView, private val filePath: String, private val callback: MagicDyViewLoadCallback?) : SVGAParser.ParseCompletion {

        /**
         * A weak reference keeps a pending decode from holding the view and its context. If the
         * view has been collected, the result is dropped.
         */
        private val imageViewRef = WeakReference(imageView)

        private val imageView: SvgaMagicDyView?
            get() {
                return imageViewRef.get()
            }

        private val view: SVGAImageView?
            get() {
                return imageViewRef.get()
            }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            this.view?.let {
                // Example: load a.svga, then b.svga. When a.svga finishes, the tag reads b.svga,
                // so the result for a.svga is ignored.
                if (filePath == it.getTag(R.id.TAG_FILE_PATH) as String) {
                    // Success is reported before the drawable is set, so an exception while
                    // showing it never reaches the callback.
                    callback?.onLoadResult(true, null)
                    try {
                        view?.let { target ->
                            target.setImageDrawable(SVGADrawable(videoItem))
                            if (imageView?.isAutoPlay == true) {
                                target.startAnimation()
                            }
                        }
                    } catch (e: Exception) {
                        // a failure while showing the result is ignored
                    }
                }
            }
        }

        override fun onError() {
            // The same path check as onComplete applies. Only the current request reports a
            // failure, and it goes through notifyLoadFailed.
            if (view != null && filePath == view?.getTag(R.id.TAG_FILE_PATH) as String) {
                imageView?.let {
                    it.notifyLoadFailed(callback, filePath)
                }
            }
        }
    }
}
