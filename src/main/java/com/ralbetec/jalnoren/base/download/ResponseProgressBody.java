/*
 * Wraps an OkHttp response body so that each read through its source updates a PackageDownloadInfo
 * and reports progress. Progress is the info's progress at construction plus the bytes read here,
 * so a resumed download keeps counting from its earlier value. The same info object is stored in a
 * URL-keyed map that is loaded from PackageDownloadPrefsUtil under downloadKey and saved back
 * asynchronously. The wrapped source is built on the first source() call and cached, and length
 * and media type come straight from the wrapped body.
 */
package com.ralbetec.jalnoren.base.download;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义 ResponseBody，带下载进度
 */
public class ResponseProgressBody extends ResponseBody {
    // 实际的待包装响应体
    private final ResponseBody responseBody;
    // 进度回调接口
    private final PackageDownloadCallback callback;
    //下载信息
    private final PackageDownloadInfo downloadInfo;
    /**
     * Key the progress map is loaded and saved under.
     */
    private final String downloadKey;
    /**
     * Progress already recorded before this body was read; the constructor dereferences
     * currentInfo here, so it must not be null.
     */
    private final long startProgress;
    // 包装完成的BufferedSource
    private BufferedSource bufferedSource;
    /**
     * Raw map of download URL to PackageDownloadInfo, loaded once; when it is null the reads skip
     * every put and save.
     */
    private final Map progressMap;

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param callback     进度回调接口
     */
    public ResponseProgressBody(ResponseBody responseBody, PackageDownloadCallback callback,
                                PackageDownloadInfo currentInfo,
                                String downloadKey) {
        this.responseBody = responseBody;
        this.callback = callback;
        this.downloadInfo = currentInfo;
        this.downloadKey = downloadKey;
        this.startProgress = downloadInfo.getProgress();

        progressMap = PackageDownloadPrefsUtil.loadMap(downloadKey);
    }

    /**
     * 包装
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            // Bytes counted by this wrapper only; the -1 returned at end of stream adds nothing.
            long bytesRead = 0L;
            // Zero marks the first read; that read also passes the throttle below and sets this,
            // so the state block runs once.
            long lastUpdateTime = 0L;
            // Keys passed to KidsOnce.checkAndMark; a save happens only when that call returns
            // false.
            final String downingKey = "downingProcessPutMap";
            final String successKey = "downSuccessProcessPutMap";
            final long intervalMs = 200;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadThis = super.read(sink, byteCount); // 当前读取字节数
                // A missing total is filled from contentLength; if that is also non-positive, the
                // total stays unset and this block, with its save, repeats on each read.
                if (downloadInfo.getTotal() <= 0) {
                    downloadInfo.setTotal(responseBody.contentLength());
                    if (progressMap != null) {
                        progressMap.put(downloadInfo.getUrl(), downloadInfo);
                        PackageDownloadPrefsUtil.saveMapAsync(downloadKey, progressMap);
                    }
                }
                // The first read marks the download state as 1 and puts it in the map without
                // saving.
                if (lastUpdateTime == 0) {
                    downloadInfo.setDownloadState(1);
                    if (progressMap != null) {
                        progressMap.put(downloadInfo.getUrl(), downloadInfo);
                    }
                }
                bytesRead += bytesReadThis != -1 ? bytesReadThis : 0;
                // For example, a start of 1000 and 500 bytes read give progress 1500.
                long process = startProgress + bytesRead;
                downloadInfo.setProgress(process);
                // Callbacks and saves happen at most once per 200 ms, except when the progress reaches
                // the total; lastUpdateTime advances even when callback is null.
                if (System.currentTimeMillis() - lastUpdateTime > intervalMs
                        || downloadInfo.getProgress() == downloadInfo.getTotal()) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onProgress(downloadInfo.getProgress(), downloadInfo.getTotal());
                        if (progressMap != null) {
                            // With the argument 20000, this save depends only on what KidsOnce
                            // returns for the in-progress key.
                            if (!KidsOnce.checkAndMark(downingKey, 20000)) {
                                PackageDownloadPrefsUtil.saveMapAsync(downloadKey, progressMap);
                            }
                            // A read that reaches the total always passes the throttle above.
                            if (downloadInfo.getProgress() == downloadInfo.getTotal() &&
                                    !KidsOnce.checkAndMark(successKey, 5000)) {
                                PackageDownloadPrefsUtil.saveMapAsync(downloadKey, progressMap);
                            }
                        }
                    }
                }

                // The delegate's count, including -1, is returned unchanged so the buffered source
                // sees the real end of stream.
                return bytesReadThis;
            }
        };
    }

    @Override
    public long contentLength() {
        // Also the value read() takes as the total when the info has none.
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is created once and reused, so every caller reads through the same byte
        // counter.
        if (bufferedSource == null) {
            // 包装
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
