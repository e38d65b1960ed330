/*
 * Clears and measures locally kept video data and reports sizes as MB text. clearAllCache deletes
 * cached video albums, then each cached video, then the offline resource records. clearDownloads
 * removes all video downloads and hands the download album list to RemoteLoadManager. The size
 * readers add the Glide disk cache to the cached video file lengths, or sum the downloaded video
 * file lengths, and format the bytes through formatSize.
 */
package com.ralbetec.jalnoren.base.utils;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.base.offline.OfflineResourceTaskDBHelper;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.image.GlideCacheUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import java.util.List;
import java.util.Locale;

public class ClearCacheUtil {
    private static String formatSize(long size) {
        // Zero gives "0"; other byte counts become MB with two decimals, using an English locale
        // so the decimal mark is a dot. For example, 1572864 bytes gives "1.50".
        if (size == 0) {
            return "0";
        }
        return String.format(Locale.ENGLISH, "%.2f", size / 1024f / 1024f);
    }

    public static void clearAllCache() {
        clearVideoCache();
        //清除tab页静态资源
        OfflineResourceTaskDBHelper.Companion.deleteAllOfflineResourceDownloadRecords();
    }

    public static void clearDownloads() {
        clearDownloadCache();
    }

    private static void clearVideoCache() {
        List<VideoCacheAlbumBean> albums = VideoCacheAlbumHelper.Companion.getAllAlbums();
        // Albums go first through VideoCacheAlbumHelper, then every entry VideoCacheHelper lists;
        // null entries are skipped in both lists.
        for (VideoCacheAlbumBean album : albums) {
            if (album != null) {
                VideoCacheAlbumHelper.Companion.deleteAlbum(album);
            }
        }
        List<VideoCacheBean> list = VideoCacheHelper.getInstance().getAllCaches();
        for (VideoCacheBean model : list) {
            if (model == null) continue;
            VideoCacheHelper.getInstance().deleteCache(model);
        }
    }

    public static void clearDownloadCache() {
        DownloadManager.removeAllVideoDownload2();

        //已下载列表中视频专辑、视频、音频
        List<DownloadAlbumBean> list = DownloadManager.getVideoDownloadAlbumBeanList2();
        // The album list is read after removeAllVideoDownload2 returns, and each non-null album is
        // passed to RemoteLoadManager.addAlbum.
        for (DownloadAlbumBean downloadAlbumBean : list) {
            if (downloadAlbumBean == null) continue;
            RemoteLoadManager.getInstance().addAlbum(downloadAlbumBean);
        }
    }

    public static String getTotalCacheSize() {
        long imagesCacheSize = GlideCacheUtil.getInstance().getDiskCacheSize();
        long length = getVideoCacheLength();
        return formatSize(length + imagesCacheSize);
    }

    private static long getVideoCacheLength() {
        long length = 0;
        List<VideoCacheBean> list = VideoCacheHelper.getInstance().getAllCaches();
        for (VideoCacheBean model : list) {
            if (model == null) continue;
            length += model.getVideoFileLength();
        }
        return length;
    }


    public static boolean isCacheEmpty() {
        long imagesCacheSize = GlideCacheUtil.getInstance().getDiskCacheSize();
        long length = getVideoCacheLength();
        // True only when the Glide disk cache and the summed video file lengths are both 0 bytes.
        return imagesCacheSize + length == 0;
    }

    /**
     * What clearDownloads removes: the downloaded videos' file lengths, in MB like getTotalCacheSize.
     */
    public static String getDownloadSize() {
        long length = 0;
        // The list is read as Objects, and each non-null entry is cast to DownloadInfo.
        for (Object info : DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.VIDEO)) {
            if (info != null) {
                length += ((DownloadInfo) info).getFileLength();
            }
        }
        return formatSize(length);
    }

    /**
     * A size text of these helpers that stands for nothing ("0", or no text).
     */
    public static boolean isZeroSize(String size) {
        // Null or empty text counts as zero. "0" and "0.00" parse to 0 and also count as zero,
        // while text that isn't a number returns false.
        if (size == null || size.isEmpty()) {
            return true;
        }
        try {
            return Float.parseFloat(size) == 0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
