/*
 * Shared helpers for background tasks that grab video frames. One helper opens a
 * MediaMetadataRetriever on a source string, and the other pulls a thumbnail-sized frame at a
 * given time. Subclasses call createRetriever first, then getScaledFrame as often as needed, and
 * release the retriever themselves.
 */
package com.ralbetec.android.video.exo.frame;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;

import com.ralbetec.android.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFetchAllFrame extends ThreadUtils.Task<Bitmap> {
    protected MediaMetadataRetriever createRetriever(String mDataSource) {
        MediaMetadataRetriever dataSource = null;
        Uri uriData = Uri.parse(mDataSource);
        String scheme = uriData.getScheme();
        // Network schemes use the header-map overload, here with an empty map.
        if ("http".equals(scheme)
                || "https".equals(scheme)
                || "widevine".equals(scheme)) {
            dataSource = new MediaMetadataRetriever();

            Map<String, String> headers = new HashMap<>();
            try {
                dataSource.setDataSource(mDataSource, headers);
            } catch (RuntimeException e) {
                releaseQuietly(dataSource);
                throw e;
            }
        } else {
            //29及以下
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // With no scheme, the retriever is returned with no data source set.
                if (scheme == null) {
                    dataSource = new MediaMetadataRetriever();
                } else if ("file".equals(scheme)) {
                    dataSource = new MediaMetadataRetriever();
                    // A file URI is reduced to its path part before opening.
                    dataSource.setDataSource(uriData.getPath());
                } else {
                    dataSource = new MediaMetadataRetriever();

                    Map<String, String> headers = new HashMap<>();
                    dataSource.setDataSource(mDataSource, headers);
                }
            } else {
                //大于29
                dataSource = new MediaMetadataRetriever();
                dataSource.setDataSource(mDataSource);
            }
        }
        return dataSource;
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    protected Bitmap getScaledFrame(MediaMetadataRetriever mRetriever, long timeUs) {
        Bitmap bitmap;
        // On API 27 and up the frame is scaled during decode to fit within 200x112 while keeping
        // its aspect ratio. Older versions decode the full frame, then center-crop it to exactly
        // 200x112 and recycle the full-size bitmap. OPTION_CLOSEST_SYNC takes the nearest sync
        // frame, so the picture may not sit exactly at timeUs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            bitmap = mRetriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 200, 112);
        } else {
            bitmap = mRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 112,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

}
