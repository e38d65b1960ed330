package com.ralbetec.jalnoren.android.download.event;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

/**
 * 下载任务状态或进度变化时经 EventBus 发出的事件
 */
public class DownloadEvent {

    public DownloadInfo downloadInfo;
    /**
     * 事件来源
     */
    private String from;
    /**
     * 任务已被删除
     */
    private boolean removed;
    private boolean silent;
    private boolean ignored;
    private boolean batchEvent;
    private boolean extensionModule;

    public DownloadEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadEvent setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * Who sent the event; a failed task carries its error message here
     */
    public String getFrom() {
        return from;
    }

    public DownloadEvent setRemoved(boolean removed) {
        this.removed = removed;
        return this;
    }

    /**
     * 静默事件，列表不必刷新
     */
    public boolean isSilent() {
        return silent;
    }

    /**
     * 接收方应忽略的事件
     */
    public boolean isIgnored() {
        return ignored;
    }

    /**
     * 批量操作发出的事件
     */
    public boolean isBatchEvent() {
        return batchEvent;
    }

    /**
     * 扩展模块（非视频下载）发出的事件
     */
    public boolean isExtensionModule() {
        return extensionModule;
    }
}
