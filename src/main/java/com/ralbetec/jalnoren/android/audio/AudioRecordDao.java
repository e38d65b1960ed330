package com.ralbetec.jalnoren.android.audio;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.core.service.record.AudioRecordNewBean;

/**
 * The play records of audios (one AudioRecordNewBean row per audio, album and source page), in the
 * app database: the music service writes one when an audio starts, the album pages read them to
 * tell new audios from played ones.
 */
public class AudioRecordDao {

    private AudioRecordDao() {
    }

    /** Stores the record, replacing the earlier record of the same audio, album and source. */
    public static void save(AudioRecordNewBean record) {
        record.saveOrUpdate("audioId = ? and albumId = ? and audioSourceType = ?", String.valueOf(record.getAudioId()),
                String.valueOf(record.getAlbumId()), String.valueOf(record.getAudioSourceType()));
    }

    /** The record of the audio in this album played from this source, or null. */
    public static AudioRecordNewBean find(int audioId, long albumId, String sourceType) {
        return DatabaseManager.where("audioId = ? and albumId = ? and audioSourceType = ?", String.valueOf(audioId),
                String.valueOf(albumId), String.valueOf(sourceType)).findFirst(AudioRecordNewBean.class);
    }

    /** The latest record of the audio played from this source, or null. */
    public static AudioRecordNewBean findRecord(int audioId, String sourceType) {
        return DatabaseManager.where("audioId = ? and audioSourceType = ?", String.valueOf(audioId), String.valueOf(sourceType))
                .order("date desc").findFirst(AudioRecordNewBean.class);
    }
}
