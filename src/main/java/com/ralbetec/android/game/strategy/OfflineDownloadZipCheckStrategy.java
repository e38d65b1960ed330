package com.ralbetec.android.game.strategy;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;

import com.ralbetec.android.base.util.L;

/**
 * Opens a game whose offline package has been downloaded: the package's resources are unzipped
 * first (the first 40% of the progress), then the next strategy opens the game with the rest.
 */
public class OfflineDownloadZipCheckStrategy extends GameStrategy {
    private static final String TAG = "自研--OfflineDownloadZipCheckStrategy";

    @Override
    public void openInner(String zipPath, final SimpleGameBean bean, final IUpdateListener listener,
                          final IDeleteListener deleteListener) {
        super.openInner(zipPath, bean, listener, deleteListener);
        setmLeftProgress(PROGRESS_PRE_LOAD);
        unzipGameOfflineRes(bean, zipPath, new IUpdateListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void result(boolean success, int code, String msg, SimpleGameBean gameBean, boolean stop) {
                L.i(TAG, "离线资源解压: " + success + " " + msg);
                GameStrategy next = getNextStrategy();
                // A cancelled unzip has been replaced by a newer one, which carries on instead.
                if (stop || next == null) {
                    if (listener != null) {
                        listener.result(success, code, msg, gameBean, stop);
                    }
                    return;
                }
                next.open(null, bean, PROGRESS_FULL - PROGRESS_PRE_LOAD, new IUpdateListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (listener != null) {
                            listener.onProgress((int) PROGRESS_PRE_LOAD + progress);
                        }
                    }

                    @Override
                    public void result(boolean success, int code, String msg, SimpleGameBean gameBean, boolean stop) {
                        if (listener != null) {
                            listener.result(success, code, msg, gameBean, stop);
                        }
                    }
                }, deleteListener);
            }
        });
    }
}
