package com.ralbetec.android.video.interfaces;

/**
 * 音视频模式切换：1 视频，2 音频
 */
public interface IModeControl {

    void change2AudioMode();

    void change2VideoMode();

    IPlayControl getAudioPlayControl();

    IPlayControl getCurrentPlayControl();

    int getPlayMode();

    IPlayControl getVideoPlayControl();

    void initModeControl(IPlayControl videoControl, IPlayControl audioControl);

    boolean isAudioMode();

    boolean isVideoMode();
}
