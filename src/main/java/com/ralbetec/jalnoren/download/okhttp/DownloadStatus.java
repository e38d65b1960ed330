package com.ralbetec.jalnoren.download.okhttp;

/**
 * OkHttpDownloadManager 中下载任务的状态
 */
public enum DownloadStatus {
    PENDING,
    DOWNLOADING,
    PAUSED,
    CANCELED,
    COMPLETED,
    FAILED,
    /**
     * 没有该地址的任务
     */
    NOT_FOUND
}
