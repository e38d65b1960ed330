package com.ralbetec.jalnoren.bbmarket.util;

import android.os.Handler;

import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * 市场sdk线程: 线程池与定时器在 init 时创建, 主线程 Handler 第一次使用时创建
 */
public final class ExecutorHolder {

    public static Executor executor;
    public static Timer timer;
    public static Handler mainHandler;

    private ExecutorHolder() {
    }
}
