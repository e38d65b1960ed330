package com.ralbetec.jalnoren.android.download;

/**
 * 视频下载列表使用的下载操作，视频按 id 与语言查找
 */
public class VideoDownloadHelper {

    /**
     * 视频的下载记录，没有时为 null
     */
    public static DownloadInfo getDownloadInfo(String videoId, String language) {
        return DownloadManager.getDownloadInfoBySourceId2(videoId, language);
    }

    /**
     * 开始或继续下载，记录为 null 时不做任何事
     */
    public static void startDownload(DownloadInfo downloadInfo) {
        DownloadManager.resumeDownload2(downloadInfo);
    }

    /**
     * 暂停视频的下载
     */
    public static void pauseDownload(String videoId, String language) {
        DownloadManager.stopDownload2(getDownloadInfo(videoId, language));
    }
}
