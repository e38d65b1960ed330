package com.ralbetec.android.game.adapter.video.control;

import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;

/**
 * The host side of a game's video: the parent check before playing on mobile data, and what the
 * player does.
 */
public interface IVideoBusinessProcess {

    void parentCheckTypeResult(IParentCheckResult result);

    void exitVideoPlayCallback();

    /**
     * @param state "PLAY" or "STOP"
     */
    void videoStateCallback(String state, VideoSourceInfoBean bean);
}
