/*
 * Plays short audio clips through one reusable MediaPlayer while holding transient audio focus. A
 * play request first checks its source's shouldAbort, then stores the callback and requests focus
 * on the caller's thread. It then posts realPlay to a dedicated HandlerThread, which resets the
 * player, sets the source and attributes, and prepares asynchronously. Prepared, completion and
 * error events start playback or tear it down, and notifications raised on the player thread are
 * posted to the main thread. Teardown abandons focus at once but queues the player release on the
 * background thread, behind any pending setup.
 */
package com.ralbetec.jalnoren.base.tips

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.NetworkUtils

/**
 * 提示音播放器：申请音频焦点后在后台线程播放音频，回调切回主线程。
 */
class Mp3Player {
    /**
     * Created on first use in realPlay and reused across plays through reset. It is set back to
     * null once released, so the next play builds a fresh instance.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Cached on the first requestAudioFocus call; abandonAudioFocus does nothing until then.
     */
    private var audioManager: AudioManager? = null
    /**
     * Kept as a single instance because abandonAudioFocus must pass the same listener that was
     * used to request focus.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Holds the callback of the latest startPlay. stop and focus loss report to it, and
     * releasePlayer clears it.
     */
    private var callback: ICallback? = null

    /**
     * One background thread, started on first use, runs realPlay and releasePlayer in posting
     * order, so player setup and release never overlap.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread(THREAD_NAME)
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 播放状态回调。
     */
    interface ICallback {
        /**
         * Posted to the main thread after MediaPlayer.start succeeds.
         */
        fun onStarted()
        /**
         * Raised by shouldAbort, a failed focus request, a realPlay exception, stop, or loss of
         * focus.
         */
        fun onError()
        /**
         * Also raised when MediaPlayer reports a playback error, see onPlayError.
         */
        fun onCompleted()
    }

    /**
     * ICallback 的空实现，按需覆写。
     */
    abstract class ICallbackAdapter : ICallback {
        override fun onStarted() {
        }

        override fun onError() {
        }

        override fun onCompleted() {
        }
    }

    /**
     * 不同音频来源的数据源设置方式；shouldAbort 返回 true 时不播放。
     */
    private interface IMp3PlayMethod {
        /**
         * Checked on the caller's thread before focus is requested; true makes startPlay call
         * onError synchronously.
         */
        fun shouldAbort(): Boolean
        /**
         * Called on the player thread right after reset. Implementations catch and log their own
         * exceptions, so realPlay continues after a failed source.
         */
        fun setSource(mediaPlayer: MediaPlayer)
    }

    /**
     * Passes the start offset and length along with the descriptor because a raw resource is read
     * as a slice of a larger file. The descriptor is closed once setDataSource returns.
     */
    private class RawPlay(private val resId: Int) : IMp3PlayMethod {
        override fun shouldAbort(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                val context = BBModuleManager.getContext()
                val assetFileDescriptor = context.resources.openRawResourceFd(resId)
                mediaPlayer.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                assetFileDescriptor.close()
            } catch (e: Exception) {
                L.debug(TAG, "RawPlay setDataSource failed, error message = ${e.message}")
            }
        }
    }

    /**
     * Opens the asset at path through the AssetManager and hands over offset and length in the
     * same way as RawPlay.
     */
    private class AssetPlay : IMp3PlayMethod {
        private lateinit var path: String

        override fun shouldAbort(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                val context = BBModuleManager.getContext()
                val assetFileDescriptor = context.assets.openFd(path)
                mediaPlayer.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                assetFileDescriptor.close()
            } catch (e: Exception) {
                L.debug(TAG, "AssetPlay setDataSource failed, error message = ${e.message}")
            }
        }
    }

    /**
     * Hands the path string directly to MediaPlayer.
     */
    private class FilePlay : IMp3PlayMethod {
        private lateinit var path: String

        override fun shouldAbort(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                mediaPlayer.setDataSource(path)
            } catch (e: Exception) {
                L.debug(TAG, "FilePlay setDataSource failed, error message = ${e.message}")
            }
        }
    }

    // 无网络时放弃播放。
    private class RemotePlay : IMp3PlayMethod {
        private lateinit var path: String

        override fun shouldAbort(): Boolean {
            return !NetworkUtils.isConnected(BBModuleManager.getContext())
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                mediaPlayer.setDataSource(path)
            } catch (e: Exception) {
                L.debug(TAG, "RemotePlay setDataSource failed, error message = ${e.message}")
            }
        }
    }

    fun playRawMp3(resId: Int, callback: ICallback? = null) {
        L.d(TAG, "playRawMp3, resId = $resId")
        // 0 is not a valid resource id, so the call returns without notifying any callback.
        if (resId == 0) {
            return
        }

        startPlay(callback, RawPlay(resId))
    }

    private fun startPlay(callback: ICallback?, method: IMp3PlayMethod) {
        // For RemotePlay this is a connectivity check; on abort no focus is requested and the
        // stored callback is left unchanged.
        if (method.shouldAbort()) {
            callback?.onError()
            return
        }

        // Stored before focus is requested, so a later stop or focus loss reports to this
        // callback. It replaces any earlier one even if this request then fails.
        this.callback = callback
        val result = requestAudioFocus()
        // Any result other than FAILED counts as success and proceeds.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            handler.post {
                realPlay(method, callback)
            }
        } else {
            // 未获得音频焦点时直接回调失败。
            callback?.onError()
        }
    }

    /**
     * Runs on the player thread. It reuses or creates the player, resets it, sets the source and
     * media attributes, and starts async preparation. Any exception abandons focus, releases the
     * player and posts onError.
     */
    private fun realPlay(mp3PlayMethod: IMp3PlayMethod, callback: ICallback?) {
        try {
            var player: MediaPlayer? = mediaPlayer
            if (player == null) {
                player = MediaPlayer()
                mediaPlayer = player
            }

            // Returns a reused player to its idle state so that setDataSource is allowed again
            // after a previous play.
            player.reset()
            mp3PlayMethod.setSource(player)
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            player.prepareAsync()
            player.setOnPreparedListener {
                onPrepared(callback, it)
            }
            player.setOnCompletionListener {
                onCompletion(callback, it)
            }
            player.setOnErrorListener { mediaPlayer, what, extra ->
                onPlayError(callback, mediaPlayer, what, extra)
            }
        } catch (e: Exception) {
            // The catch already runs on the player thread, so the player is released here directly
            // instead of through releasePlayer.
            L.d(TAG, "realPlay failed, error message = ${e.message}")
            abandonAudioFocus()
            mediaPlayer?.release()
            mediaPlayer = null
            mainHandler.post {
                notifyError(callback)
            }
        }
    }

    /**
     * Runs on the player thread. It starts playback at full volume on both channels, then posts
     * onStarted to the main thread.
     */
    private fun onPrepared(callback: ICallback?, mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        mediaPlayer.setVolume(1f, 1f)
        mainHandler.post {
            notifyStarted(callback)
        }
    }

    /**
     * The callback is passed in explicitly, so this play's listener still gets onCompleted even
     * though releasePlayer later clears the field.
     */
    private fun onCompletion(callback: ICallback?, mediaPlayer: MediaPlayer) {
        mainHandler.post {
            notifyCompleted(callback)
        }
        releaseFocusAndPlayer()
    }

    /**
     * what and extra are only received, not inspected. Every error ends playback the same way.
     */
    private fun onPlayError(
        callback: ICallback?,
        mediaPlayer: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        // 播放出错时按完成回调。
        mainHandler.post {
            notifyCompletedFromError(callback)
        }
        releaseFocusAndPlayer()
        // Returning true keeps MediaPlayer from also invoking the completion listener for this error.
        return true
    }

    /**
     * 回调 onError，放弃音频焦点，并在播放线程中释放 MediaPlayer。
     */
    fun stop() {
        // Reports onError even if nothing is currently playing; nothing is delivered when the
        // field is null.
        mainHandler.post {
            notifyError(callback)
        }

        releaseFocusAndPlayer()
    }

    /**
     * Focus is given up at once on the calling thread, while the release is queued. A realPlay
     * posted earlier therefore still runs first and is then released.
     */
    private fun releaseFocusAndPlayer() {
        abandonAudioFocus()
        handler.post { releasePlayer() }
    }

    /**
     * Runs on the player thread. stop is attempted first, and its IllegalStateException, thrown
     * when the player has not reached a stoppable state, is caught so that release still runs.
     */
    private fun releasePlayer() {
        try {
            mediaPlayer?.run {
                try {
                    stop()
                } catch (e: IllegalStateException) {
                    L.d(TAG, "stop failed, error message = ${e.message}")
                }
                release()
                // Resolves to the outer callback field because MediaPlayer has no such member. It
                // is cleared only when a player existed.
                callback = null
            }
            mediaPlayer = null
        } catch (e: Exception) {
            L.d(TAG, "destroy failed, error message = ${e.message}")
        }
    }

    private fun abandonAudioFocus() {
        audioManager?.run {
            focusListener?.run {
                abandonAudioFocus(this)
            }
        }
    }

    /**
     * Requests AUDIOFOCUS_GAIN_TRANSIENT on the music stream, reusing the cached AudioManager and
     * listener, and returns the raw request result for startPlay to compare.
     */
    private fun requestAudioFocus(): Int {
        var audioManager: AudioManager? = audioManager
        if (audioManager == null) {
            audioManager = BBModuleManager.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            this.audioManager = audioManager
        }

        var focusListener: AudioManager.OnAudioFocusChangeListener? = focusListener
        if (focusListener == null) {
            focusListener = AudioManager.OnAudioFocusChangeListener {
                onFocusChanged(it)
            }
            this.focusListener = focusListener
        }

        return audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    /**
     * Every kind of loss, including the duckable one, ends playback with onError. Here onError is
     * called directly rather than through mainHandler. Focus gains are ignored.
     */
    private fun onFocusChanged(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                callback?.onError()
                releaseFocusAndPlayer()
            }
        }
    }

    private fun notifyStarted(callback: ICallback?) {
        callback?.onStarted()
    }

    private fun notifyError(callback: ICallback?) {
        callback?.onError()
    }

    private fun notifyCompleted(callback: ICallback?) {
        callback?.onCompleted()
    }

    // 播放出错时同样回调 onCompleted。
    private fun notifyCompletedFromError(callback: ICallback?) {
        callback?.onCompleted()
    }

    companion object {
        private const val TAG = "Mp3Player"
        private const val THREAD_NAME = "Mp3_player_thread"

    }
}
