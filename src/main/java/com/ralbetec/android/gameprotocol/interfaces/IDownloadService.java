package com.ralbetec.android.gameprotocol.interfaces;

/**
 * 下载服务接口
 */
public interface IDownloadService {
    /**
     * 按应用下载文件（带 appKey），下载完成后按 isInstallation 决定是否安装。
     * Unlike the other service interfaces here, this one does not extend IService.
     */
    void downloadAppFile(String url, String filePath, String spKey, String appKey, boolean isInstallation);

    /**
     * 取消下载文件
     */
    void cancelDownloadFile(String filePath, String spKey);

    String getDownloadInfoByUrl(String url);

    /**
     * 下载进度，按 SharedPreferences 存储 key 查询
     */
    String getDownloadProcess(String spKey);

    /**
     * 下载文件，结果记入 SharedPreferences 的 spKey
     */
    void downloadFile(String url, String filePath, String spKey);

    void pauseDownloadFile(String filePath);

    /**
     * 解压 filePath 到文件夹 desPath
     */
    boolean unZip(String filePath, String desPath);

}
