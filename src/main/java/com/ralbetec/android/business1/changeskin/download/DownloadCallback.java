package com.ralbetec.android.business1.changeskin.download;

import java.io.File;

/**
 * Receives download events. Results of the network call arrive on the main looper, while calls
 * made inside startDownload run on the caller's thread.
 */
public abstract class DownloadCallback {
    /**
     * 下载取消.
     */
    public abstract void onCancel(DownloadInfo info);

    /**
     * 下载异常.
     *
     * @param exception 异常信息.
     */
    public abstract void onError(final String exception);

    /**
     * 下载成功.
     *
     * @param file 下载完成后文件的路径
     */
    public abstract void onSuccess(final File file);

    /**
     * 下载中断 用于断点续传
     *
     * @param info 下载信息
     */
    public abstract void onPause(final DownloadInfo info);

    /**
     * 更新下载进度.
     *
     * @param progress 已下载的字节数
     * @param total 全部字节数
     */
    public abstract void onProgress(final long progress, final long total);
}
