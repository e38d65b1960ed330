/*
 * Contract for driving one player through its states. A player is set up with a view, prepares a
 * source at a given progress, and then starts, pauses, stops, seeks and is released. It can also
 * be asked for position, duration, a state code and boolean state flags, and can fetch a frame for
 * a time, delivered through ICommonResult.
 */
package com.ralbetec.android.video.interfaces;

import android.view.View;

import okhttp3.Call;

/**
 * 只负责播放控制各个状态切换
 */
public interface IPlayControl {

    /**
     * 播放结束回到起点
     */
    void setBackPlayStartEnable(boolean enable);

    /**
     * 设置播放速率
     */
    void setPlaybackSpeed(float speed);

    /**
     * 获取视频当前进度
     */
    long getCurrentPosition();

    /**
     * 获取视频总时长
     */
    long getDuration();

    /**
     * 根据视频地址，获取时间对应的视频帧
     */
    void getFrameAtTime(String videoInfo, final long timeUs, ICommonResult playImageListener);

    /**
     * Returns a numeric state code; the wrapper reports 1 when it has no current controller to
     * ask.
     */
    int getPlaybackState();

    /**
     * Sets the player up to render into the given view.
     */
    void initPlayer(View surfaceView);

    /**
     * Same setup, but also takes an OkHttp Call.Factory for the player to use.
     */
    void initPlayer(View surfaceView, Call.Factory factory);

    /**
     * 初始化状态
     */
    boolean isIdle();

    /**
     * 是否已经初始化了播放器
     */
    boolean isInitialized();

    /**
     * 是否是暂停
     */
    boolean isPause();

    /**
     * 是否是播放
     */
    boolean isPlaying();

    /**
     * 是否是缓冲状态
     */
    boolean isBuffer();

    /**
     * 播放器单播放本地文件
     * @param localUrl
     */
    void playLocalPlayer(String localUrl, boolean isPlayerPlayByOkHttp);

    /**
     * 播放状态： 暂停 播放
     */
    void playPause();
    /**
     * 播放状态： 准备
     */
    void playPrepare(String videoInfo, int progress, boolean isOnlyPlayByPlayer);
    /**
     * 播放状态： 开始
     */
    void playStart();
    /**
     * 播放状态： 停止
     */
    void playStop();

    /**
     * 开启帧图片预加载
     */
    void startPreLoadFrame(boolean needStartPreLoad);

    /**
     * 清理各类资源
     */
    void releasePlayer();

    /**
     * 重置播放状态
     */
    void resetPlayState();

    /**
     * 已有视频移至progress时间
     */
    void seekTo(long progress);
}
