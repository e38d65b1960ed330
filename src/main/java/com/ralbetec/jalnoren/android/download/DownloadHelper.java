package com.ralbetec.jalnoren.android.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏与离线列表使用的下载操作
 */
public class DownloadHelper {

    /**
     * 停止全部下载任务（游戏打开前让出带宽）
     */
    public static void stopDownload() {
        DownloadManager.stopAllDownload2();
    }

    /**
     * 游戏的下载记录，没有时为 null
     */
    public static DownloadInfo getDownloadInfo(String gameId) {
        return DownloadManager.getDownloadInfoByGameId2(gameId);
    }

    /**
     * 删除下载记录及其文件
     */
    public static void deleteDownloadInfo(DownloadInfo downloadInfo) {
        DownloadManager.removeDownload3(downloadInfo);
    }

    /**
     * 已下载完成的离线包被游戏采用：保存记录并通知下载监听者（未完成的记录不保存）
     */
    public static void applyOfflineDownload(DownloadInfo downloadInfo) {
        DownloadManager.updateDownloadInfo2(downloadInfo);
    }

    /**
     * 已下载的音频专辑，返回新列表，调用方可以修改
     */
    public static List<DownloadAlbumBean> getAllAlbums() {
        return new ArrayList<DownloadAlbumBean>(DownloadManager.getAudioDownloadAlbumBeanList2());
    }

    /**
     * 删除专辑及其已下载的内容
     */
    public static void removeAlbum(DownloadAlbumBean albumBean, int userId) {
        DownloadManager.deleteDownloadAlbumBean4(albumBean, userId);
    }
}
