package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

/**
 * One row of the audio play record: the record and the player's state for it (the session's
 * PlaybackStateCompat state when it is the current audio, 0 otherwise).
 */
public class AudioRecordItem {
    private final RecordViewBean record;
    private final int playState;

    public AudioRecordItem(RecordViewBean record, int playState) {
        this.record = record;
        this.playState = playState;
    }

    public RecordViewBean getRecord() {
        return record;
    }

    public int getPlayState() {
        return playState;
    }
}
