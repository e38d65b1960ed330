/*
 * Wraps a response body so each read reports cumulative progress to a DownloadCallback on the main
 * thread and stores the updated record in the persisted in-progress map. Counting starts from the
 * record's existing progress, so a resumed download continues from the bytes already on disk.
 */
package com.ralbetec.android.business1.changeskin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ResponseProgressBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadCallback callback;
    /**
     * Bytes held before this response, e.g. 400 on resume; each read then reports 400 plus the
     * bytes read so far.
     */
    private long baseProgress;
    private DownloadInfo info;
    private Handler handler;
    private Context context;
    private Map downloadMaps;

    public ResponseProgressBody(Context context, ResponseBody responseBody, DownloadCallback callback, DownloadInfo info) {
        this.responseBody = responseBody;
        this.callback = callback;
        this.info = info;
        this.context = context;
        baseProgress = info.getProgress();
        // A separate copy loaded from storage, not the manager's map; both are saved under the
        // same key, so each save replaces the other's content.
        downloadMaps = DownSpTool.getMap("DOWNLOAD_MAPS");

        // An unknown total is filled from the content length, which for a 206 response covers only
        // the remaining bytes and is -1 when the server gives none.
        if (info.getTotal() <= 0) {
            info.setTotal(responseBody.contentLength());
            if (downloadMaps != null) {
                downloadMaps.put(info.getUrl(), info);
                DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
            }
        }
        handler = new Handler(Looper.getMainLooper());
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytes = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the count.
                bytesRead += bytes != -1 ? bytes : 0;

                if (callback != null) {
                    info.setProgress(bytesRead + baseProgress);
                    // Progress is posted to the main thread on every read, and the whole map is
                    // serialized and saved each time.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(info.getProgress(), info.getTotal());
                        }
                    });
                    /**
                     * 更新记录
                     */
                    info.setDownloadState(1);
                    if (downloadMaps != null) {
                        downloadMaps.put(info.getUrl(), info);// 用于逻辑判断更新
                        DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);// 存储最新进度
                    }
                }

                return bytes;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so repeated source() calls share one wrapped stream and one byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private BufferedSource bufferedSource;
}
