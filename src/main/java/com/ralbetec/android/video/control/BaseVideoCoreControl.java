/*
 * Runs one playback session by pairing a video play control, and optionally an audio one, with a
 * mode control that decides which of them is current. Subclasses build both controls in the
 * constructor, and init must follow to hand them to the mode control and store the callback. Until
 * init runs, every method that goes through mModeControl fails. Most playback queries and commands
 * are forwarded to whichever control the mode control reports as current. Player events travel the
 * other way: the on* methods forward them to the callback, and based on play state they also turn
 * slow-speed detection on or off and start or release the logic control's interrupt timer.
 */
package com.ralbetec.android.video.control;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;

import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.ICommonResult;
import com.ralbetec.android.video.interfaces.ILogicControl;
import com.ralbetec.android.video.interfaces.IModeControl;
import com.ralbetec.android.video.interfaces.INetControl;
import com.ralbetec.android.video.interfaces.IPlayControl;
import com.ralbetec.android.video.interfaces.ITelephoneCallControl;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

import okhttp3.Call;

public abstract class BaseVideoCoreControl implements IVideoCoreControl {
    private static final String TAG = "BaseVideoCoreControl";
    private IVideoPlayCallback mVideoPlayCallback;
    private IPlayControl mAudioControl;
    private IPlayControl mVideoControl;
    private Context mContext;
    private IModeControl mModeControl;
    private ILogicControl mLogicControl;
    private InterruptPolicy currentInterruptPolicy;
    private INetControl mNetControl;

    public BaseVideoCoreControl(Context context) {
        this(context, true);
    }

    /**
     * The subclass factory methods run during construction, before any subclass fields are
     * initialized, so they must rely only on the context passed in. When enableAudioMode is false,
     * the audio control stays null and later switches to audio mode are ignored.
     */
    public BaseVideoCoreControl(Context context, boolean enableAudioMode) {
        mContext = context;
        mVideoControl = initVideoPlayControl(context);
        if (enableAudioMode) {
            mAudioControl = initAudioPlayControl(mContext);
        }
    }

    protected abstract IPlayControl initAudioPlayControl(Context context);

    protected abstract IPlayControl initVideoPlayControl(Context context);

    @Override
    public void change2AudioMode() {
        mModeControl.change2AudioMode();
    }

    @Override
    public void change2VideoMode() {
        mModeControl.change2VideoMode();
    }


    @Override
    public IPlayControl getAudioPlayControl() {
        return mModeControl.getAudioPlayControl();
    }

    @Override
    public InterruptPolicy getCurrentInterruptPolicy() {
        return currentInterruptPolicy;
    }

    @Override
    public IPlayControl getCurrentPlayControl() {
        return mModeControl.getCurrentPlayControl();
    }

    @Override
    public long getCurrentPosition() {
        return getCurrentPlayControl().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return getCurrentPlayControl().getDuration();
    }

    @Override
    public void getFrameAtTime(String urlPath, long timeUs, ICommonResult result) {
        IPlayControl playControl = getCurrentPlayControl();
        if (playControl != null) {
            playControl.getFrameAtTime(urlPath, timeUs, result);
        }
    }

    @Override
    public int getPlayMode() {
        return mModeControl.getPlayMode();
    }

    @Override
    public int getPlaybackState() {
        return getCurrentPlayControl().getPlaybackState();
    }

    @Override
    public IPlayControl getVideoPlayControl() {
        return mModeControl.getVideoPlayControl();
    }

    /**
     * Left empty and final on purpose; the controls are passed to the mode control in init, not
     * through this method.
     */
    @Override
    public final void initModeControl(IPlayControl videoControl, IPlayControl audioControl) {
    }

    @Override
    public void init(IModeControl modeControl, IVideoPlayCallback videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
        mModeControl = modeControl;
        // The controls built in the constructor are passed on here, so the mode control's current
        // control starts as the video one.
        mModeControl.initModeControl(mVideoControl, mAudioControl);
    }

    @Override
    public void initPlayer(View mVideoView) {
        getCurrentPlayControl().initPlayer(mVideoView);
    }

    @Override
    public void interrupt(InterruptPolicy policy) {
        // A null policy is ignored; the stored currentInterruptPolicy is not used here.
        if (policy != null) {
            policy.interrupt();
        }
    }

    @Override
    public boolean isAudioMode() {
        return mModeControl.isAudioMode();
    }

    @Override
    public boolean isBuffer() {
        return getCurrentPlayControl().isBuffer();
    }

    @Override
    public boolean isIdle() {
        return getCurrentPlayControl().isIdle();
    }

    @Override
    public boolean isInitialized() {
        return getCurrentPlayControl().isInitialized();
    }

    @Override
    public boolean isPause() {
        return getCurrentPlayControl().isPause();
    }

    @Override
    public boolean isPlaying() {
        return getCurrentPlayControl().isPlaying();
    }

    @Override
    public boolean isVideoMode() {
        return mModeControl.isVideoMode();
    }

    @Override
    public void onADShowed(int type, boolean isShow) {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onADShowed(type, isShow);
        }
    }

    @Override
    public void onConnectStateChanged() {

    }

    @CallSuper
    @Override
    public int onBufferingUpdate(int timeMs) {
        if (mVideoPlayCallback != null) {
            return mVideoPlayCallback.onBufferingUpdate(timeMs);
        }
        return 0;
    }

    @Override
    public void onCallIdle() {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onCallIdle();
        }
    }

    @Override
    public void onCallOffHook() {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onCallOffHook();
        }
    }

    @Override
    public void onCallRinging() {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onCallRinging();
        }
    }

    /**
     * Turns off slow-speed detection and stops the logic control's timer, so no interrupt
     * countdown continues across a player change.
     */
    @CallSuper
    @Override
    public void onChangePlayer() {
        slowSpeedDetection(false);
        if (mLogicControl != null) {
            mLogicControl.release();
        }
    }

    /**
     * @param isLoading 是否正在缓冲
     */
    @CallSuper
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onLoadingChanged(isLoading);
        }
    }

    @CallSuper
    @Override
    public void onPlayFailed(int from, VideoException e) {
        slowSpeedDetection(false);
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onPlayFailed(from, e);
        }
    }

    /**
     * Any buffering event (state 2) first turns slow-speed detection on. Only a playing, ready
     * pair (play=true, state 3) then turns detection off and starts the interrupt countdown. Every
     * other pair releases the logic control. For example, play=true with state 2 leaves detection
     * on and releases the timer, while play=false with state 3 also releases it.
     */
    @CallSuper
    @Override
    public void onPlayStateChanged(boolean play, int playbackState) {
        // 2 = buffering, 3 = ready
        if (playbackState == 2) {
            slowSpeedDetection(true);
        }
        if (play && playbackState == 3) {
            slowSpeedDetection(false);
            if (mLogicControl != null) {
                // start may return the policy that is already running instead of choosing a new
                // one, so getCurrentInterruptPolicy reports whichever policy is actually being
                // counted down.
                currentInterruptPolicy = mLogicControl.start();
            }
        } else {
            if (mLogicControl != null) {
                mLogicControl.release();
            }
        }
        if (mVideoPlayCallback != null) {
            // The callback is notified last, after detection and the timer have already been
            // updated for the new state.
            mVideoPlayCallback.onPlayStateChanged(play, playbackState);
        }
    }

    @Override
    public void onPlaySuccess() {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onPlaySuccess();
        }
    }

    @Override
    public void onPlaySuppressed(boolean playToEndOfStream) {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onPlaySuppressed(playToEndOfStream);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onRenderedFirstFrame();
        }
    }

    @Override
    public void onTracksChanged(int from) {
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.onTracksChanged(from);
        }
    }

    @Override
    public void playLocalPlayer(String playUrl, boolean isStart) {
        // Explicit play and prepare commands reset slow-speed detection first, so a check started
        // by an earlier buffering event does not carry over to the new request.
        slowSpeedDetection(false);
        getCurrentPlayControl().playLocalPlayer(playUrl, isStart);
    }

    @Override
    public void playPause() {
        slowSpeedDetection(false);
        getCurrentPlayControl().playPause();
    }

    @Override
    public void playPrepare(String playUrl, int playAdState) {
        // Defaults requestCDN to false.
        playPrepare(playUrl, playAdState, false);
    }

    @Override
    public void playPrepare(String playUrl, int playAdState, boolean requestCDN) {
        slowSpeedDetection(false);
        playPrepareInternal(playUrl, null, playAdState, requestCDN);
    }

    @Override
    public void playPrepareSDK(String playUrl, String playExtra) {
        playPrepareSDK(playUrl, playExtra, false);
    }

    @Override
    public void playPrepareSDK(String playUrl, String playExtra, boolean requestCDN) {
        slowSpeedDetection(false);
        // The SDK path always passes ad state 1 to playPrepareInternal, and it passes playExtra
        // through, whereas playPrepare passes null for it.
        playPrepareInternal(playUrl, playExtra, 1, requestCDN);
    }

    protected abstract void playPrepareInternal(String playUrl, String playExtra, int playAdState);

    protected abstract void playPrepareInternal(String playUrl, String playExtra, int playAdState, boolean requestCDN);

    @Override
    public void playStart() {
        getCurrentPlayControl().playStart();
    }

    @Override
    public void playStop() {
        slowSpeedDetection(false);
        getCurrentPlayControl().playStop();
    }

    /**
     * Releases both controls whatever the current mode is, after stopping detection and the
     * interrupt timer. The controls, mode control and callback stay assigned.
     */
    @Override
    public void releasePlayer() {
        slowSpeedDetection(false);
        if (mLogicControl != null) {
            mLogicControl.release();
        }
        if (getVideoPlayControl() != null) {
            getVideoPlayControl().releasePlayer();
        }
        if (getAudioPlayControl() != null) {
            getAudioPlayControl().releasePlayer();
        }

    }

    @Override
    public void resetPlayState() {
        getCurrentPlayControl().resetPlayState();
    }

    @Override
    public void seekTo(long timeMs) {
        getCurrentPlayControl().seekTo(timeMs);

    }

    @Override
    public void setBackPlayStartEnable(boolean isBackPlayStartEnable) {
        getCurrentPlayControl().setBackPlayStartEnable(isBackPlayStartEnable);
    }

    @Override
    public void setLogicControl(ILogicControl logicControl) {
        mLogicControl = logicControl;
    }


    @Override
    public void setNetControl(INetControl netControl) {
        // Only stored; no other method in this class reads it.
        mNetControl = netControl;
    }

    @Override
    public void setPlaybackSpeed(float pSpeed) {
        getCurrentPlayControl().setPlaybackSpeed(pSpeed);
    }

    @Override
    public void setTelephoneControl(ITelephoneCallControl telephoneControl) {

    }

    @Override
    public void setVideoPlayCallback(IVideoPlayCallback videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    @Override
    public void slowSpeedDetection(boolean isCheck) {
        // Slow-speed detection is carried out by the callback; without a callback, these calls
        // have no effect.
        if (mVideoPlayCallback != null) {
            mVideoPlayCallback.slowSpeedDetection(isCheck);
        }
    }

    @Override
    public void startPreLoadFrame(boolean enable) {
        // Null-checked, unlike most forwarding methods, so it does nothing when the mode control
        // has no current control.
        IPlayControl playControl = getCurrentPlayControl();
        if (playControl != null) {
            playControl.startPreLoadFrame(enable);
        }
    }

    @Override
    public void initPlayer(View mVideoView, Call.Factory mFactory) {
        getCurrentPlayControl().initPlayer(mVideoView, mFactory);
    }
}
