package com.ralbetec.jalnoren.core.service.interfaces;

/**
 * What a download button shows for one app: the status code (0 download, 1 waiting, 2 downloading,
 * 3 paused, 4 failed, 5 install, 6 open, 7 update), the percentage done and an optional label for
 * the downloading state.
 */
public class DownloadStatus {
    private final int status;
    private final int progress;
    private final String progressText;

    public DownloadStatus(int status, int progress, String progressText) {
        this.status = status;
        this.progress = progress;
        this.progressText = progressText;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }
}
