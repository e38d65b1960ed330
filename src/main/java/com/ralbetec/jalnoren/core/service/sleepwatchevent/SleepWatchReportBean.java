/*
 * Holds string fields for a report: source, album id and name, and package id and name. Each
 * setter returns this, so a report can be built in one chained expression such as new
 * SleepWatchReportBean().setSource(s).setPackageId(p). No field is checked or defaulted, so unset
 * fields stay null.
 */
package com.ralbetec.jalnoren.core.service.sleepwatchevent;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class SleepWatchReportBean extends BaseModel implements Serializable {
    private String source;
    private String mediaAlbumId;
    private String meidaAlbumName;
    private String packageId;
    private String packageName;

    public String getMediaAlbumId() {
        return mediaAlbumId;
    }

    public String getMeidaAlbumName() {
        return meidaAlbumName;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSource() {
        return source;
    }

    public SleepWatchReportBean setMediaAlbumId(String mediaAlbumId) {
        this.mediaAlbumId = mediaAlbumId;
        return this;
    }

    public SleepWatchReportBean setMeidaAlbumName(String meidaAlbumName) {
        this.meidaAlbumName = meidaAlbumName;
        return this;
    }

    public SleepWatchReportBean setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public SleepWatchReportBean setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public SleepWatchReportBean setSource(String source) {
        this.source = source;
        return this;
    }
}
