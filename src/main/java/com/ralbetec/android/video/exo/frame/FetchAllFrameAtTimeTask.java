/*
 * Background task that walks a video once, taking one thumbnail per whole second of its length and
 * handing the growing frame map to a listener in batches. prepare must run first to supply the
 * source, the duration in milliseconds, a label for logs, frames already held and the listener.
 * doInBackground then opens a retriever, skips seconds already cached and releases the retriever
 * when done. Cancellation works through a flag checked before each frame.
 */
package com.ralbetec.android.video.exo.frame;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralbetec.android.video.VLog;
import com.ralbetec.android.video.interfaces.ICommonResult;

import java.util.concurrent.ConcurrentHashMap;

public class FetchAllFrameAtTimeTask extends BaseFetchAllFrame {
    private static final String TAG = "FetchAllFrameAtTimeTask";
    private String dataSource;
    private ICommonResult listener;
    /**
     * Volatile because another thread sets it while the loop reads it.
     */
    private volatile boolean cancelled;
    /**
     * Keys are the frame time in milliseconds as a string, and values are the bitmaps; this same
     * map object goes to the listener on every report.
     */
    private ConcurrentHashMap frameCache = new ConcurrentHashMap();
    private long duration;
    private String label;

    public void prepare(String dataSource, long duration, String label, ConcurrentHashMap cacheMap, ICommonResult listener) {
        this.dataSource = dataSource;
        this.duration = duration;
        this.label = label;
        // Prior frames are copied in, so later additions do not write back into the caller's map.
        if (cacheMap != null && !cacheMap.isEmpty()) {
            frameCache.putAll(cacheMap);
        }
        VLog.logInfo(TAG, "开始执行任务：" + label + "__已有缓存数 ："+frameCache.size());
        this.listener = listener;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void onSuccess(Bitmap result) {

    }

    @Override
    public void onFail(Throwable t) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public Bitmap doInBackground() {
        MediaMetadataRetriever mRetriever = null;
        if (!TextUtils.isEmpty(dataSource)) {
            try {
                // A source that cannot be opened is swallowed here, which leaves the retriever
                // null so the task ends returning null.
                mRetriever = createRetriever(dataSource);
            } catch (Exception e) {
            }
        }
        if (mRetriever != null) {
            try {
                if (duration <= 0) {
                    VLog.logInfo(TAG, label + "提前提取，duration  <= 0 ");
                    return null;
                }
                // One frame per whole second, starting at 1 s: a duration of 65400 gives 65 frames
                // from 1 s to 65 s. The part-second is dropped, and second 0 is never taken.
                int space = (int) (duration / 1000);
                ConcurrentHashMap tmpMap = new ConcurrentHashMap();
                VLog.logInfo(TAG, label + "——提前提取，space ："+space+"__duration :"+duration);
                long start = System.currentTimeMillis();
                for (int i = 1; i <= space; i++) {//总时长/1000 就是总条数
                    if (isCancelled()) {
                        VLog.logInfo(TAG, "提前提取,中断");
                        break;
                    }
                    // index keys the cache in milliseconds; indexUs is the same instant in
                    // microseconds for the retriever.
                    int index = i * 1000;
                    long indexUs = i * 1000000L;
                    if (frameCache != null && frameCache.containsKey(String.valueOf(index))) {
                        VLog.logInfo(TAG, "已经存在了，跳过");
                        continue;
                    }
                    Bitmap scaledFrame = getScaledFrame(mRetriever, indexUs);
                    if (scaledFrame != null) {
                        tmpMap.put(String.valueOf(index), scaledFrame);
                    }

                    // Flushes once 21 new frames have built up, so the listener hears about
                    // progress in batches rather than frame by frame.
                    if (tmpMap.size() > 20) {
                        frameCache.putAll(tmpMap);
                        tmpMap.clear();

                        if (listener != null) {
                            listener.onResult(frameCache);
                        }
                        VLog.logInfo(TAG, label + "提前提取，20条数据的时间为：" + (System.currentTimeMillis() - start));
                        start = System.currentTimeMillis();
                    }
                }
                // Reports the frames left from the last partial batch; this is also reached after
                // cancellation.
                if (!tmpMap.isEmpty()) {
                    frameCache.putAll(tmpMap);
                    tmpMap.clear();

                    if (listener != null) {
                        listener.onResult(frameCache);
                    }
                }
            } finally {
                try {
                    mRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Always null: results reach the caller only through the listener, and onSuccess does
        // nothing.
        return null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
