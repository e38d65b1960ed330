package com.ralbetec.android.video.interfaces;

import com.ralbetec.android.video.exception.VideoException;

/**
 * 播放事件回调
 */
public interface IVideoPlayCallback {

    /**
     * 广告展示状态
     */
    void onADShowed(int type, boolean isShow);

    /**
     * 缓冲进度
     */
    int onBufferingUpdate(int percent);

    /**
     * 来电状态：空闲、接听、响铃
     */
    void onCallIdle();

    void onCallOffHook();

    void onCallRinging();

    void onLoadingChanged(boolean isLoading);

    /**
     * 播放失败
     */
    void onPlayFailed(int from, VideoException e);

    /**
     * 播放状态变化：1 空闲，2 缓冲，3 就绪，4 结束
     */
    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onPlaySuccess();

    void onPlaySuppressed(boolean isSuppressed);

    void onRenderedFirstFrame();

    void onTracksChanged(int trackCount);

    /**
     * 慢速检测开关
     */
    void slowSpeedDetection(boolean isCheck);
}
