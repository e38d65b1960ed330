package com.ralbetec.android.gameprotocol.interfaces;

/**
 * 下载服务接口
 */
public interface IDownloadService {
    /**
     * Unlike the other service interfaces here, this one does not extend IService.
     */
    void enqueueDownload(String url, String downloadType, String beforePath, String afterPath, boolean download);

    void moveFile(String fromPath, String toPath);

    String getDownloadInfoByUrl(String url);

    String getDownloadState(String archivePath);

    void startDownload(String s, String afterPath, String filename);

    void cancelDownload(String url);

    boolean isDownloaded(String url, String path);

}
