package com.ralbetec.jalnoren.base.download;

import java.io.File;

/**
 * Subclasses must implement all five callbacks. Only onError receives no PackageDownloadInfo, so
 * the failing package cannot be identified from its arguments.
 */
public abstract class PackageDownloadCallback {

    /**
     * 子包下载开始
     */
    public abstract void onStart(PackageDownloadInfo packageDownloadInfo);


    /**
     * 子包下载过程中进度
     *
     * @param progress 当前下载字节数
     * @param total    总字节数
     */
    public abstract void onProgress(long progress, long total);

    /**
     * 子包下载完成
     *
     * @param targetFile      下载好的文件
     */
    public abstract void onSuccess(PackageDownloadInfo packageDownloadInfo, File targetFile);

    /**
     * 子包下载失败
     */
    public abstract void onError(String errorMessage, int errorCode);

    /**
     * 子包下载暂停
     */
    public abstract void onPaused(PackageDownloadInfo packageDownloadInfo);

}
