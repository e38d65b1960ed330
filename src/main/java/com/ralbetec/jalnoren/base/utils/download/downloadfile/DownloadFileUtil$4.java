/*
 * Logs a failed download's cause and passes the throwable's message to the owning
 * DownloadFileUtil's listener, if one is registered. It holds no state but that owner reference.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Consumer;

class DownloadFileUtil$4 implements Consumer<Throwable> {
    DownloadFileUtil downloadFileUtil;

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Like DownloadFileUtil$2, the listener is told of the failed cache download.
        L.debug(DownloadFileUtil.getLogTag(), "文件下载失败" + throwable.getCause());
        // The listener is private, so it is read through the package-level accessor each time.
        if (DownloadFileUtil.getListener(downloadFileUtil) != null) {
            DownloadFileUtil.getListener(downloadFileUtil).onFailure(throwable.getMessage());
        }
    }
}
