/*
 * Plays a splash video from a Uri or an assets file on a transparent SurfaceView drawn as a media
 * overlay, measured to a fixed aspect ratio. Playback needs both a path and a live surface: the
 * path setters and surfaceCreated each call openVideo, which returns early until both exist, then
 * builds a MediaPlayer on the main thread and prepares it asynchronously. The MediaPlayer
 * callbacks move state from PREPARING to PREPARED, PLAYING, COMPLETED or ERROR, and the default
 * prepared handler removes the splash view and starts playback. Detaching from the window or the
 * owner's ON_DESTROY releases the player and signals the removal listener.
 */
package com.ralbetec.jalnoren.android.splash.video

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.splash.ifs.IRemoveSplashViewListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * @Description:自定义视频view
 */
internal class SplashVideoView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SurfaceView(context, attrs, defStyleAttr),
    LifecycleEventObserver {
    /**
     * Width-to-height ratio enforced by onMeasure: used as is when wider than tall, as its
     * reciprocal otherwise.
     */
    private val ASPECT_RATIO = 2.1653333f

    /**
     * canPlay treats ERROR, IDLE and PREPARING as not playable; every other state counts as
     * playable once a player exists.
     */
    private val STATE_ERROR = -1
    private val STATE_IDLE = 0
    private val STATE_PREPARING = 1
    private val STATE_PREPARED = 2
    private val STATE_PLAYING = 3
    private val STATE_PAUSED = 4
    private val STATE_COMPLETED = 5
    /**
     * Reset to IDLE by release, set to PREPARING just before prepareAsync, then advanced by the
     * MediaPlayer callbacks and start.
     */
    private var state = STATE_IDLE

    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Assigned only after prepareAsync was issued; it stays null if setup throws, so canPlay then
     * returns false.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * External listeners from the public setters; the internal handlers update state first and
     * then forward to them.
     */
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var completionListener: OnCompletionListener? = null

    /** 移除splashView的监听 */
    var mRemoveSplashViewListener: IRemoveSplashViewListener? = null

    /**
     * After either setter call at most one of videoUri and assetsPath is non-null, because each
     * setter clears the other.
     */
    private var videoUri: Uri? = null
    private var assetsPath: String? = null
    /**
     * Pending open; cancelled before a new open starts and by release.
     */
    private var openJob: Job? = null

    /** 视频路径为空、无法打开时的回调 */
    var onReturnCallback: (() -> Unit)? = null

    //视频准备完成的回调，可通过setOnPreparedListener替换
    private var preparedListener: MediaPlayer.OnPreparedListener = MediaPlayer.OnPreparedListener { mp: MediaPlayer? ->
        handlePrepared(mp)
    }

    //视频播放出现error的回调
    private val _errorListener = OnErrorListener { mp: MediaPlayer?, what: Int, extra: Int ->
        handleError(mp, what, extra)
    }

    //视频播放完成的回调
    private val _completionListener = OnCompletionListener { mp: MediaPlayer? ->
        handleCompletion(mp)
    }

    /**
     * Ties playback to the surface lifetime: creation stores the holder and opens the video,
     * destruction clears the holder so later opens return early until a new surface exists.
     */
    private val surfaceCallback = object : SurfaceHolder.Callback {
        //当Surface的格式或宽高改变时会走这个方法
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            L.d("splash-act", "videoView.surfaceChanged $holder")
        }

        //当Surface创建时会走这个方法
        override fun surfaceCreated(holder: SurfaceHolder) {
            L.d("splash-act", "videoView_1.surfaceCreated 2.openVideo")
            surfaceHolder = holder
            //SurfaceView 的布局在窗口上被初始化并准备好的时候，会触发 surfaceCreated() 方法。
            openVideo()
        }

        //当Surface被销毁时会走这个方法
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            L.d("splash-act", "videoView_surfaceDestroyed,${context}")
            surfaceHolder = null
        }
    }

    /**
     * Observes the host lifecycle only when the context is a LifecycleOwner; otherwise the player
     * is released only through onDetachedFromWindow.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        initSurfaceHolder()
    }

    /**
     * 初始化 SurfaceHolder：注册回调，并将像素格式设为透明，
     * 让surfaceView的背景透明
     */
    private fun initSurfaceHolder() {
        holder.addCallback(surfaceCallback)

        // 将 SurfaceView 置于媒体覆盖层
        setZOrderMediaOverlay(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    // 在应用协程作用域中异步执行
    private inline fun asyncInvoke(crossinline function: suspend () -> Unit) {
        // Launching on BaseApp.appScope means the block runs after the caller returns, not inline;
        // its thread depends on that scope's dispatcher.
        BaseApp.appScope.launch {
            function()
        }
    }

    private fun canPlay(): Boolean {
        // Example: after onPrepared the state is PREPARED and start proceeds; while prepareAsync
        // runs it is PREPARING and start does nothing.
        val canPlay = mediaPlayer != null &&
                state != STATE_ERROR &&
                state != STATE_IDLE &&
                state != STATE_PREPARING
        L.d("splash-act", "videoView canPlay $canPlay")
        return canPlay
    }

    private fun handleCompletion(mp: MediaPlayer?) {
        L.d("splash-act", "videoView_onCompletion")
        // COMPLETED still passes canPlay, so start can replay the same player.
        state = STATE_COMPLETED
        completionListener?.onCompletion(mediaPlayer)
        // With the callback unregistered, a recreated surface no longer reopens the video after
        // playback has finished.
        holder.removeCallback(surfaceCallback)
    }

    /**
     * Returning true tells MediaPlayer not to call the completion listener for this error.
     */
    private fun handleError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        L.d("splash-act", "videoView_onError")
        state = STATE_ERROR
        // From openVideo's catch, mp is the local player that was never stored in mediaPlayer.
        errorListener?.onError(mp, what, extra)
        //返回true表示错误已处理
        return true
    }

    /**
     * Runs only through the default preparedListener; replacing it via setOnPreparedListener skips
     * both the splash removal and the automatic start. Because state is PREPARED here, start
     * passes canPlay.
     */
    private fun handlePrepared(parameter: MediaPlayer?) {
        L.d("splash-act", "videoView_onPrepare")
        state = STATE_PREPARED
        //准备好了，就可以移除开屏广告图
        mRemoveSplashViewListener?.remove()
        start()
    }

    /**
     * 打开视频：在协程中创建并异步准备 MediaPlayer，
     * 异常在方法内部处理
     */
    private fun openVideo() {
        // 检查视频路径是否有效，若 videoUri 和 assetsPath 都为空，则提前返回
        if (videoUri == null && TextUtils.isEmpty(assetsPath)) {
            L.d("splash-act", "异常退出_mUri、mAssetsPath为空")
            // This also fires when the surface is created before any path is set.
            onReturnCallback?.invoke()
            return
        }

        // 检查 Surface 是否可用，若 surfaceHolder 为 null，则提前返回
        if (surfaceHolder == null) {
            L.d("splash-act", "异常退出_mSurfaceHolder为空")
            // Not final: surfaceCreated calls openVideo again once the surface exists.
            return
        }

        // Cancelling the previous open keeps two quick setter calls from each building a player.
        openJob?.cancel()
        openJob = BaseApp.appScope.launch {
            //此处只能使用主线程
            withContext(Dispatchers.Main) {
                // 释放之前的 MediaPlayer 资源
                release()
                // 创建新的 MediaPlayer 实例
                val mediaPlayer = MediaPlayer()
                // Listeners are read at this point, so setOnPreparedListener only affects players
                // created after it is called.
                try {
                    // 设置 Surface 用于视频渲染
                    mediaPlayer.setDisplay(surfaceHolder)
                    // 保持屏幕唤醒
                    mediaPlayer.setScreenOnWhilePlaying(true)
                    // 设置音频属性，指定音频流为媒体类型
                    mediaPlayer.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    // 设置播放完成监听器
                    mediaPlayer.setOnCompletionListener(_completionListener)
                    // 设置错误监听器
                    mediaPlayer.setOnErrorListener(_errorListener)
                    // 设置准备完成监听器
                    mediaPlayer.setOnPreparedListener(preparedListener)

                    // 根据不同的视频源设置数据源
                    if (context != null && videoUri != null) {
                        mediaPlayer.setDataSource(context, videoUri!!)
                    } else if (assetsPath != null) {
                        // Asset files are opened through the context from BBModuleManager, while
                        // Uri sources use the view's own context.
                        val assetFileDescriptor: AssetFileDescriptor =
                            BBModuleManager.getContext().assets.openFd(assetsPath!!)
                        try {
                            mediaPlayer.setDataSource(
                                assetFileDescriptor.fileDescriptor,
                                assetFileDescriptor.startOffset,
                                assetFileDescriptor.length
                            )
                        } finally {
                            try {
                                // The descriptor is closed right after setDataSource returns; a
                                // failing close is only printed and does not stop preparation.
                                assetFileDescriptor.close()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // 更新播放状态为准备中
                    state = STATE_PREPARING
                    // 异步准备播放
                    mediaPlayer.prepareAsync()
                    L.d("splash-act", "开始prepare")
                    // If any step above throws, this line is skipped and the field keeps the null
                    // left by the earlier release.
                    this@SplashVideoView.mediaPlayer = mediaPlayer
                } catch (e: Throwable) {
                    // 记录异常信息
                    L.d("splash-act", "视频prepare异常_" + e.message)
                    // 触发错误回调，错误类型为未指定，额外信息为 0
                    _errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
                    // The failed player is released here, since nothing else holds a reference to
                    // it.
                    mediaPlayer.release()
                }
            }
        }
    }

    private fun release() {
        openJob?.cancel()
        mediaPlayer?.let {
            it.reset()
            it.release()
            L.d("splash-act", "videoView_release")

            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.setOnPreparedListener(null)
        }
        mediaPlayer = null
        // Back to IDLE, so canPlay returns false until a new player is prepared.
        state = STATE_IDLE
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.d("splash-act", "videoView_onDetachedFromWindow")
        release()
        // handlePrepared also calls remove, so the listener may see remove more than once; nulling
        // it stops the later of detach and ON_DESTROY from calling it again.
        mRemoveSplashViewListener?.remove()
        mRemoveSplashViewListener = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // 避免除零错误
        if (ASPECT_RATIO == 0f) {
            setMeasuredDimension(width, height)
            return
        }

        // 判断是横屏还是竖屏并调整宽高比
        val aspectRatio = if (width > height) {
            ASPECT_RATIO
        } else {
            1 / ASPECT_RATIO
        }

        // 调整宽度或高度以匹配宽高比
        if (width < height * aspectRatio) {
            width = (height * aspectRatio).roundToInt()
        } else {
            height = (width / aspectRatio).roundToInt()
        }
        L.d("splash-act", "Measured dimensions set: $width x $height")
        setMeasuredDimension(width, height)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            L.d("splash-act", "activity onDestroy")
            //释放player
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            release()
            mRemoveSplashViewListener?.remove()
            mRemoveSplashViewListener = null
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // The pause is posted rather than called directly, and state is left unchanged.
            asyncInvoke {
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * 播放assets目录下的视频
     */
    fun setAssetsPath(assetsPath: String?) {
        // Clearing videoUri makes the assets file the only source for the next open.
        this.assetsPath = assetsPath
        videoUri = null

        // If the surface does not exist yet, openVideo returns early and surfaceCreated opens the
        // video later.
        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * 设置视频播放完成时触发的回调
     *
     * @param completionListener 播放完成的回调
     * @see android.media.MediaPlayer.OnCompletionListener
     */
    fun setOnCompletionListener(completionListener: OnCompletionListener?) {
        this.completionListener = completionListener
    }

    /**
     * 设置视频播放出错时触发的回调
     *
     * @param errorListener 出错的回调
     * @see android.media.MediaPlayer.OnErrorListener
     */
    fun setOnErrorListener(errorListener: OnErrorListener?) {
        this.errorListener = errorListener
    }

    /**
     * 设置视频准备完成时触发的回调，替换默认的准备完成处理
     *
     * @param preparedListener 准备完成的回调
     * @see android.media.MediaPlayer.OnPreparedListener
     */
    fun setOnPreparedListener(preparedListener: MediaPlayer.OnPreparedListener) {
        this.preparedListener = preparedListener
    }


    /**
     * 设置要播放的视频路径
     * @param videoPath 视频的路径
     */
    fun setVideoPath(videoPath: String?) {
        // A null path clears both sources, so openVideo invokes onReturnCallback.
        this.videoUri = if (videoPath != null) Uri.parse(videoPath) else null
        assetsPath = null
        openVideo()
        requestLayout()
        invalidate()
    }

    fun start() {
        if (canPlay()) {
            L.d("splash-act", "开始播放视频")
            asyncInvoke {
                mediaPlayer?.start()
            }
            // state becomes PLAYING at once, before the posted mediaPlayer.start has run.
            state = STATE_PLAYING
        }
    }
}
