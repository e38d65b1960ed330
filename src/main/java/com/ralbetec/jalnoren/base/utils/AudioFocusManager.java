/*
 * Requests transient audio focus for playback and turns focus changes into start or pause calls on
 * a listener, run on the UI thread. On API 26 and above it builds an AudioFocusRequest and keeps
 * it for release; below that it uses the stream-based call with STREAM_MUSIC. abandonAudioFocus
 * releases whichever form was used and clears all three fields, so the next request builds fresh
 * ones.
 */
package com.ralbetec.jalnoren.base.utils;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * Describe: 播放音频是获取音频焦点
 */
public class AudioFocusManager {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    AudioFocusRequest focusRequest;

    public void requestAudioFocus(AudioListener listener) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (audioManager == null) {
            audioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (focusListener == null) {
            // The focus listener is built once and captures the listener from the first call. A
            // later call's listener takes effect only after abandonAudioFocus has cleared it.
            focusListener = focusChange -> dispatchFocusChange(listener, focusChange);
        }
        if (sdkVersion >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            int result = audioManager.requestAudioFocus(request);
            // The request is kept unless it was refused, so on API 26 and above abandonAudioFocus
            // has something to release only after a request that wasn't refused.
            if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                focusRequest = request;
            }
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            if (audioManager != null && focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
        audioManager = null;
        focusListener = null;
        focusRequest = null;
    }

    private void dispatchFocusChange(AudioListener listener, int focusChange) {
        L.log("AudioFocusManager->requestTheAudioFocus>>> : " + focusChange);
        // The three gain values start playback and the three loss values pause it; any other value
        // is only logged.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN://获取音频焦点
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT://获取短暂的音频焦点
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK://获取短暂的音频焦点，但允许将音量降低播放。中断其他音频时
                Utils.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.start();
                    }
                });
                break;
            case AudioManager.AUDIOFOCUS_LOSS://失去音频焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://短暂失去音频焦点。例如，电话呼叫或者其他应用程序需要短暂使用
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://短暂失去音频焦点，当前可以继续播放但必须降低音量
                Utils.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.pause();
                    }
                });
                break;
        }
    }

    public interface AudioListener {
        void start();

        void pause();
    }
}
