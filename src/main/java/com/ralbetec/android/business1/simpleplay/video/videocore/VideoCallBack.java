/*
 * Turns player callbacks into calls on a ViewPlayListener. onPlayStateChanged maps playback states
 * 1 to 4 onto idle, buffering, playing-changed and completed calls. Along the way it keeps the
 * ready flag, the last playWhenReady value and a play start time. setPlayManager must be called
 * first, because state changes are dropped while the manager is null. Play failures and track
 * changes are forwarded, and several other callbacks are left empty. Subclasses must implement
 * slowSpeedDetection.
 */
package com.ralbetec.android.business1.simpleplay.video.videocore;

import android.os.SystemClock;

import logging.Logger;

import viewplay.ViewPlayListener;

import playerror.PlayError;

import playercallback.PlayInterrupt;
import playercallback.PlayerCallback;

import playermanager.VideoPlayerManager;

public abstract class VideoCallBack implements PlayerCallback {
    private ViewPlayListener mIViewPlayListener;
    private VideoPlayerManager mVideoPlayerManager;

    /**
     * -1 means no timed playing period is running; otherwise it holds the elapsedRealtime value at
     * which ready-and-playing began.
     */
    private long mStartTime = -1;
    /**
     * Set true at state 3 and false at state 1; buffering and ended leave it as it was.
     */
    private boolean isReady = false;

    private boolean mCurrentPlayWhenReady = false;

    public VideoCallBack(ViewPlayListener listener) {
        mIViewPlayListener = listener;
    }


    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        // Both the listener and the manager are required, so every state change is ignored until
        // setPlayManager has run.
        if (mIViewPlayListener == null || mVideoPlayerManager == null) {
            Logger.i("VideoCallBack", " vertical view listener or video play manager is null");
            return;
        }

        Logger.i("VideoCallBack", " playWhenReady = " + playWhenReady
                + " playbackState = " + playbackState);

        // Stored before the switch so onRenderedFirstFrame sees the latest value, even for unknown
        // states.
        mCurrentPlayWhenReady = playWhenReady;
        switch (playbackState) {
            case 1: // idle
                mIViewPlayListener.onIdle();
                isReady = false;
                break;
            case 2: // buffering
                mIViewPlayListener.onBuffering();
                break;
            case 3: // ready
                isReady = true;
                if (playWhenReady) {
                    // The start time is taken only on the first ready-and-playing report, so
                    // repeated ready reports do not restart the period.
                    if (mStartTime == -1) {
                        mStartTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    // Pausing while ready clears the start time, so the next play starts a new
                    // period.
                    if (mStartTime != -1) {
                        long currentTime = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
                        mStartTime = -1;
                    }
                }

                mIViewPlayListener.onPlayingChanged(playWhenReady);
                break;
            case 4: // ended
                mIViewPlayListener.onPlayCompleted();
                break;
            default:
        }
    }

    @Override
    public void onPlayFailed(int errorCode, PlayError error) {
        mIViewPlayListener.onPlayError(error);
    }

    @Override
    public void onADShowed(int currentId, boolean shown) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onPlaySuppressed(boolean need) {

    }

    @Override
    public void onTracksChanged(int type) {
        mIViewPlayListener.onTracksChanged(type);
    }

    @Override
    public int onBufferingUpdate(int percent) {
        // Always returns 0 for any percent.
        return 0;
    }

    @Override
    public void onPlaySuccess() {

    }

    @Override
    public void onRenderedFirstFrame() {
        if (mIViewPlayListener != null) {
            // Logs only when the last state change asked to play; the isReady flag is not
            // consulted.
            if (isStateReady()) {
                Logger.i("VideoCallBack", " onRenderedFirstFrame ");
            }
        }
    }

    /**
     * Returns the last playWhenReady flag, not the isReady field.
     */
    private boolean isStateReady() {
        return mCurrentPlayWhenReady;
    }

    @Override
    public void onCallOffHook() {

    }

    @Override
    public void onCallRinging() {

    }

    @Override
    public void onCallIdle() {

    }

    public void onConnectStateChanged() {

    }

    public void onSpeedMonitor(double speed, boolean instrument) {

    }

    @Override
    public abstract void slowSpeedDetection(boolean weak);

    public void interrupt(PlayInterrupt reason) {

    }

    public void setPlayManager(VideoPlayerManager playManager) {
        mVideoPlayerManager = playManager;
    }

    public boolean isReady() {
        return isReady;
    }
}
