/*
 * Facade that forwards playback calls to whichever core controller a policy control currently
 * marks as current. create builds the wrapper and runs init. init makes the policy control and the
 * interrupt logic, registers telephone and network listeners with the play callback, and then
 * attachControl hands all of them to the core controller and stores it under mode 1. Most
 * forwarding methods first check for a current controller and otherwise do nothing or return a
 * fixed default. Interrupts from the logic control and network changes flow back through two inner
 * classes to the current controller and an optional outside listener.
 */
package com.ralbetec.android.video.manager.wrapper;

import android.content.Context;
import android.view.View;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.video.control.BasePolicyControl;
import com.ralbetec.android.video.control.LogicControlImpl;
import com.ralbetec.android.video.control.NetControlImpl;
import com.ralbetec.android.video.control.TelephoneCallControlImpl;
import com.ralbetec.android.video.interfaces.ICommonResult;
import com.ralbetec.android.video.interfaces.IInterruptCallback;
import com.ralbetec.android.video.interfaces.ILogicControl;
import com.ralbetec.android.video.interfaces.IModeControl;
import com.ralbetec.android.video.interfaces.INetControl;
import com.ralbetec.android.video.interfaces.IPolicyControl;
import com.ralbetec.android.video.interfaces.ITelephoneCallControl;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;
import com.ralbetec.android.video.manager.wrapper.video.IPlayerWrapper;

import okhttp3.Call;

/**
 * 播放器门面包装器
 */
public class VideoPlayerWrapper implements IPlayerWrapper {
    /**
     * Log tag for debug output, also readable inside the package through getTag.
     */
    private static final String TAG = "VideoPlayerWrapper";
    /**
     * Created in init; holds core controllers by mode and reports the current one. create always
     * runs init, so this is set for any wrapper built that way.
     */
    private IPolicyControl policyControl;
    private final Context context;
    /**
     * These three controls are built in init and passed to the core controller in attachControl.
     */
    private INetControl netControl;
    private ILogicControl logicControl;
    private ITelephoneCallControl telephoneControl;
    /**
     * Optional outside listener; may stay null, which the network callback checks before calling
     * it.
     */
    private OnConnectStateChangedListener connectStateListener;
    /**
     * Callback shared with the core controller and the network and telephone controls;
     * updateVideoPlayCallback replaces it in all three.
     */
    private IVideoPlayCallback videoPlayCallback;

    /**
     * Private, so instances come only from create; the constructor alone leaves every control
     * null.
     */
    private VideoPlayerWrapper(Context context, IVideoPlayCallback videoPlayCallback) {
        this.context = context;
        this.videoPlayCallback = videoPlayCallback;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Builds and initialises in one step, so the core controller is registered under mode 1 before
     * the wrapper is returned.
     */
    public static VideoPlayerWrapper create(Context context, IVideoCoreControl videoCoreControl, IModeControl modeControl, IVideoPlayCallback videoPlayCallback) {
        VideoPlayerWrapper wrapper = new VideoPlayerWrapper(context, videoPlayCallback);
        wrapper.init(videoCoreControl, modeControl);
        return wrapper;
    }

    /**
     * Needs init to have built the logic, network and telephone controls first, or null would be
     * passed to the core controller.
     */
    private void attachControl(IVideoCoreControl videoCoreControl, IModeControl modeControl) {
        // 模式控制，模式选择
        videoCoreControl.init(modeControl, videoPlayCallback);
        videoCoreControl.setLogicControl(logicControl);
        videoCoreControl.setNetControl(netControl);
        videoCoreControl.setTelephoneControl(telephoneControl);
        // The core controller is stored under mode 1, the value isDefaultMode compares against.
        policyControl.setControl(1, videoCoreControl);
    }

    /**
     * The mode switches do nothing when no controller is current.
     */
    public void change2AudioMode() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().change2AudioMode();
    }

    public void change2VideoMode() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().change2VideoMode();
    }

    /**
     * Both policy adders go to the logic control, whose interrupts reach the current controller
     * through InterruptCallbackImpl.
     */
    public void addInterruptPolicies(InterruptPolicy... interruptPolicies) {
        logicControl.addPolicies(interruptPolicies);
    }

    public void addInterruptPolicy(InterruptPolicy interruptPolicy) {
        logicControl.addPolicy(interruptPolicy);
    }

    /**
     * Position and duration both fall back to 0 when no controller is current.
     */
    @Override
    public long getCurrentPosition() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().getDuration();
        }
        return 0;
    }

    /**
     * 获取某个时间点对应的帧
     */
    @Override
    public void getFrameAtTime(final String videoInfo, final long timeUs, ICommonResult playImageListener) {
        if (policyControl.getCurrentControl() != null) {
            policyControl.getCurrentControl().getFrameAtTime(videoInfo, timeUs, playImageListener);
        }
    }

    /**
     * Reports state 1 when there is no current controller to ask.
     */
    @Override
    public int getPlaybackState() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().getPlaybackState();
        }
        return 1;
    }

    /**
     * Read from the logic control, not from the current controller.
     */
    public boolean isInterrupted() {
        return logicControl.isInterrupted();
    }

    /**
     * Makes the controller registered for mode current and reports whether it is ready. When mode
     * differs, the old controller gets onChangePlayer before selectMode runs, so a failed select
     * returns false after that notice was already sent. Example: current mode 1, request 1,
     * nothing switches and the result is the existing controller's isInitialized; request 2 with
     * selectMode succeeding returns the new controller's isInitialized.
     */
    public boolean changeMode(int mode) {
        IVideoCoreControl control = policyControl.getCurrentControl();
        if (policyControl.getCurrentMode() != mode) {
            // 切换前通知当前控制器
            if (control != null) {
                control.onChangePlayer();
            }
            if (!policyControl.selectMode(mode)) {
                return false;
            }
            control = policyControl.getCurrentControl();
        }
        // A null controller after switching counts as not ready.
        return control != null && control.isInitialized();
    }

    /**
     * Both overloads skip the view setup when no controller is current.
     */
    @Override
    public void initPlayer(View surfaceView) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().initPlayer(surfaceView);
    }

    @Override
    public void initPlayer(View surfaceView, Call.Factory factory) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().initPlayer(surfaceView, factory);
    }

    /**
     * isAudioMode and isVideoMode both return false without a controller, so both can be false at
     * once.
     */
    public boolean isAudioMode() {
        if (policyControl.getCurrentControl() == null) {
            return false;
        }
        return policyControl.getCurrentControl().isAudioMode();
    }

    @Override
    public boolean isBuffer() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().isBuffer();
        }
        return false;
    }

    /**
     * Unlike the other state flags, this reports true with no controller, so a missing player
     * counts as idle.
     */
    @Override
    public boolean isIdle() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().isIdle();
        }
        return true;
    }

    /**
     * False whenever no controller is current.
     */
    @Override
    public boolean isInitialized() {
        return policyControl.getCurrentControl() != null && policyControl.getCurrentControl().isInitialized();
    }

    @Override
    public boolean isPause() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().isPause();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (policyControl.getCurrentControl() != null) {
            return policyControl.getCurrentControl().isPlaying();
        }
        return false;
    }

    public boolean isVideoMode() {
        if (policyControl.getCurrentControl() == null) {
            return false;
        }
        return policyControl.getCurrentControl().isVideoMode();
    }

    /**
     * Read straight from the policy control; isDefaultMode compares it with 1.
     */
    public int getCurrentMode() {
        return policyControl.getCurrentMode();
    }

    /**
     * 初始化各控制模块
     */
    public void init(IVideoCoreControl videoCoreControl, IModeControl modeControl) {
        // Every control is built before attachControl runs, so none is passed on as null.
        policyControl = new BasePolicyControl();
        logicControl = new LogicControlImpl();
        // Routes interrupts from the logic control to whichever controller is current when an
        // interrupt happens.
        logicControl.setInterruptCallback(new InterruptCallbackImpl());
        // 拔打电话监听
        telephoneControl = new TelephoneCallControlImpl();
        // Telephone and network controls both get the play callback; the network one also reports
        // connection changes to ConnectStateChangedListener.
        telephoneControl.register(context, videoPlayCallback);
        // 网络监听
        netControl = new NetControlImpl();
        netControl.register(context, videoPlayCallback);
        netControl.setOnConnectStateChangedListener(new ConnectStateChangedListener());

        // Runs last, so the controls above already exist when handed over.
        attachControl(videoCoreControl, modeControl);
    }

    /**
     * Mode 1 is the mode attachControl registers the core controller under.
     */
    public boolean isDefaultMode() {
        return getCurrentMode() == 1;
    }

    /**
     * Releases the player, then unregisters network and telephone listeners, then the interrupt
     * logic; each step is skipped if its control is null.
     */
    public void release() {
        if (policyControl != null) {
            policyControl.releasePlayer();
        }
        if (netControl != null) {
            netControl.unregister();
        }
        if (telephoneControl != null) {
            telephoneControl.unregister(context);
        }
        releaseLogic();
    }

    /**
     * Public, so the interrupt logic can be released on its own while the player and listeners
     * stay in place.
     */
    public void releaseLogic() {
        if (logicControl == null) {
            return;
        }
        logicControl.release();
    }

    /**
     * Looks up the current controller at interrupt time instead of holding one, so interrupts
     * follow mode switches.
     */
    private class InterruptCallbackImpl implements IInterruptCallback {
        @Override
        public void interrupt(InterruptPolicy policy) {
            if (policyControl.getCurrentControl() == null) {
                return;
            }
            policyControl.getCurrentControl().interrupt(policy);
        }
    }

    /**
     * 网路变化
     */
    private class ConnectStateChangedListener implements OnConnectStateChangedListener {
        @Override
        public void onConnectStateChanged() {
            L.debugWithTag(TAG, "onConnectStateChanged");
            // The logic control is reset before the outside listener runs, so that listener
            // observes the reset state.
            logicControl.resetOnConnect();
            if (connectStateListener != null) {
                connectStateListener.onConnectStateChanged();
            }
        }
    }

    /**
     * Swaps the callback in the current controller and registers it again with the network and
     * telephone controls. Needs a current controller, since that one is called without a null
     * check.
     */
    public void updateVideoPlayCallback(IVideoPlayCallback videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
        policyControl.getCurrentControl().setVideoPlayCallback(videoPlayCallback);
        netControl.register(context, videoPlayCallback);
        telephoneControl.register(context, videoPlayCallback);
    }

    /**
     * This and the play methods below forward to the current controller and do nothing without
     * one.
     */
    @Override
    public void playLocalPlayer(String localUrl, boolean isOnlyPlayByPlayer) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playLocalPlayer(localUrl, isOnlyPlayByPlayer);
    }

    @Override
    public void playPause() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playPause();
    }

    @Override
    public void playPrepare(String videoInfo, int progress, boolean isOnlyPlayByPlayer) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playPrepare(videoInfo, progress, isOnlyPlayByPlayer);
    }

    /**
     * Not part of IPlayControl; uses the core controller's shorter overload that takes no
     * player-only flag.
     */
    public void playPrepare(String videoInfo, int progress) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playPrepare(videoInfo, progress);
    }

    @Override
    public void playStart() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playStart();
    }

    @Override
    public void playStop() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().playStop();
    }

    /**
     * Asks the logic control to trigger its policies and returns the policy its start gives back.
     */
    public InterruptPolicy startPolicy() {
        return logicControl.start();
    }

    /**
     * Releases everything, not only the player: listeners and interrupt logic go too, exactly as
     * in release.
     */
    @Override
    public void releasePlayer() {
        release();
    }

    @Override
    public void resetPlayState() {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().resetPlayState();
    }

    @Override
    public void seekTo(long msec) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().seekTo(msec);
    }

    @Override
    public void setBackPlayStartEnable(boolean isBackPlayStartEnable) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().setBackPlayStartEnable(isBackPlayStartEnable);
    }

    /**
     * Only stores the listener; it runs after each network change, once the logic control has been
     * reset.
     */
    @Override
    public void setOnConnectStateChangedListener(OnConnectStateChangedListener connectStateListener) {
        this.connectStateListener = connectStateListener;
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        if (policyControl.getCurrentControl() == null) {
            return;
        }
        policyControl.getCurrentControl().setPlaybackSpeed(playbackSpeed);
    }

    /**
     * Skipped without a current controller, like the other forwarding calls.
     */
    @Override
    public void startPreLoadFrame(boolean needStartPreLoad) {
        if (policyControl.getCurrentControl() != null) {
            policyControl.getCurrentControl().startPreLoadFrame(needStartPreLoad);
        }
    }

}
