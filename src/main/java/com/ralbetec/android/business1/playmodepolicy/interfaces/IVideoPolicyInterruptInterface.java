/*
 * Adds two video-state checks to the base interrupt hook: whether the media has initialized and
 * whether it is playing.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

@Keep
public interface IVideoPolicyInterruptInterface extends IBasePolicyInterrupt {
    /**
     * 视频媒体初始化完成
     */
    boolean isVideoStarted();

    /**
     * 视频媒体正在播放
     */
    boolean isVideoMediaPlaying();





}
