/*
 * Receives player events as an IVideoPlayCallback, forwards them to an IMediaPlayBusinessCallback
 * and drives the player through videoPlayerWrapper. It stops the player on failure, pauses it when
 * auto play is refused, and seeks to 0 and restarts its policy on state 4. When the player is
 * ready with playWhenReady set, it marks MediaLivePlayerManager.rendered and starts a countdown in
 * videoPlayCoroutineScope whose end calls onSeekStart. videoPlayerWrapper is assigned after
 * construction, and player commands are skipped while it is null.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs

import android.os.SystemClock

import com.ralbetec.android.base.util.L
import com.ralbetec.android.video.exception.VideoException
import com.ralbetec.android.video.interfaces.IVideoPlayCallback
import com.ralbetec.android.video.interfaces.InterruptPolicy
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper
import com.ralbetec.jalnoren.base.framework.ext.countDownCoroutines
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MediaLivePlayCallback(
    val businessCallback:IMediaPlayBusinessCallback,
    private var videoPlayCoroutineScope: CoroutineScope?)
    :IVideoPlayCallback{
    var videoPlayerWrapper: VideoPlayerWrapper?=null

//自动进入播放页前的倒计时长度
    private val DELAY_TO_ENTER=10
    /**
     * Tick counter of the auto-enter countdown: -1 when idle, reset to -1 at start, finish and
     * cancel, then raised by one per tick, so after three ticks it is 2.
     */
    var playTime=-1

    private fun cancelAutoEnterPlayPageJob(){
        autoVideoPlayPageJob?.cancel()
    }

    private var autoVideoPlayPageJob:Job?= null
    /**
     * Does nothing without a scope; otherwise it cancels any earlier countdown so only one runs,
     * then counts DELAY_TO_ENTER through countDownCoroutines.
     */
    private fun startAutoEnterPlayPageJob() {
        if (videoPlayCoroutineScope != null) {
            autoVideoPlayPageJob?.cancel()
            autoVideoPlayPageJob=countDownCoroutines(DELAY_TO_ENTER, videoPlayCoroutineScope!!, onFinish = {
                businessCallback?.onSeekStart()
                playTime=-1
            }, onTick ={
                playTime=playTime+1
            }, onStart = {
                playTime=-1
            },onCancel = {
                playTime=-1
            })
        }
    }

    /**
     * The business side is told of the failure before the player is stopped, and is told even when
     * the wrapper is unset.
     */
    override fun onPlayFailed(errorCode: Int, e: VideoException?) {
        businessCallback?.onPlayFailed(e)
        videoPlayerWrapper?.playStop()
    }
    private var mStartTime = 0L
    private var isReady=false
    override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
        L.d(
            "dev_test",
            "live模块====== onPlayStateChanged playWhenReady = $playWhenReady ,playbackState=$playbackState"
        )
        // Cleared on every state change; only the ready-and-playing branch sets it back to true.
        MediaLivePlayerManager.rendered=false
        when (playbackState) {
            // 缓冲中
            2 -> {
                businessCallback?.onBuffering()
            }
            // 空闲
            1 -> {
                isReady = false
            }
            // Reports the end, cancels the countdown, then reports ready again, in that order.
            5 -> {
                businessCallback?.onPlayEnd()
                cancelAutoEnterPlayPageJob()
                businessCallback?.onPlayReady()
            }
            // 就绪
            3 -> {
                businessCallback?.onPlayReady()
                isReady = true
                // When auto play is allowed, playWhenReady chooses between reporting success and
                // starting the countdown, or cancelling it and setting mStartTime to -1; otherwise
                // the player is paused.
                if(businessCallback == null || businessCallback.shouldAutoPlay()){
                    if (playWhenReady) {
                        // The start time is stamped only when a pause or completion has set it to
                        // -1, so repeated ready events keep the earlier stamp.
                        if (mStartTime == -1L) {
                            mStartTime = SystemClock.elapsedRealtime()
                        }
                        businessCallback.onPlaySuccess()
                        MediaLivePlayerManager.rendered = true
                        startAutoEnterPlayPageJob()
                    } else {
                        cancelAutoEnterPlayPageJob()
                        mStartTime = -1L
                    }
                }else{
                    videoPlayerWrapper?.playPause()
                }
            }
            // 播放完毕，从头开始
            4->{
                // Completion loops playback: the start time is set to -1, the position goes back
                // to 0 and the wrapper's policy starts again.
                mStartTime = -1
                videoPlayerWrapper?.seekTo(0)
                videoPlayerWrapper?.startPolicy()
            }
        }
    }

    override fun onTracksChanged(trackType: Int) {
        businessCallback.onTracksChanged()
        L.d("dev_test", "onTracksChanged")
    }




    override fun onADShowed(position: Int, showed: Boolean) {

    }

    override fun onCallRinging() {
    }
    override fun onCallOffHook() {
    }

    override fun onCallIdle() {
    }


    override fun onPlaySuppressed(suppressed: Boolean) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun slowSpeedDetection(isSlow: Boolean) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onBufferingUpdate(percent: Int): Int {
        return 0
    }

    override fun onPlaySuccess() {
    }

    fun interrupt(policy: InterruptPolicy?) {
    }

    fun onConnectStateChanged() {

    }
}
