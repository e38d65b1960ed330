package com.ralbetec.jalnoren.android.listen.audio.cache;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioCacheAlbumBean;

import java.io.File;
import java.util.List;

/**
 * The audios kept in the play cache (one AudioCacheBean row per audio) and their albums (one
 * AudioCacheAlbumBean row per album), in the app database.
 */
public class AudioCacheManager {

    private static final AudioCacheManager INSTANCE = new AudioCacheManager();

    public static AudioCacheManager getInstance() {
        return INSTANCE;
    }

    /** Stores the audio's row, replacing an earlier row of the same audio. */
    public void saveAudioCache(AudioCacheBean audioCacheBean) {
        audioCacheBean.saveOrUpdate("audioId = ?", String.valueOf(audioCacheBean.getAudioId()));
    }

    /** The cached audio, or null when the audio is not cached. */
    public AudioCacheBean getCache(int audioId) {
        return DatabaseManager.where("audioId = ?", String.valueOf(audioId)).findFirst(AudioCacheBean.class);
    }

    /** The cached audios of an album, by their number in the album. */
    public List<AudioCacheBean> getAudioCacheListByAlbumId(int albumId) {
        return DatabaseManager.where("albumId = ?", String.valueOf(albumId)).order("no").find(AudioCacheBean.class);
    }

    /** Every cached audio, newest first. */
    public List<AudioCacheBean> getAllAudios() {
        return DatabaseManager.order("date desc").find(AudioCacheBean.class);
    }

    /** The cached album's row, or null. */
    public AudioCacheAlbumBean getAlbum(int albumId) {
        return DatabaseManager.where("albumId = ?", String.valueOf(albumId)).findFirst(AudioCacheAlbumBean.class);
    }

    /** Every cached album's row, last updated first. */
    public List<AudioCacheAlbumBean> queryAlbums() {
        return DatabaseManager.order("updateTime desc").find(AudioCacheAlbumBean.class);
    }

    /** Drops the album's row and every cached audio of it (rows and files). */
    public void removeAlbum(AudioCacheAlbumBean album) {
        for (AudioCacheBean audio : getAudioCacheListByAlbumId(album.getAlbumId())) {
            delete(audio.getAudioId());
        }
        DatabaseManager.getInstance().deleteAll(AudioCacheAlbumBean.class, "albumId = ?", String.valueOf(album.getAlbumId()));
    }

    /** Drops the cached audio: its file and its row. */
    public void delete(int audioId) {
        AudioCacheBean cache = getCache(audioId);
        if (cache != null && cache.getAudioCachePath() != null) {
            new File(cache.getAudioCachePath()).delete();
        }
        DatabaseManager.getInstance().deleteAll(AudioCacheBean.class, "audioId = ?", String.valueOf(audioId));
    }
}
