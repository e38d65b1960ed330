/*
 * Success consumer for a download into the app's external files directory. It logs completion and
 * hands the body to DownloadFileUtil's writer with isCache false.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

class DownloadFileUtil$1 implements Consumer<ResponseBody> {
    String directoryName;
    String url;
    String fileName;
    DownloadFileUtil downloadFileUtil;

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        L.debug(DownloadFileUtil.getLogTag(), "文件下载完成");
        boolean writeToFile = DownloadFileUtil.accessWriteResponseToFile(downloadFileUtil, directoryName, url, responseBody, fileName, false);
        // A false return covers a failed mkdirs, a read or write error, or a failure while closing
        // the streams.
        if (!writeToFile) {
            DownloadFileUtil.accessDeleteDownloadedFile(downloadFileUtil, directoryName, url, fileName, false);
        }
    }
}
