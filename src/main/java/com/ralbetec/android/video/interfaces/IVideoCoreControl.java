package com.ralbetec.android.video.interfaces;

import android.view.View;

import com.ralbetec.android.video.exception.VideoException;

import okhttp3.Call;

/**
 * 视频内核 控制抽象
 */
public interface IVideoCoreControl extends IPlayControl, IModeControl, IVideoPlayCallback,
        OnConnectStateChangedListener, IInterruptCallback {
    /**
     * The wrapper forwards to this and to change2VideoMode only when a controller is selected.
     */
    @Override
    void change2AudioMode();

    @Override
    void change2VideoMode();

    InterruptPolicy getCurrentInterruptPolicy();

    /**
     * 获取音频的控制器
     */
    @Override
    IPlayControl getAudioPlayControl();

    /**
     * 获取当前模式对应的控制器
     */
    @Override
    IPlayControl getCurrentPlayControl();

    /**
     * 获取视频的控制器
     */
    @Override
    IPlayControl getVideoPlayControl();

    /**
     * 初始化内核
     * @param control
     * @param playCallback
     */
    void init(IModeControl control, IVideoPlayCallback playCallback);

    /**
     * 模块控制
     * @param audioControl
     * @param videoControl
     */
    @Override
    void initModeControl(IPlayControl audioControl, IPlayControl videoControl);

    /**
     * 播放被抑制通知
     * @param isSuppressed
     */
    @Override
    void onPlaySuppressed(boolean isSuppressed);

    /**
     * 连接状态变化通知
     */
    @Override
    void onConnectStateChanged();

    /**
     * 切换控制模块通知
     */
    void onChangePlayer();

    /**
     * 携带唯一标识准备播放
     * @param url
     * @param uniqTraceID
     */
    void playPrepareSDK(String url, String uniqTraceID);
    /**
     * Variant carrying the same isOnlyPlayByPlayer flag as the three-argument playPrepare.
     */
    void playPrepareSDK(String url, String uniqTraceID, boolean isOnlyPlayByPlayer);

    /**
     * 音视频ID
     * @param videoInfo
     * @param progress
     */
    void playPrepare(String videoInfo, int progress);

    /**
     * 设置逻辑控制
     * @param control
     */
    void setLogicControl(ILogicControl control);

    /**
     * 网络状态监听
     * @param control
     */
    void setNetControl(INetControl control);

    /**
     * Called in VideoPlayerWrapper.attachControl after the logic and net controls, with a control
     * already registered against the context.
     */
    void setTelephoneControl(ITelephoneCallControl control);

    /**
     * 更新事件回调
     * @param videoPlayCallback
     */
    void setVideoPlayCallback(IVideoPlayCallback videoPlayCallback);
}
