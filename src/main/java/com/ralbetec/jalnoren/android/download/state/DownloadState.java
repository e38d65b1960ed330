package com.ralbetec.jalnoren.android.download.state;

/**
 * 下载状态，数值与列表条目的下载状态码一致：1 等待，2 下载中，3 暂停，4 出错，5 完成（0 表示未下载，不在此列）
 */
public enum DownloadState {
    WAITING(1), STARTED(2), STOPPED(3), ERROR(4), FINISHED(5);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 数值转状态，未知数值按等待处理
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return WAITING;
    }
}
