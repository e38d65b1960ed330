package com.ralbetec.jalnoren.bbmarket.util;

import retrofit2.Call;

/**
 * 跳转市场请求的共享状态 (同一时间只允许一个请求) 与sdk版本号
 */
public final class DownloadState2 {

    public static final DownloadState2 instance = new DownloadState2();

    /**
     * sdk版本 3.1.0, 版本号按 x*10000 + y*100 + z 计
     */
    private static final int SDK_VERSION_ID = 3 * 10000 + 1 * 100;

    /**
     * 0 未请求, 1 请求中, 2 请求结束
     */
    public volatile int status;

    /**
     * 正在进行的请求, 超时任务用它取消请求
     */
    public volatile Call<?> call;

    private DownloadState2() {
    }

    public static int getSdkVersionId() {
        return SDK_VERSION_ID;
    }
}
