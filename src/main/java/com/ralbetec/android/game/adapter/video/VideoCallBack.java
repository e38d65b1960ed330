/*
 * Turns player callbacks into VideoStateBean notices for java.util.Observable observers, each
 * tagged with a numeric code and sometimes the duration or error text. Playback state 3 sends 203
 * with the duration and marks the player ready; 5 sends 204 and also marks it ready; 4 sends 206.
 * State 2 sends 202 with the duration only once ready, so buffering before the first ready state
 * is silent. Track changes while buffering send 201 with the duration, and failures send 205 with
 * the exception message. reset clears the ready flag for the next video, and the other callbacks
 * only log.
 */
package com.ralbetec.android.game.adapter.video;

import com.ralbetec.android.game.adapter.video.bean.VideoStateBean;

import java.util.Observable;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.video.exception.VideoException;

import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.manager.wrapper.video.IPlayerWrapper;

public class VideoCallBack extends Observable implements IVideoPlayCallback {

    private static final String TAG = "自研--" + VideoCallBack.class.getSimpleName();
    /**
     * Read without a null check for states 2 and 3 and for track changes, so it must be set before
     * those callbacks arrive.
     */
    private IPlayerWrapper bbVideoManager;
    /**
     * Becomes true on state 3 or 5 and stays true until reset, which gates the 202 notice.
     */
    private boolean isReady;

    /**
     * The player whose duration and state the notices carry; set before it plays.
     */
    void setVideoManager(IPlayerWrapper videoManager) {
        this.bbVideoManager = videoManager;
    }

    /**
     * 通知事件回调出去
     */
    public void notifyDataChange(VideoStateBean event) {
        // Observable notifies only after setChanged, and notifyObservers clears the flag again, so
        // each notice needs its own setChanged.
        setChanged();
        notifyObservers(event);
    }

    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        showLog(" [onPlayStateChanged] playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        // 播放状态：2 缓冲中，3 就绪，4 结束，5 播放被抑制
        switch (playbackState) {
            case 2:
                // For the sequence 2, 3, 2, the first 2 is silent, 3 sends 203, and the second 2
                // sends 202.
                if (isReady) {
                    notifyDataChange(new VideoStateBean().setStateWhat(202).setStateArgs(bbVideoManager.getDuration()));
                }
                break;
            case 4:
                notifyDataChange(new VideoStateBean().setStateWhat(206));
                break;
            case 3:
                isReady = true;
                notifyDataChange(new VideoStateBean().setStateWhat(203).setStateArgs(bbVideoManager.getDuration()));
                break;
            case 5:
                isReady = true;
                notifyDataChange(new VideoStateBean().setStateWhat(204));
                break;
        }
    }

    @Override
    public void onTracksChanged(int playbackState) {
        // The argument is ignored; the player's own current state decides whether 201 is sent.
        if (bbVideoManager.getPlaybackState() == 2) {
            showLog(" [onTracksChanged] " + bbVideoManager.getDuration());
            notifyDataChange(new VideoStateBean().setStateWhat(201).setStateArgs(bbVideoManager.getDuration()));
        }
    }

    /**
     * Clears only the ready flag; observers and the player stay attached.
     */
    public void reset() {
        isReady = false;
    }

    private void showLog(String msg) {
        L.debug(TAG, msg);
    }


    @Override
    public void onPlayFailed(int errorType, VideoException playException) {
        showLog(" [onPlayFailed] failMsg = " + playException.getMessage());
        // The exception message travels as the notice's args, and the error type is not passed on.
        notifyDataChange(new VideoStateBean().setStateWhat(205).setStateArgs(playException.getMessage()));
    }

    @Override
    public void onRenderedFirstFrame() {
        showLog(" [onRenderedFirstFrame] ");
    }

    @Override
    public void onPlaySuccess() {
        showLog(" [onPlaySuccess] ");
    }

    @Override
    public void onPlaySuppressed(boolean playSuppressed) {
        showLog(" [onPlaySuppressed] isSuppressed = " + playSuppressed);
    }

    /**
     * Only logs; no notice is sent for an interrupt.
     */
    public void interrupt(InterruptPolicy videoInterrupt) {
        showLog(" [interrupt] ");
    }

    public void onConnectStateChanged() {
        showLog(" [onConnectStateChanged] ");
    }

    @Override
    public void onADShowed(int showAdType, boolean isShowAd) {
        showLog(" [onADShowed] ");
    }

    @Override
    public int onBufferingUpdate(int bufferPercentage) {
        showLog(" [onBufferingUpdate] percent = " + bufferPercentage);
        // Returns 0 whatever the percentage is, and sends no notice for buffering progress.
        return 0;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        showLog(" [onLoadingChanged] isLoading = " + isLoading);
    }

    @Override
    public void onCallOffHook() {
        // The phone-call state callbacks only log and send no notice.
        showLog(" [onCallOffHook] ");
    }

    @Override
    public void onCallRinging() {
        showLog(" [onCallRinging] ");
    }

    @Override
    public void onCallIdle() {
        showLog(" [onCallIdle] ");
    }

    @Override
    public void slowSpeedDetection(boolean slowSpeed) {

    }


}
