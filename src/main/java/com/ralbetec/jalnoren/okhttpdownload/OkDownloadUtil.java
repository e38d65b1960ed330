/*
 * Downloads a URL to a local file asynchronously through one OkHttpClient and reports progress,
 * success or failure to a listener. download() checks its inputs and enqueues the request. The
 * response callback streams the body into a ".tmp" sibling file and then renames that file onto
 * the target path. Listener methods are called on OkHttp's worker threads, not on the caller's
 * thread.
 */
package com.ralbetec.jalnoren.okhttpdownload;

import android.text.TextUtils;

import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.util.IOUtil;

/**
 * okhttp下载
 *
 */
public class OkDownloadUtil {

    private OkHttpClient httpClient;
    private static OkDownloadUtil instance;

    public static OkDownloadUtil getInstance() {
        if (instance == null) {
            instance = new OkDownloadUtil();
        }
        return instance;
    }


    public OkDownloadUtil() {
        this.httpClient = new OkHttpClient();
        // The dispatcher caps concurrent calls at five, so further downloads wait in its queue
        // until a slot frees.
        this.httpClient.dispatcher().setMaxRequests(5);// 设置最大同时请求数为5
    }

    public void download(final String url, final String filePath, final OkHttpDownloadListener downloadListener) {
        // An empty url or path is reported through onError and no request starts; with a null
        // listener the method simply returns.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (downloadListener != null) {
                downloadListener.onError(new UnsupportedOperationException("url or filePath is empty!"));
            }
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null) {
                    downloadListener.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status other than 200, including other 2xx codes, goes to onFailure, and the
                // response is closed because its body is never read.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    onFailure(call, new IOException(response.code() + " : " + response.message()));
                    try {
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[8192];
                int len;
                FileOutputStream fos = null;
                long total;
                long current = 0;
                int progress = 0;
                // 下载的目标文件
                File file = new File(filePath);
                // An existing target is deleted first so that the final rename onto it can
                // succeed.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    if (file.getParentFile().exists()) {
                        FileUtils.createOrExistsDir(file.getParentFile());
                    }
                    // contentLength() is -1 when the server sends no length, and in that case no
                    // progress is reported.
                    total = response.body().contentLength();
                    is = response.body().byteStream();
                    // Bytes are written to a sibling such as "a.apk.tmp", so the target path holds
                    // only a file that was written completely.
                    File tempFile = new File(filePath + ".tmp");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    FileUtils.createOrExistsFile(tempFile);
                    fos = new FileOutputStream(tempFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        current += len;
                        // The percentage is truncated to a whole number and reported only when it
                        // changes. With a total of 200000, the first 8192 bytes give 4.096, which
                        // becomes 4.
                        int percent = (int) (1.0f * current / total * 100);
                        if (total > 0 && percent != progress) {
                            progress = percent;
                            if (downloadListener != null) {
                                downloadListener.onProgress(progress);
                            }
                        }
                    }
                    fos.flush();
                    //下载完成
                    boolean renameTo = tempFile.renameTo(file);
                    if (downloadListener != null) {
                        if (renameTo) {
                            downloadListener.onSuccess(file);
                        } else {
                            downloadListener.onError(new IOException("File.renameTo() failed!"));
                        }
                    }
                } catch (Exception e) {
                    if (downloadListener != null) {
                        downloadListener.onError(e);
                    }
                } finally {
                    IOUtil.closeQuietly(is);
                    IOUtil.closeQuietly(fos);
                }
            }
        });
    }

}
