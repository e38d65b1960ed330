package com.ralbetec.jalnoren.ipc.core;

/**
 * 由宿主提供的线程池, 用于异步 IPC
 */
public interface IThreadPool {

    void run(Runnable runnable);
}
