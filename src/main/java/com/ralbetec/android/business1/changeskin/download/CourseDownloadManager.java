/*
 * Downloads remote files to local paths with OkHttp, resuming from a partial temp file when a
 * saved record allows it, and reports progress and outcome through a DownloadCallback.
 * startDownload skips URLs already queued or running, answers URLs recorded as complete, then
 * builds a full or ranged request. A network interceptor swaps in a ResponseProgressBody, and
 * CourseResDownloadCallback streams the body through saveResponse. Two maps keyed by source URL,
 * one for in-progress and one for completed records, are loaded from DownSpTool at construction
 * and written back after each change. getInstance keeps one shared manager.
 */
package com.ralbetec.android.business1.changeskin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CourseDownloadManager {

    /**
     * Holds the single manager; getInstance fills it with compareAndSet so concurrent first calls
     * end up sharing one instance.
     */
    private static final AtomicReference instance = new AtomicReference();
    /**
     * Results are posted through this so DownloadCallback methods and the map updates in
     * CourseResDownloadCallback run on the main thread, not on OkHttp's worker threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Applied to the dispatcher in the constructor; the clients derived per download in
     * startDownload share that dispatcher, so at most this many requests run at once.
     */
    private int maxConcurrent = 3;
    private OkHttpClient httpClient;
    /**
     * In-progress records by source URL; an entry is removed once its file has been saved.
     */
    private Map<String, DownloadInfo> downloadMaps = new HashMap<String, DownloadInfo>();
    /**
     * Finished downloads by source URL, consulted in startDownload to answer repeat requests
     * without the network.
     */
    private Map<String, DownloadInfo> completeMaps = new HashMap<String, DownloadInfo>();
    /**
     * Kept from the first getInstance call; later calls passing another context still get this
     * one.
     */
    private Context context;

    private CourseDownloadManager(Context context) {
        httpClient = new OkHttpClient();
        httpClient.dispatcher().setMaxRequests(maxConcurrent);//最大并发请求数
        this.context = context;

        // Stored maps replace the field defaults; getMap gives null when nothing is stored or
        // reading fails, and a fresh empty map is used then.
        downloadMaps = DownSpTool.getMap("DOWNLOAD_MAPS");
        if (downloadMaps == null) {
            downloadMaps = new HashMap<String, DownloadInfo>();
        }

        completeMaps = DownSpTool.getMap("COMPLETE_MAPS");
        if (completeMaps == null) {
            completeMaps = new HashMap<String, DownloadInfo>();
        }
    }


    /**
     * Partial data lives beside the target, e.g. /data/a.zip is written as /data/a.zip.cache until
     * complete.
     */
    private String toTempPath(String path) {
        return path + ".cache";
    }

    /**
     * Loops until it can return a stored instance: if another thread wins the compareAndSet race,
     * the instance built here is dropped and the next pass returns the winner's.
     */
    public static CourseDownloadManager getInstance(Context context) {
        for (; ; ) {
            CourseDownloadManager instance = (CourseDownloadManager) CourseDownloadManager.instance.get();
            if (instance != null)
                return instance;
            instance = new CourseDownloadManager(context);
            if (CourseDownloadManager.instance.compareAndSet(null, instance))
                return instance;
        }
    }

    /**
     * 先写入临时文件，写完后重命名为目标文件
     */
    private File saveResponse(Response response, String path) throws IOException {
        File file = new File(toTempPath(path));
        File finalFile = new File(path);
        InputStream is = null;
        FileOutputStream fos = null;
        // An existing target is returned as is, without reading the response body.
        if (!finalFile.exists()) {
            try {
                is = response.body().byteStream();
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode, so on a 206 response the new bytes follow the part
                // already on disk; onResponse deletes the temp first for any other status code.
                fos = new FileOutputStream(file, true);
                // 通过输入流读到输出流
                byte[] buf = new byte[2048];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // The rename comes only after the whole stream is copied and flushed, so the
                // target path holds the file only once it is complete.
                file.renameTo(finalFile);
            } finally {
                // Close errors are swallowed so they cannot replace an exception from the copy,
                // which still propagates to onResponse.
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                }
            }
            return finalFile;
        } else {
            return finalFile;
        }
    }

    /**
     * 下载
     *
     * @param downloadInfo
     * @param callback
     */
    public void startDownload(DownloadInfo downloadInfo, final DownloadCallback callback) {
        /**
         * 判断是否在下载队列中，下载的话，立马返回
         */
        if (httpClient != null) {
            // Downloads are tagged with their URL; a URL already queued or running returns here
            // with no callback to this caller. The check covers the derived clients because
            // clients made with newBuilder share this dispatcher.
            Dispatcher dispatcher = httpClient.dispatcher();
            if (dispatcher != null) {
                List<Call> calls = dispatcher.queuedCalls();
                for (Call call : calls) {
                    if (call.request().tag().equals(downloadInfo.getUrl())) {
                        return;
                    }
                }
                List<Call> runningCalls = dispatcher.runningCalls();
                for (Call call : runningCalls) {
                    if (call.request().tag().equals(downloadInfo.getUrl())) {
                        return;
                    }
                }
            }
        }

        /**
         * 是否下载过
         */
        if (completeMaps.get(downloadInfo.getUrl()) != null) {
            // A completed record answers at once with onSuccess only if its file still exists and
            // the caller asks for the same target path; otherwise the download runs again.
            DownloadInfo existInfo = completeMaps.get(downloadInfo.getUrl());
            File file = new File(existInfo.getTargetUrl());
            if (file.exists() && TextUtils.equals(existInfo.getTargetUrl(), downloadInfo.getTargetUrl())) {
                callback.onSuccess(file);
                return;
            }
        }

        /**
         * 是否下载中 断电续传 历史下载,还原下载
         */
        boolean isRecord = false;
        // Resuming needs a record for the URL with the same target path; a record with a different
        // target falls through to a fresh download.
        if (downloadMaps.get(downloadInfo.getUrl()) != null) {
            isRecord = true;
        }
        if (isRecord) {
            isRecord = TextUtils.equals(downloadMaps.get(downloadInfo.getUrl()).getTargetUrl(), downloadInfo.getTargetUrl());
        }

        Request request;
        //从历史恢复
        if (isRecord) {
            DownloadInfo downloadInfoT = downloadMaps.get(downloadInfo.getUrl());

            //历史记录故障
            File finalFile = new File(downloadInfoT.getTargetUrl());
            if (finalFile.exists()) {
                finalFile.delete();
            }

            // The temp file length is taken as the bytes already held. With total 1000 and a
            // 400-byte temp, progress becomes 400 and the download resumes; at 1000 or more, the
            // temp is deleted and progress and total reset to 0 for a full download.
            File tempFile = new File(toTempPath(downloadInfo.getTargetUrl()));
            boolean downNew = true;
            if (tempFile.exists()) {
                downloadInfoT.setProgress(tempFile.length());
                if (downloadInfoT.getProgress() < downloadInfoT.getTotal()) {
                    callback.onProgress(downloadInfoT.getProgress(), downloadInfoT.getTotal());
                    L.d("断点开始: info.getProgress()=%s, info.getTotal()=%s, downloadInfo.getUrl()=%s", downloadInfoT.getProgress(), downloadInfoT.getTotal(), downloadInfo.getUrl());
                    downNew = false;
                } else {
                    tempFile.delete();

                    downloadInfoT.setProgress(0);
                    downloadInfoT.setTotal(0);
                }
            }
            downloadInfoT.setDownloadState(0);
            downloadMaps.put(downloadInfoT.getUrl(), downloadInfoT);
            DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);

            // The stored record replaces the caller's DownloadInfo from here on, so the caller's
            // own fields, such as fileName, are not used.
            downloadInfo = downloadInfoT;
            try {
                // A full request is sent when there is nothing to resume or the total is unknown;
                // otherwise a Range header asks for the rest, e.g. progress 400 and total 1000
                // give bytes=400-1000.
                if (downNew || downloadInfo.getTotal() == 0) {
                    request = new Request.Builder().url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
                } else {
                    L.d("断点开始: RANGE=bytes=%s-%s", downloadInfo.getProgress(), downloadInfo.getTotal());
                    request = new Request.Builder().addHeader("RANGE", "bytes=" + downloadInfo.getProgress() + "-" + downloadInfo.getTotal())

                    .url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
                }
            } catch (Exception e) {
                // Building the request can throw, for instance on a malformed URL; the record is
                // dropped from memory and onError is called on the caller's thread.
                downloadMaps.remove(downloadInfo.getUrl());
                callback.onError(e.getMessage());
                return;
            }
        } else {
            // Without a usable record, any leftover temp and target files are deleted so the new
            // data starts from byte zero.
            FileUtils.delete(toTempPath(downloadInfo.getTargetUrl()));
            FileUtils.delete(downloadInfo.getTargetUrl());

            downloadInfo.setDownloadState(0);
            if (TextUtils.isEmpty(downloadInfo.getFileName())) {
                // The file name defaults to the part after the last slash of the target path, e.g.
                // /sdcard/res/skin.zip gives /skin.zip, trimmed to skin.zip.
                String fileName = downloadInfo.getTargetUrl().substring(downloadInfo.getTargetUrl().lastIndexOf("/"));
                if (fileName.startsWith("/") && fileName.length() > 1) {
                    fileName = fileName.substring(1);
                }
                downloadInfo.setFileName(fileName);
            }

            downloadMaps.put(downloadInfo.getUrl(), downloadInfo);
            DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
            try {
                request = new Request.Builder().url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
            } catch (Exception e) {
                downloadMaps.remove(downloadInfo.getUrl());
                callback.onError(e.getMessage());
                return;
            }
        }

        final Request finalRequest = request;
        final DownloadInfo finalInfo = downloadInfo;
        // A derived client adds a network interceptor for this download so the body is wrapped
        // with this call's callback and record; ResponseProgressBody then reports progress while
        // saveResponse reads the stream.
        httpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ResponseProgressBody(context, originalResponse.body(), callback, finalInfo))
                        .build();
            }
        }).build().newCall(finalRequest).enqueue(new CourseResDownloadCallback(callback, downloadInfo));
    }

    /**
     * 下载
     *
     * @param url
     * @param targetUrl
     * @param callback
     */
    public void download(final String url, final String targetUrl, final DownloadCallback callback) {
        // Builds a fresh record for the URL and target path, which then passes through the same
        // checks as any startDownload call.
        DownloadInfo info = new DownloadInfo(url);
        info.setTargetUrl(targetUrl);
        startDownload(info, callback);
    }

    /**
     * Receives OkHttp's result on a worker thread, writes the body to disk there, then posts the
     * callback and the record update to the main thread.
     */
    private class CourseResDownloadCallback implements Callback {

        private DownloadCallback callback;
        private String targetUrl;
        private DownloadInfo info;

        public CourseResDownloadCallback(DownloadCallback callback, DownloadInfo info) {
            this.callback = callback;
            this.targetUrl = info.getTargetUrl();
            this.info = info;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure marks the record with state 5 and persists it in the in-progress
            // map, so a later startDownload can resume from the temp file.
            Log.e("onFailure", "" + e.getMessage());
            final IOException finalE = e;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(finalE.toString());
                    info.setDownloadState(5);
                    downloadMaps.put(info.getUrl(), info);
                    DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) {
            if (response.isSuccessful()) {
                try {
                    // Anything but 206 carries the whole body, so partial temp data must not be kept.
                    if (response.code() != 206) {
                        new File(toTempPath(targetUrl)).delete();
                    }
                    // On success the record moves from the in-progress map to the completed map
                    // with state 4, and both maps are persisted so later startDownload calls
                    // return the file directly.
                    final File file = saveResponse(response, targetUrl);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                            info.setDownloadState(4);

                            /**
                             * 移除正在下载 添加完成下载
                             */
                            downloadMaps.remove(info.getUrl());
                            completeMaps.put(info.getUrl(), info);
                            DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
                            DownSpTool.saveMap("COMPLETE_MAPS", completeMaps);
                        }
                    });
                } catch (final Exception e) {
                    Log.e("onResponse fail", "" + e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When saving fails, the record's state picks the callback: 2 gives
                            // onPause and 3 gives onCancel, with the temp data left in place; any
                            // other state gives onError and persists state 5.
                            switch(info.getDownloadState()){
                                case 2:
                                    Log.e("download pause.", "" + response.code());
                                    callback.onPause(info);
                                    break;
                                case 3:
                                    Log.e("download cancle.", "" + response.code());
                                    callback.onCancel(info);
                                    break;
                                default:
                                    Log.e("onResponse fail status", "" + response.code());
                                    callback.onError("onResponse saveFile fail." + e.toString());
                                    info.setDownloadState(5);
                                    downloadMaps.put(info.getUrl(), info);
                                    DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
                                    break;
                            }
                        }
                    });
                }
            } else {
                Log.e("onResponse fail status", "" + response.code());
                // An unsuccessful status closes the body unread, reports the status code and
                // stores state 5.
                response.body().close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("fail status=" + response.code());
                        info.setDownloadState(5);
                        downloadMaps.put(info.getUrl(), info);
                        DownSpTool.saveMap("DOWNLOAD_MAPS", downloadMaps);
                    }
                });
            }
        }
    }
}
