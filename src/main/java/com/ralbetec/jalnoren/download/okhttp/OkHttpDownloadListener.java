package com.ralbetec.jalnoren.download.okhttp;

/**
 * DownloadTask 的下载回调, 在 OkHttp 的后台线程调用
 */
public interface OkHttpDownloadListener {

    void onDownloadStarted(String downloadUrl);

    void onProgressUpdate(String downloadUrl, long bytesWritten, long contentLength);

    void onDownloadCompleted(String downloadUrl, String filePath);

    void onDownloadPaused(String downloadUrl);

    void onDownloadCanceled(String downloadUrl);

    /**
     * @param code HTTP 状态码, 网络或读写失败时为 -999
     */
    void onDownloadFailed(String downloadUrl, int code, String errorMessage);
}
