/*
 * Serializable record of one download, keyed by its source url and persisted inside the manager's
 * maps; targetUrl is the local file path, and progress and total are byte counts.
 */
package com.ralbetec.android.business1.changeskin.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    private String url;
    private String targetUrl;
    private long progress;
    private long total;
    /**
     * Values set in the code shown: 0 when a download starts, 1 while bytes are read, 4 on success
     * and 5 on failure; the manager reads 2 and 3 as pause and cancel.
     */
    private int downloadState;
    private String fileName;//存储文件名字

    public DownloadInfo(String url) {
        this.url = url;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
