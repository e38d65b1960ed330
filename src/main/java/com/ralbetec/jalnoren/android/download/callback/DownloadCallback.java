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
        // handle set later is cancelled at the start.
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
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        // Keeps the flag, so a cancel made before the start still stops the request.
        if (cancelled && cancelable != null)
            cancelable.cancel();
        onDownloadStarted();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        onDownloadProgress(total, current, isDownloading);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onDownloadFailure(ex, isOnCallback);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("CancelledException", "取消任务");
        onDownloadCancelled(cex);
    }

    /**
     * 下载开始
     */
    public void onDownloadStarted() {
    }

    /**
     * 下载出错
     */
    public void onDownloadFailure(Throwable t, boolean isOnCallback) {
    }

    /**
     * 下载进度
     */
    public void onDownloadProgress(long total, long current, boolean isDownloading) {
    }

    /**
     * 下载被取消
     */
    public void onDownloadCancelled(Callback.CancelledException cex) {
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }
}
