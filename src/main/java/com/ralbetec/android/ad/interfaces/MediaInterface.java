/*
 * Playback callbacks: prepared with duration and ad ID, position updates, completion, and errors
 * given as what and extra codes.
 */
package com.ralbetec.android.ad.interfaces;

//播放
public interface MediaInterface {
    void onPrepared(int duration, int adId);

    void onUpdated(int position);

    void onComplete(int adId);

    void onError(int what, int extra);
}
