/*
 * Forwards player calls to whichever core the policy control reports as current. init builds the
 * policy, logic and net controls and places an Exo-backed core under key 1. That core shares the
 * same logic and net control instances. When the connection changes, the logic state is reset
 * first and then the optional outside listener is told. Before init, or while no core is current,
 * queries return 0, 1 or false, and commands do nothing.
 */
package com.ralbetec.android.video;

import android.content.Context;
import android.view.View;

import com.ralbetec.android.video.control.BasePolicyControl;
import com.ralbetec.android.video.control.LogicControlImpl;
import com.ralbetec.android.video.control.NetControlImpl;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.android.video.interfaces.ICommonResult;
import com.ralbetec.android.video.interfaces.ILogicControl;
import com.ralbetec.android.video.interfaces.INetControl;
import com.ralbetec.android.video.interfaces.IPolicyControl;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener;
import com.ralbetec.android.video.manager.wrapper.video.IPlayerWrapper;

import okhttp3.Call;

public class BBVideoCoreControl implements IPlayerWrapper {
    private IPolicyControl policyControl;
    private INetControl netControl;
    private ILogicControl logicControl;
    /**
     * May be null; it is read each time the connection changes, so it can be set before or after
     * init.
     */
    private OnConnectStateChangedListener connectStateListener;
    private final Context context;
    private final IVideoPlayCallback playCallback;

    public BBVideoCoreControl(Context context, IVideoPlayCallback playCallback) {
        this.context = context;
        this.playCallback = playCallback;
    }

    /**
     * Builds the controls and registers the Exo core under mode 1; must run before initPlayer.
     */
    public void init() {
        policyControl = new BasePolicyControl();
        logicControl = new LogicControlImpl();
        // The current core is looked up when an interrupt arrives, not when init runs, so the
        // interrupt reaches whichever core is active at that moment.
        logicControl.setInterruptCallback(policy -> {
            if (policyControl.getCurrentControl() != null) {
                policyControl.getCurrentControl().interrupt(policy);
            }
        });
        netControl = new NetControlImpl();
        // The net control gets the same context and callback that the Exo core receives below.
        netControl.register(context, playCallback);
        netControl.setOnConnectStateChangedListener(() -> {
            // Logic state is reset before the outside listener runs, so the listener already sees
            // the reset state.
            logicControl.resetOnConnect();
            if (connectStateListener != null) {
                connectStateListener.onConnectStateChanged();
            }
        });
        // The core is given the same logic and net control instances, so resets and interrupts
        // made here act on the state it uses.
        IVideoCoreControl videoCoreControl = new ExoVideoCoreControl(context);
        videoCoreControl.init(new ExoModeControl(), playCallback);
        videoCoreControl.setLogicControl(logicControl);
        videoCoreControl.setNetControl(netControl);
        // Key 1 matches the fallback returned by getPolicyState before init.
        policyControl.setControl(1, videoCoreControl);
    }

    public int getPolicyState(){
        // Before init this returns 1, the same key under which init registers the Exo core.
        return policyControl!=null?policyControl.getCurrentMode():1;
    }

    public IVideoCoreControl getVideoCoreControl(int coreControlType){
        // Needs init first, because policyControl is read here without a null check.
        return policyControl.getControl(coreControlType);
    }

    public void releaseAll(){
        // The player is released first, while the net and logic controls it was given are still
        // registered. The net control is then unregistered, and the logic state is released last.
        releasePlayer();
        if (null != netControl) {
            netControl.unregister();
        }
        resetLogic();
    }

    public void resetLogic(){
        // Null only before init; the logic control is kept after release, so init is not needed
        // again to call this.
        if(null != logicControl) {
            logicControl.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no core is current, both before init and when the policy has nothing
        // active.
        return policyControl!=null && policyControl.getCurrentControl()!=null ?
                policyControl.getCurrentControl().getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return policyControl!=null && policyControl.getCurrentControl()!=null ?
                policyControl.getCurrentControl().getDuration() : 0;
    }

    @Override
    public void getFrameAtTime(String path, long Microseconds, ICommonResult callback) {
        // If no core is current, the callback is never invoked, so a caller waiting on it gets no
        // result.
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().getFrameAtTime(path, Microseconds, callback);
    }

    @Override
    public int getPlaybackState() {
        // Falls back to 1 when no core is current, rather than 0 like the position and duration
        // getters.
        return policyControl!=null && policyControl.getCurrentControl()!=null ?
                policyControl.getCurrentControl().getPlaybackState() : 1;
    }

    @Override
    public void initPlayer(View renderView) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().initPlayer(renderView);
    }

    @Override
    public void initPlayer(View renderView, Call.Factory factory) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().initPlayer(renderView, factory);
    }

    @Override
    public boolean isBuffer() {
        // The && chain returns false when there is no policy or no current core, before the core
        // itself is asked.
        return policyControl!=null && policyControl.getCurrentControl()!=null
                && policyControl.getCurrentControl().isBuffer();
    }

    @Override
    public boolean isIdle() {
        return policyControl!=null && policyControl.getCurrentControl()!=null
                && policyControl.getCurrentControl().isIdle();
    }

    @Override
    public boolean isInitialized() {
        return policyControl!=null && policyControl.getCurrentControl()!=null
                && policyControl.getCurrentControl().isInitialized();
    }

    @Override
    public boolean isPause() {
        return policyControl!=null && policyControl.getCurrentControl()!=null
                && policyControl.getCurrentControl().isPause();
    }

    @Override
    public boolean isPlaying() {
        return policyControl!=null && policyControl.getCurrentControl()!=null
                && policyControl.getCurrentControl().isPlaying();
    }

    @Override
    public void playLocalPlayer(String path, boolean auto) {
        // Commands are silently dropped when no core is current; the caller gets no error.
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().playLocalPlayer(path, auto);
    }

    @Override
    public void playPause() {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().playPause();
    }

    @Override
    public void playPrepare(String url, int seekTo, boolean autoPlay) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().playPrepare(url, seekTo, autoPlay);
    }

    @Override
    public void playStart() {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().playStart();
    }

    @Override
    public void playStop() {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().playStop();
    }

    @Override
    public void releasePlayer() {
        // Goes to the policy itself rather than to the current core, so it runs even when no core
        // is current.
        if(policyControl!=null)
            policyControl.releasePlayer();
    }

    @Override
    public void resetPlayState() {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().resetPlayState();
    }

    @Override
    public void seekTo(long SeekTo) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().seekTo(SeekTo);
    }



    @Override
    public void setBackPlayStartEnable(boolean enable) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().setBackPlayStartEnable(enable);
    }

    @Override
    public void setOnConnectStateChangedListener(OnConnectStateChangedListener l) {
        // This only stores the listener; the connect callback built in init reads it on each
        // change, and null turns the notification off.
        this.connectStateListener = l;
    }

    @Override
    public void setPlaybackSpeed(float PlaybackSpeed) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().setPlaybackSpeed(PlaybackSpeed);
    }

    @Override
    public void startPreLoadFrame(boolean enable) {
        if(policyControl!=null && policyControl.getCurrentControl()!=null)
            policyControl.getCurrentControl().startPreLoadFrame(enable);
    }
}
