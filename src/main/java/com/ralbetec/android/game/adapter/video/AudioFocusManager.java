/*
 * Requests transient audio focus from the system AudioManager and forwards focus changes to an
 * AudioListener. Any gain calls start and any loss calls pause. On API 26 and up it builds an
 * AudioFocusRequest and keeps it only if the request is not refused, so release abandons only a
 * kept request. Older versions request and abandon by listener. The manager and the listener are
 * created lazily on the first request, so calling releaseTheAudioFocus before any request does
 * nothing.
 */
package com.ralbetec.android.game.adapter.video;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 本地音频管理
 */
public class AudioFocusManager {

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Set only when a request on API 26+ is not refused. It is never cleared, so a later release
     * abandons the same request again.
     */
    AudioFocusRequest audioFocusRequest;

    /**
     * 获取音频焦点
     */
    public void requestTheAudioFocus(final AudioListener audioListener) {
        if (mAudioManager == null) {
            // The application context is used, so the manager does not depend on any activity's
            // lifetime.
            mAudioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        // The listener is created once and captures the audioListener of the first call.
        // Listeners passed in later calls are ignored.
        if (mAudioFocusChangeListener == null) {//避免重复new ，该对象只需要实例化一次
            mAudioFocusChangeListener = focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:  //已经获得音频焦点
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:  //暂时获得焦点
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:  //暂时获取到焦点，但是不用停掉原先的音频播放
                        if (audioListener != null) {
                            audioListener.start();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS: //失去音频焦点
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //暂时失去音频焦点
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (audioListener != null) {
                            audioListener.pause();
                        }
                        break;
                }
            };
        }

        // Both paths register the same focus-change listener, which drives start and pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager
                    .AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                    .build();
            // Any result other than failed, meaning granted or delayed, is kept for release.
            int focusRequest = mAudioManager.requestAudioFocus(request);
            if (focusRequest != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                //获得到焦点
                audioFocusRequest = request;
            }
        } else {
            // The result of the older call is ignored, and release always abandons by listener.
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 当前app放弃了音频焦点
     */
    public void releaseTheAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                // mAudioManager is non-null here because it is assigned in the same request that
                // set audioFocusRequest.
                mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            if (mAudioManager != null && mAudioFocusChangeListener != null) {
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }
    }


    /**
     * Callbacks driven by focus changes: start on any gain, pause on any loss.
     */
    public interface AudioListener {
        void pause();

        void start();
    }
}
