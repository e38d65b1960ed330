package com.ralbetec.jalnoren.android.download.callback;

import android.util.Log;

import java.io.File;

import org.xutils.common.Callback;

public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {

    private boolean cancelled = false;

    private Callback.Cancelable cancelable;


    /**
     * Both the xUtils callback and a cancel handle for the request given through setCancelable.
     */
    @Override
    public void cancel() {
        // The flag is set first, so a cancel before setCancelable still shows in isCancelled; a
        // handle set later is not cancelled.
        cancelled = true;
        if (cancelable != null)
            cancelable.cancel();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void c() {

    }

    @Override
    public void b() {
        // Clears the flag, so isCancelled returns false again.
        cancelled = false;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void l() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("CancelledException", "取消任务");
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }
}
