/*
 * Receives notice when a prompt starts playing and when it finishes.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

public interface Mp3PlayCallback {
    /**
     * 开始播放.
     */
    void playStart();

    /**
     * 结束播放.
     */
    void onComplete();
}
