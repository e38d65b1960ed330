/*
 * Contract for an audio data provider, looked up through the ARouter IProvider mechanism. Its
 * methods prepare audio by token, update radio info, and load album data; each of these reports
 * completion through a ReadyCallback. It also exposes the metadata and playlist maps the provider
 * fills.
 */
package com.ralbetec.jalnoren.core.service.audio.provider;

import android.support.v4.media.MediaMetadataCompat;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

/**
 * 数据填充提供者
 */
public interface IAudioProvider extends IProvider {

    /**
     * The wait argument is passed through as an int with no unit or range fixed by this interface;
     * callback signals completion.
     */
    void prepareAudio(String audioToken, int wait, ReadyCallback callback);

    void updateRadioInfo(String mediaId, ReadyCallback callback, AudioProviderBean audioProviderBean);

    /**
     * Single no-argument completion hook; it carries no result or error, so callers read results
     * from the maps afterwards.
     */
    interface ReadyCallback {
        void ready();
    }

    /**
     * 获取MetaData Map
     */
    Map<String, MediaMetadataCompat> getMetadataMap();

    /**
     * 获取 Playlist Map
     */
    Map<String, List<MediaMetadataCompat>> getPlaylistMap();

    /**
     * 加载数据
     */
    void loadAlbumData(String musicFilterId, ReadyCallback callback);

}
