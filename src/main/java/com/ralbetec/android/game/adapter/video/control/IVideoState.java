package com.ralbetec.android.game.adapter.video.control;

import java.util.Observer;

/**
 * Watches the player's state changes (VideoStateBean) and the end of a video.
 */
public interface IVideoState extends Observer {

    void videoCompleted();
}
