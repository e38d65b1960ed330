/*
 * Plays short mp3 clips from assets or raw resources through one shared MediaPlayer. A play call
 * requests transient audio focus on the caller's thread, then posts setup to a worker
 * HandlerThread, which resets the player, sets its source and prepares it asynchronously. The
 * player is created on that thread, so its listeners run there too. Start and end events reach
 * callbacks through the main-thread handler. Completion, playback error, focus loss and stop
 * abandon focus at once and queue player release on the worker.
 */
package com.ralbetec.jalnoren.base.tips

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.media.AudioManager.AUDIOFOCUS_REQUEST_FAILED
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.RawRes
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.NetworkUtils

/**
 * Description：全局mp3播放器
 */
object GlobalMp3Player {
    /**
     * Reused across plays; created on the worker in startPlayback and set back to null when
     * released.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    private var focusListener: OnAudioFocusChangeListener? = null
    /**
     * Callback of the most recent play; stop and focus loss report through it, and a newer play
     * replaces it.
     */
    private var callback: ICallback? = null
    /**
     * Held as a Lazy and read through handler.value; the worker thread starts on first use and
     * runs setup and release in posting order.
     */
    private val handler = lazy {
        val handlerThread = HandlerThread("Global_mp3_player_thread")
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }


    /**
     * AssetManager resolves the path, so it is relative to the assets folder; a null or empty path
     * returns with no callback.
     */
    fun playAsset(
        path: String?,
        callback: ICallback? = null,
        isAppendTone: Boolean? = false
    ) {
        if (path.isNullOrEmpty()) {
            return
        }

        play(callback, AssetPlay(path))
    }

    @JvmStatic
    fun playRaw(
        @RawRes mp3: Int,
        callback: ICallback? = null
    ) {
        // A zero resource id returns without any callback.
        if (mp3 == 0) {
            return
        }
        play(
            callback, RawPlay(mp3)
        )
    }

    private fun play(
        callback: ICallback?,
        playMethod: IMp3PlayMethod
    ) {
        // Only RemotePlay can be unavailable, when no network is connected; onError then runs on
        // the caller's thread and focus is not requested.
        if (playMethod.isUnavailable()) {
            callback?.onError()
            return
        }
        // Stored before focus is requested, so a stop or focus loss during setup reaches this
        // play's callback.
        this.callback = callback
        val afResult: Int = requestAudioFocus()
        // Any result other than failure proceeds; on failure no player work is queued.
        if (afResult != AUDIOFOCUS_REQUEST_FAILED) {
            handler.value.post {
                startPlayback(
                    playMethod,
                    callback
                )
            }
        } else {
            callback?.onError()
        }
    }

    private fun startPlayback(
        playMethod: IMp3PlayMethod, callback: ICallback?
    ) {
        try {
            val player = mediaPlayer ?: MediaPlayer().also {
                mediaPlayer = it
            }
            // reset returns a reused player to the Idle state, where setDataSource is allowed
            // again.
            player.reset()
            // setSource logs and swallows its own errors, so a bad source leaves the player Idle;
            // prepareAsync then throws IllegalStateException and the catch below takes the error
            // path.
            playMethod.setSource(player)
            player.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build()
            )
            player.prepareAsync()
            player.setOnPreparedListener {
                onPrepared(
                    callback,
                    it
                )
            }
            player.setOnCompletionListener {
                onCompletion(
                    callback,
                    it
                )
            }
            player.setOnErrorListener { mediaPlayer: MediaPlayer, what: Int, extra: Int ->
                onPlayError(
                    callback,
                    mediaPlayer,
                    what,
                    extra
                )
            }
        } catch (e: Exception) {
            L.d("GlobalMp3Player", "realPlay failed, error message = ${e.message}")
            // Setup errors go to the callback on the main thread; focus and the player are
            // released here.
            releaseAudioFocus()
            releasePlayer()
            mainHandler.post { notifyError(callback) }
        }
    }

    private fun onPrepared(callback: ICallback?, mp: MediaPlayer) {
        // Volume is set to full on both channels each time playback starts.
        mp.start()
        mp.setVolume(1f, 1f)
        mainHandler.post {
            notifyStarted(callback)
        }
    }

    private fun onCompletion(callback: ICallback?, mp: MediaPlayer) {
        mainHandler.post { notifyPlaybackCompleted(callback) }
        releaseFocusAndPlayer()
    }

    /**
     * Playback errors reach the callback as onCompleted, the same ending as a normal finish.
     */
    private fun onPlayError(
        callback: ICallback?,
        mp: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        mainHandler.post { notifyCompleted(callback) }
        releaseFocusAndPlayer()
        // Returning true keeps MediaPlayer from also calling the completion listener after this error.
        return true
    }

    @JvmStatic
    fun stop() {
        mainHandler.post { notifyStopped() }
        releaseFocusAndPlayer()
    }

    private fun releaseFocusAndPlayer() {
        // Focus is abandoned on the calling thread, while release waits on the single worker
        // thread, behind any startPlayback already posted; for example, a stop right after playRaw
        // releases the player that setup just created.
        releaseAudioFocus()
        handler.value.post { releasePlayer() }
    }

    private fun releasePlayer() {
        try {
            // stop throws IllegalStateException in states such as Idle or Preparing; catching it
            // lets release still run. Inside apply, callback is this object's field, so it is
            // cleared only when a player existed.
            mediaPlayer?.apply {
                try {
                    stop()
                } catch (e: IllegalStateException) {
                    L.d("GlobalMp3Player", "stop failed, error message = ${e.message}")
                }
                release()
                callback = null
            }
            mediaPlayer = null
        } catch (e: Exception) {
            L.d("GlobalMp3Player", "destroy failed, error message = ${e.message}")
        }
    }

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Permanent and transient losses, including those that allow ducking, all end playback
            // with onError; focus gains are ignored.
            AUDIOFOCUS_LOSS_TRANSIENT, AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AUDIOFOCUS_LOSS -> {
                callback?.onError()
                releaseFocusAndPlayer()
            }
        }
    }

    private fun requestAudioFocus(): Int {
        // The AudioManager and listener are cached on first use so releaseAudioFocus abandons
        // focus with the same listener instance that was registered.
        val audioManager: AudioManager = audioManager ?: (BBModuleManager.getContext()
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager).also {
            audioManager = it
        }
        val listener = focusListener ?: OnAudioFocusChangeListener {
            onAudioFocusChange(it)
        }.also { focusListener = it }
        return audioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    private fun releaseAudioFocus() {
        // Does nothing if focus was never requested.
        audioManager?.run {
            focusListener?.run {
                abandonAudioFocus(this)
            }
        }
    }

    private fun notifyStarted(config: ICallback?) {
        config?.onStart()
    }

    private fun notifyStopped() {
        callback?.onError()
    }

    private fun notifyCompleted(config: ICallback?) {
        config?.onCompleted()
    }

    private fun notifyPlaybackCompleted(config: ICallback?) {
        config?.onCompleted()
    }

    private fun notifyError(config: ICallback?) {
        config?.onError()
    }

    /**
     * isUnavailable is checked on the caller's thread before focus is requested; setSource runs on
     * the worker right after reset.
     */
    private interface IMp3PlayMethod {
        fun isUnavailable(): Boolean

        fun setSource(mediaPlayer: MediaPlayer)
    }


    /**
     * Always available; the raw resource is opened with an offset and length because it sits
     * inside the APK, and the descriptor may be closed once setDataSource returns.
     */
    private class RawPlay(
        @RawRes private val resId: Int
    ) : IMp3PlayMethod {
        override fun isUnavailable(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                val afd = BBModuleManager.getContext().getResources().openRawResourceFd(resId)
                mediaPlayer.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                afd.close()
            } catch (e: java.lang.Exception) {
                L.log(
                    "GlobalMp3Player",
                    "RawPlay setDataSource failed, error message = ${e.message}"
                )
            }
        }
    }

    private class FilePlay() : IMp3PlayMethod {
        private var filePath: String? = null

        override fun isUnavailable(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                mediaPlayer.setDataSource(filePath)
            } catch (e: java.lang.Exception) {
                L.log(
                    "GlobalMp3Player",
                    "FilePlay setDataSource failed, error message = ${e.message}"
                )
            }
        }
    }


    /**
     * openFd works only for assets stored uncompressed in the APK; a failure is logged and then
     * ends in the setup error path.
     */
    private class AssetPlay(private val mp3Url: String) : IMp3PlayMethod {
        override fun isUnavailable(): Boolean {
            return false
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                val fd: AssetFileDescriptor =
                    BBModuleManager.getContext().getAssets().openFd(mp3Url)
                mediaPlayer.setDataSource(
                    fd.fileDescriptor,
                    fd.startOffset,
                    fd.length
                )
                fd.close()
            } catch (e: java.lang.Exception) {
                L.log(
                    "GlobalMp3Player",
                    "AssetPlay setDataSource failed, error message = ${e.message}"
                )
            }
        }
    }

    private class RemotePlay() : IMp3PlayMethod {
        private var url: String? = null
        override fun isUnavailable(): Boolean {
            // Unavailable when the device has no connected network.
            return !NetworkUtils.isConnected(BBModuleManager.getContext())
        }

        override fun setSource(mediaPlayer: MediaPlayer) {
            try {
                mediaPlayer.setDataSource(url)
            } catch (e: java.lang.Exception) {
                L.log(
                    "GlobalMp3Player",
                    "RemotePlay setDataSource failed, error message = ${e.message}"
                )
            }
        }
    }

    /**
     * onStart follows preparation; onCompleted follows a normal end or a playback error; onError
     * follows an unavailable source, focus failure or loss, a setup failure, or stop.
     */
    interface ICallback {
        fun onStart()
        fun onError()
        fun onCompleted()
    }

    /**
     * Empty defaults let callers override only the events they need.
     */
    abstract class ICallbackAdapter : ICallback {
        override fun onStart() {
        }

        override fun onError() {
        }

        override fun onCompleted() {
        }
    }
}
