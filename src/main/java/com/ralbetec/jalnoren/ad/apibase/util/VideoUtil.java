/*
 * Static helpers that pull still frames from video with MediaMetadataRetriever and look up the
 * cached file for a downloaded ad video. The frame helpers release the retriever in a finally
 * block and let data-source errors reach the caller. The two path lookups read the same download
 * record and differ only in how they confirm the download has finished; an existing file that
 * fails that check is deleted, and null is returned.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;

import java.io.File;
import java.io.IOException;

public class VideoUtil {

    /**
     * 获取第一帧的Bitmap
     *
     * @param videoPath  视频地址
     */
    public static Bitmap getFrameAtFirstTime(String videoPath) {
        return getFrameAtTime(videoPath, 0);
    }

    /**
     * 获取指定时间的Bitmap
     *
     * @param videoPath  视频地址
     * @param startTime  指定时间 微秒
     */
    public static Bitmap getFrameAtTime(String videoPath, long startTime) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            // OPTION_CLOSEST_SYNC returns the sync frame nearest to startTime, so the frame can be
            // earlier or later than requested, and the result may be null.
            bitmap = mmr.getFrameAtTime(startTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            if (mmr != null) {
                try {
                    // release is declared to throw IOException here, so it is caught to keep the
                    // finally block from replacing the result with an exception.
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns the stored path only when a record exists, its path is non-empty, the file exists
     * and DownloadUtil reports state 8 for its download id. In every other case, including any
     * exception, the result is null.
     */
    public static String getVideoDownloadPath(Context context, String ademandSrc) {
        String path;
        String videoUrl = null;
        DownloadDao dao;
        AdDownloadBean bean;
        try {
            dao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            bean = dao.queryAdDownloadBean(1, "", ademandSrc);
            if (bean != null) {
                path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (8 == DownloadUtil.queryDownloadState(context.getApplicationContext(), bean.downloadId)) {
                            videoUrl = path;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    public static String getVideoDownloadPathOkHttp(Context context, String ademandSrc) {
        String path;
        String videoUrl = null;
        DownloadDao dao;
        AdDownloadBean bean;
        try {
            dao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            bean = dao.queryAdDownloadBean(1, "", ademandSrc);
            if (bean != null) {
                path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // Either a stored state of 8 or a COMPLETED status from OkDownloadUtil for
                        // ademandSrc is enough to keep the file.
                        if (bean.state == 8 || DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(ademandSrc)) {
                            videoUrl = path;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    /**
     * 获取视频缩略图
     * @param diskPath 视频路径
     * */
    public static Bitmap getVideoThumb(String diskPath) {
        // With no time argument, the retriever chooses the frame itself; release still runs when
        // setDataSource throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(diskPath);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
