package com.ralbetec.jalnoren.ad.core;

/**
 * 视频素材是否静音
 */
public interface IMutedCallback {
    boolean isMuted();
}
