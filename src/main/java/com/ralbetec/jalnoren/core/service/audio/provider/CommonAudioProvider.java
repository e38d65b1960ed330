/*
 * Abstract base for audio data providers that keeps two in-memory caches: track metadata by string
 * key, and lists of metadata by string key. Subclasses fill these maps and then call
 * notifyChanged, which hands the provider itself to the AudioProvider singleton. The interface
 * getters return the same map objects the subclasses write to.
 */
package com.ralbetec.jalnoren.core.service.audio.provider;

import android.content.Context;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.MediaMetadataCompat;

import com.ralbetec.android.base.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频数据源填充基类
 */
public abstract class CommonAudioProvider implements IAudioProvider {

    //保存数据的Map
    protected Map<String, MediaMetadataCompat> metadataCache = new HashMap<>();
    /**
     * Both caches start empty and are plain HashMaps, so a missing key yields null from get.
     */
    protected Map<String, List<MediaMetadataCompat>> playlistCache = new HashMap<>();

    public CommonAudioProvider() {
        L.log("test","CommonAudioProvider()");
    }

    /**
     * 通知数据刷新
     */
    public void notifyChanged() {
        // Passes this provider, not a copy of its data, so whatever is notified reads the current
        // contents of both caches.
        AudioProvider.getInstance().notify(this);
    }

    @Override
    public void init(Context context) {
        L.log("test","CommonAudioProvider  init");
    }

    @Override
    public Map<String, MediaMetadataCompat> getMetadataMap() {
        // Returns the live field, so changes made by the caller show up in the cache and the
        // reverse.
        return metadataCache;
    }

    @Override
    public Map<String, List<MediaMetadataCompat>> getPlaylistMap() {
        return playlistCache;
    }

}
