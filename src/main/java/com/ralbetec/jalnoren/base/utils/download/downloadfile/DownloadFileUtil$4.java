package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Consumer;

class DownloadFileUtil$4 implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // This handler only logs. No listener is notified, unlike DownloadFileUtil$2.
        L.debug(DownloadFileUtil.getLogTag(), "文件下载失败" + throwable.getCause());
    }
}
