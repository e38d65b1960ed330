package com.ralbetec.jalnoren.android.audio;

import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

/**
 * The audio that the music service plays now (set when the session's metadata changes), for pages
 * that build a fallback playlist when their own load fails.
 */
public class AudioBeanStore {

    private static final AudioBeanStore INSTANCE = new AudioBeanStore();

    private volatile AudioDetailBean currentAudio;

    public static AudioBeanStore getInstance() {
        return INSTANCE;
    }

    /** Null until something has played in this process. */
    public AudioDetailBean getCurrentAudio() {
        return currentAudio;
    }

    public void setCurrentAudio(AudioDetailBean currentAudio) {
        this.currentAudio = currentAudio;
    }
}
