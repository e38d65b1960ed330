/*
 * Lazily creates one shared helper that looks up the download provider once by router path and
 * then forwards download requests to it.
 */
package com.ralbetec.jalnoren.android.appdetail.systemdownload;

import android.content.Context;

import com.ralbetec.jalnoren.core.service.ActivityRouter;

public class SystemDownloadHelper {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed helper.
     */
    private static volatile SystemDownloadHelper instance;
    private ISystemDownloadProvider provider;

    private SystemDownloadHelper() {
        // The lookup runs only once, so a null result leaves the helper permanently unable to
        // download.
        provider = (ISystemDownloadProvider) ActivityRouter.getInstance().buildPostcard("/systemdownload/provider").navigation();
    }

    public static SystemDownloadHelper getInstance() {
        if (null == instance) {
            synchronized (SystemDownloadHelper.class) {
                if (null == instance) {
                    instance = new SystemDownloadHelper();
                }
            }
        }
        return instance;
    }

    public void download(Context context, String url, String title) {
        // A missing provider makes this a silent no-op.
        if (null != provider) {
            // The title is passed as the file name argument.
            provider.startDownload(context, url, title);
        }
    }
}
