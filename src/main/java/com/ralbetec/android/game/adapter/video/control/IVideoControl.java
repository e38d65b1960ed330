package com.ralbetec.android.game.adapter.video.control;

import android.view.View;

import com.ralbetec.android.game.adapter.video.bean.VideoInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;
import com.ralbetec.android.game.adapter.video.bean.VideoViewBean;

/**
 * The video player a game places over or under its web view.
 */
public interface IVideoControl {

    void create(VideoViewBean videoViewBean);

    void changePosition(VideoViewBean videoViewBean);

    void setDataSource(VideoSourceInfoBean videoSourceInfoBean);

    void play();

    void pause();

    void stop();

    void seek(int position);

    void requestFullScreen();

    void exitFullScreen();

    VideoInfoBean getVideoInfo();

    VideoSourceInfoBean getVideoSourceInfoBean();

    long getCurrentPosition();

    boolean isAutoPlay();

    boolean isVideoPlaying();

    boolean isInitiativePause();

    void setInitiativePause(boolean initiativePause);

    void showLoadingView();

    void showExoPlayView();

    void showPlayErrorView();

    /**
     * Puts the player above the game.
     */
    void showTopView();

    /**
     * Puts the given view (the game) above the player.
     */
    void showTopView(View view);

    void registerStateChangeListener(IVideoState listener);

    void unRegisterStateChangeListener(IVideoState listener);

    void release();

    void destroy();
}
