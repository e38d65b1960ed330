/*
 * Module facade over video playback. init builds the shared logic control and network control,
 * plus an ExoVideoCoreControl that the policy control registers under type 1. Almost every
 * playback method forwards to whichever core control the policy control currently selects, so init
 * must run first, and changePlayer switches that selection. A change in connection state resets
 * the interrupt logic and is then passed on to a listener set by the caller. onDestroy releases
 * the player, the network control and the logic, in that order.
 */
package com.ralbetec.android.video;

import android.content.Context;
import android.view.View;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplFactory;
import com.ralbetec.android.base.log.BaseLogger;
import com.ralbetec.android.video.control.InterruptLogicControl;
import com.ralbetec.android.video.control.NetControlImpl;
import com.ralbetec.android.video.control.PolicyControlImpl;
import com.ralbetec.android.video.control.TelephoneControl;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.android.video.interfaces.ConnectStateChangeListener;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;
import com.ralbetec.android.video.interfaces.InterruptCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.android.video.interfaces.LogicControl;
import com.ralbetec.android.video.interfaces.NetControl;
import com.ralbetec.android.video.interfaces.PolicyControl;
import com.ralbetec.android.video.interfaces.VideoModuleCallback;
import com.ralbetec.android.video.interfaces.VideoPlayCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class BBVideoModule extends BaseModule implements VideoModuleCallback {
    private static final String TAG = "BBVideoModule";
    /**
     * Held weakly so the module does not keep the callback's owner alive; getCallBack returns null
     * once it is collected or before setVideoPlayCallBack runs.
     */
    private WeakReference<VideoPlayCallback> mVideoPlayCallback;

    private LogicControl mLogicControl;
    private NetControl mNetControl;
    private PolicyControl mPolicyControl;

    public BBVideoModule(Context context, boolean isDebug) {
        super(context, isDebug);
        // Copies the flag into a static field of VideoModuleConfig, so it is shared by every
        // reader of that config and the last module constructed sets it.
        VideoModuleConfig.isDebug = isDebug;
    }

    /**
     * Must run before the other methods, which dereference mPolicyControl, mLogicControl and
     * mNetControl without null checks.
     */
    public void init() {
        mPolicyControl = new PolicyControlImpl();

        mLogicControl = new InterruptLogicControl();
        // The default interrupt callback delegates to InterruptPolicy.interrupt;
        // setInterruptCallback replaces it.
        mLogicControl.setInterruptPolicy(InterruptPolicy::interrupt);
        mNetControl = new NetControlImpl();
        mNetControl.setOnConnectStateChangedListener(() -> BBVideoModule.this.onConnectStateChanged());
        TelephoneControl telephoneVideoCoreControl = new TelephoneControl();

        IVideoCoreControl videoCoreControl = new ExoVideoCoreControl(mContext);
        // The callback given here is whatever getCallBack returns at this moment;
        // setVideoPlayCallBack later hands the real callback to the current control.
        videoCoreControl.init(new ExoModeControl(), getCallBack());
        videoCoreControl.setLogicControl(mLogicControl);
        videoCoreControl.setNetControl(mNetControl);
        videoCoreControl.setTelephoneControl(telephoneVideoCoreControl);
        // Type 1 is the type that isNativeVideo checks for.
        mPolicyControl.setControl(1, videoCoreControl);


    }

    /**
     * Registers another core control under a type; it shares the logic and network controls, but
     * unlike the type-1 control it gets no telephone control and no init call here.
     */
    public void initControl(int type, IVideoCoreControl videoCoreControl) {
        videoCoreControl.setLogicControl(mLogicControl);
        videoCoreControl.setNetControl(mNetControl);
        mPolicyControl.setControl(type, videoCoreControl);
    }


    public void networkChanged() {


    }

    private void onConnectStateChanged() {
        BaseLogger.log(TAG, "onConnectStateChanged");
        // The logic state is reset before the listener runs, so the listener sees the reset state;
        // with no listener set, only the reset happens.
        mLogicControl.resetState();
        if (onConnectStateChangeListener != null) {
            onConnectStateChangeListener.onConnectStateChanged();
        }
    }

    public void setInterruptCallback(InterruptCallback callback) {
        mLogicControl.setInterruptPolicy(callback);
    }

    public void addNetworkInterruptPolicy(InterruptPolicy policy) {
        mLogicControl.addNetworkPolicy(policy);
    }

    public void addInterruptPolicy(InterruptPolicy... policy) {
        mLogicControl.addInterruptPolicies(policy);
    }

    public void releaseLogic() {
        mLogicControl.release();
    }

    /**
     * Only the control that is current at this moment receives the callback; a control selected
     * later by changePlayer does not get it here. Each call also runs init on the network control
     * again.
     */
    public void setVideoPlayCallBack(VideoPlayCallback callBack) {
        mVideoPlayCallback = new WeakReference<>(callBack);
        mPolicyControl.getCurrentControl().setVideoPlayCallback(mVideoPlayCallback.get());
        mNetControl.init(mContext, getCallBack());

    }


    public void onPause() {
        mPolicyControl.getCurrentControl().onPause();
    }

    public void onResume() {
        mPolicyControl.getCurrentControl().onResume();
    }

    public void playLocalVideo(String localPath) {
        mPolicyControl.getCurrentControl().playLocalVideo(localPath);
    }


    @Override
    public void playPause() {
        mPolicyControl.getCurrentControl().playPause();
    }


    @Override
    public void playPrepare(String videoUrl, int videoCountType) {
        mPolicyControl.getCurrentControl().playPrepare(videoUrl, videoCountType);
    }

    public void playPrepareSDK(String URL, String videoTitle) {
        mPolicyControl.getCurrentControl().playPrepareSDK(URL, videoTitle);
    }

    public void playPrepareSDK(String URL, String videoTitle, boolean z) {
        mPolicyControl.getCurrentControl().playPrepareSDK(URL, videoTitle, z);
    }

    @Override
    public void playPrepare(String videoUrl, int videoCountType, boolean z) {
        mPolicyControl.getCurrentControl().playPrepare(videoUrl, videoCountType, z);
    }

    @Override
    public void playPrepare(String videoUrl, String s1, int videoCountType) {
        mPolicyControl.getCurrentControl().playPrepare(videoUrl, s1, videoCountType);
    }

    @Override
    public void playPrepare(String videoUrl, String s1, int videoCountType, boolean z) {
        mPolicyControl.getCurrentControl().playPrepare(videoUrl, s1, videoCountType, z);
    }


    @Override
    public void playStart() {
        mPolicyControl.getCurrentControl().playStart();
    }

    @Override
    public void playStop() {
        mPolicyControl.getCurrentControl().playStop();
    }

    @Override
    public void release() {
        // Releases only the player; the network control and the logic are released in onDestroy.
        releasePlayer();
    }

    @Override
    public void releasePlayer() {
        mPolicyControl.releasePlayer();
    }

    @Override
    public void seekTo(long position) {
        mPolicyControl.getCurrentControl().seekTo(position);
    }


    @Override
    public void initPlayer(View videoView) {
        mPolicyControl.getCurrentControl().initPlayer(videoView);
    }

    @Override
    public void initPlayer(View videoView, Call.Factory factory) {
        mPolicyControl.getCurrentControl().initPlayer(videoView, factory);
    }


    public void change2VideoMode() {
        mPolicyControl.getCurrentControl().change2VideoMode();
    }

    public void change2AudioMode() {
        mPolicyControl.getCurrentControl().change2AudioMode();
    }


    @Override
    public boolean isBuffer() {
        return mPolicyControl.getCurrentControl().isBuffer();
    }

    @Override
    public boolean isIdle() {
        return mPolicyControl.getCurrentControl().isIdle();
    }

    @Override
    public boolean isInitialized() {
        return mPolicyControl.getCurrentControl().isInitialized();
    }

    @Override
    public boolean isPause() {
        return mPolicyControl.getCurrentControl().isPause();
    }

    @Override
    public boolean isPlaying() {
        return mPolicyControl.getCurrentControl().isPlaying();
    }

    @Override
    public long getDuration() {
        return mPolicyControl.getCurrentControl().getDuration();
    }

    @Override
    public int getPlaybackState() {
        return mPolicyControl.getCurrentControl().getPlaybackState();
    }

    @Override
    public void resetPlayState() {
        mPolicyControl.getCurrentControl().resetPlayState();
    }

    @Override
    public long getCurrentPosition() {
        return mPolicyControl.getCurrentControl().getCurrentPosition();
    }

    public boolean isAudioMode() {
        return mPolicyControl.getCurrentControl().isAudioMode();
    }

    public boolean isVideoMode() {
        return mPolicyControl.getCurrentControl().isVideoMode();
    }


    public boolean canPlay() {
        return mLogicControl.canPlay();
    }

    public InterruptPolicy start() {
        return mLogicControl.start();
    }

    /**
     * These checks compare the current type with fixed numbers 1 to 4; this class itself registers
     * only type 1, and other types come through initControl.
     */
    public boolean isNativeVideo() {
        return mPolicyControl.getCurrentType() == 1;
    }

    public boolean isYoukuVideo() {
        return mPolicyControl.getCurrentType() == 2;
    }

    public boolean isMangoVideo() {
        return mPolicyControl.getCurrentType() == 3;
    }

    public boolean isIjkVideo() {
        return mPolicyControl.getCurrentType() == 4;
    }

    /**
     * Returns true only if the control selected afterwards exists and is initialized. Asking for
     * the current type skips the switch and only reports that control's state. Asking for type 2
     * while on type 1 first calls onChangePlayer on the type-1 control and then switchType(2); if
     * the switch fails, the result is false.
     */
    public boolean changePlayer(int playerType) {
        boolean isChanged = false;
        IVideoCoreControl currentControl = mPolicyControl.getCurrentControl();
        int oldType = mPolicyControl.getCurrentType();
        if (playerType != oldType) {
            if (currentControl != null) {
                currentControl.onChangePlayer();
            }
            isChanged = mPolicyControl.switchType(playerType);

            if (!isChanged) {

                return false;
            }
        }
        currentControl = mPolicyControl.getCurrentControl();

        return currentControl != null && currentControl.isInitialized();
    }


    private VideoPlayCallback getCallBack() {
        return mVideoPlayCallback != null ? mVideoPlayCallback.get() : null;
    }

    @Override
    public String desc() {
        if (isDebug) {
            return "";
        }
        return null;
    }


    public IVideoCoreControl getVideoCoreControl(int type) {
        return mPolicyControl.getControl(type);
    }

    /**
     * Player first, then the network control (if init created it), then the interrupt logic.
     */
    public void onDestroy() {
        releasePlayer();
        if (mNetControl != null) {
            mNetControl.release();
        }
        releaseLogic();

    }

    /**
     * Set through setOnConnectStateChangedListener; while it is null, connection changes only
     * reset the logic state.
     */
    private ConnectStateChangeListener onConnectStateChangeListener;

    @Override
    public void setOnConnectStateChangedListener(ConnectStateChangeListener listener) {
        onConnectStateChangeListener = listener;
    }

    @Override
    public Object getIModuleImpl() {
        // The module hands itself to ModuleImplFactory, which builds the object that is returned.
        return ModuleImplFactory.create(this);
    }
    @Override
    public String getModuleName() {
        return "video";
    }
    @Override
    public int getModuleVersion() {
        // Reported as 10000; listDependencies returns null rather than an empty array.
        return 10000;
    }
    @Override
    public String[] listDependencies() {
        return null;
    }
}
