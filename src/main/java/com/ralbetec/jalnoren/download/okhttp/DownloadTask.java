/*
 * Downloads one URL to a file asynchronously over OkHttp, reporting each state change and progress
 * step to an OkHttpDownloadListener and mirroring the state in status. start enqueues the request;
 * the callback runs handleResponse on an OkHttp thread. There the body is streamed into a
 * RandomAccessFile, resuming after any bytes already in the file. The canceled and paused flags
 * are checked once per chunk to stop the copy loop.
 */
package com.ralbetec.jalnoren.download.okhttp;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private OkHttpClient client;
    private DownloadStatus status;
    private Callback callback;
    private OkHttpDownloadListener listener;
    /**
     * Checked once per chunk in the copy loop; when true, the loop stops before writing that
     * chunk.
     */
    private boolean canceled;
    private boolean paused;
    private String url;
    private String filePath;
    private Call call;

    public DownloadTask(String url, String filePath, OkHttpDownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        // Stays PENDING until the response or failure callback arrives.
        status = DownloadStatus.PENDING;
        // The manager's shared client is used when it has one; otherwise a new client with
        // 10-second connect and read timeouts is built.
        client = OkHttpDownloadManager.getInstance().getClient();
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report -999 in place of an HTTP status code.
                notifyFailed(-999, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response);
            }
        };
    }


    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * status is set before the listener is called, so getStatus already reads FAILED inside
     * onDownloadFailed.
     */
    private void notifyFailed(int code, String message) {
        status = DownloadStatus.FAILED;
        listener.onDownloadFailed(url, code, message);
    }

    private void handleResponse(Response response) {
        if (response == null || !response.isSuccessful()) {
            // For a non-2xx response the HTTP code and message go to the listener, and the unread
            // body is closed.
            notifyFailed(response.code(), response.message());
            closeQuietly(response.body());
        } else {
            status = DownloadStatus.DOWNLOADING;
            listener.onDownloadStarted(url);
            long total = 0, progress = 0;
            RandomAccessFile randomAccessFile = null;
            InputStream is = null;
            try {
                // contentLength can be -1 when the server sends no length; it is passed to the
                // listener unchanged as total.
                total = response.body().contentLength();

                is = response.body().byteStream();
                randomAccessFile = new RandomAccessFile(filePath, "rw");
                File file = new File(filePath);
                // The length of an existing file becomes the resume offset; with 1000 bytes
                // present, writing starts at byte 1000, 1000 bytes of the stream are skipped, and
                // progress starts at 1000.
                if (file.exists()) {
                    progress = file.length();
                } else {
                    file.mkdirs();
                    file.createNewFile();
                }
                // 断点续传：跳过已下载的部分
                if (progress > 0) {
                    randomAccessFile.seek(progress);
                    is.skip(progress);
                }

                // The body is read in 4 KiB chunks, and the listener gets one progress update per
                // chunk written.
                byte[] buffer = new byte[4 * 1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (canceled) {
                        status = DownloadStatus.CANCELED;
                        listener.onDownloadCanceled(url);
                        break;
                    } else if (paused) {
                        status = DownloadStatus.PAUSED;
                        listener.onDownloadPaused(url);
                        break;
                    }
                    randomAccessFile.write(buffer, 0, len);
                    // progress counts all bytes in the file, including those present before this
                    // download began.
                    progress = progress + len;
                    listener.onProgressUpdate(url, progress, total);
                }

                randomAccessFile.close();
                status = DownloadStatus.COMPLETED;
                listener.onDownloadCompleted(url, filePath);

            } catch (IOException e) {
                // An I/O error while streaming reports -999 with the exception message.
                notifyFailed(-999, e.getMessage());
            } finally {
                // Runs on every path, so the stream and the file are closed after a failure too.
                closeQuietly(is);
                closeQuietly(randomAccessFile);
            }
        }
    }

    public DownloadStatus getStatus() {
        return status;
    }


    /**
     * Each call builds a new request and replaces call; the request runs on OkHttp's dispatcher,
     * so the listener is called from its threads, not the caller's.
     */
    public void start() {
        Request request = new Request.Builder()
                .url(url)
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }
}
