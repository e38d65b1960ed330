/*
 * Describes one finished download as a candidate for eviction.
 * DBDataBundleHelper.deleteOldestDownload can then sort entries from the download manager and from
 * the bundle table on one date, and delete each by the route that fits its source.
 */
package com.ralbetec.android.bundle.business.bean;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

public class DownLoadCompleteBean {
    private long date;
    /**
     * For sourceType 0 this holds the numeric download id as decimal text, which Long.parseLong
     * turns back into a long before removal.
     */
    private String packageIdent;
    /**
     * deleteOldestDownload sets 0 for entries built from the download manager list and 1 for
     * entries built from BundleInfo rows, and branches on this value.
     */
    private int sourceType;
    private String filePath;
    /**
     * Set only on sourceType 0 entries.
     */
    private DownloadInfo.Type downloadType;

    public long getDate() {
        return date;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public DownloadInfo.Type getDownloadType() {
        return downloadType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setDownloadType(DownloadInfo.Type downloadType) {
        this.downloadType = downloadType;
    }
}
