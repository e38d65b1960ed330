/*
 * Success consumer for a download into the external cache directory. It works like
 * DownloadFileUtil$1 but passes a null directory name and isCache true, and removes the output
 * file when writing fails.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

class DownloadFileUtil$3 implements Consumer<ResponseBody> {
    String url;
    String fileName;
    DownloadFileUtil downloadFileUtil;

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        L.debug(DownloadFileUtil.getLogTag(), "文件下载完成");
        boolean writeToFile = DownloadFileUtil.accessWriteResponseToFile(downloadFileUtil, null, url, responseBody, fileName, true);
        if (!writeToFile) {
            DownloadFileUtil.accessDeleteDownloadedFile(downloadFileUtil, null, url, fileName, true);
        }
    }
}
