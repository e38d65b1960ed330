/*
 * Play status codes, where STATUS_PLAYSTART is 0 and STATUS_PLAYCOMPLETE is 1, read through
 * getStatus.
 */
package com.ralbetec.android.business1.universalhelper.audio;

/**
 * 说明：有声书播放时的Status状态值
 */
public enum AudioRecordPlayStatus {
    STATUS_PLAYSTART(0),
    STATUS_PLAYCOMPLETE(1);
    int status;
    AudioRecordPlayStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }
}
