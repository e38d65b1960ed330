/*
 * One-shot background task that fetches a single thumbnail for a source and reports it to a
 * callback. setParams must be called before running. doInBackground opens a retriever, takes one
 * frame unless the task is already cancelled, and then releases the retriever. onSuccess forwards
 * the bitmap, which is null when the source could not be opened or read, and onFail forwards null.
 */
package com.ralbetec.android.video.exo.frame;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralbetec.android.video.interfaces.ICommonResult;

public class FrameAtTimeTask extends BaseFetchAllFrame {
    private String dataSource;
    private ICommonResult callback;
    private boolean cancelled;
    private long timeSeconds;

    @Override
    public Bitmap doInBackground() {
        Bitmap scaledFrame = null;
        MediaMetadataRetriever mRetriever = null;
        if (!TextUtils.isEmpty(dataSource)) {
            try {
                mRetriever = createRetriever(dataSource);
            } catch (Exception e) {
            }
        }
        if (mRetriever != null) {
            try {
                if (!isCancelled()) {
                    // timeSeconds times 1000 is passed as the timeUs argument, so 5 becomes 5000.
                    scaledFrame = getScaledFrame(mRetriever, timeSeconds * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return scaledFrame;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onSuccess(Bitmap result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setParams(String dataSource, long timeSeconds, ICommonResult callback) {
        this.dataSource = dataSource;
        this.timeSeconds = timeSeconds;
        this.callback = callback;
    }

    @Override
    public void onFail(Throwable t) {
        if (this.callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onCancel() {

    }
}
