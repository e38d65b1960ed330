/*
 * Error consumer for a files-directory download. It logs the throwable's cause and passes its
 * message to the owner's listener, when one is set.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Consumer;

class DownloadFileUtil$2 implements Consumer<Throwable> {
    DownloadFileUtil downloadFileUtil;

    @Override
    public void accept(Throwable throwable) throws Exception {
        L.debug(DownloadFileUtil.getLogTag(), "文件下载失败" + throwable.getCause());
        if (DownloadFileUtil.getListener(downloadFileUtil) != null) {
            DownloadFileUtil.getListener(downloadFileUtil).onFailure(throwable.getMessage());
        }
    }
}
