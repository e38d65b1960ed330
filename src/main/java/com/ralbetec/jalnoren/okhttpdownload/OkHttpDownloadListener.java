package com.ralbetec.jalnoren.okhttpdownload;

import java.io.File;

/**
 * OkDownloadUtil 的下载回调, 在 OkHttp 的后台线程调用
 */
public interface OkHttpDownloadListener {

    /**
     * @param progress 已下载的百分比 0..100, 只在整数百分比变化时回调
     */
    void onProgress(int progress);

    void onSuccess(File file);

    void onError(Exception e);
}
