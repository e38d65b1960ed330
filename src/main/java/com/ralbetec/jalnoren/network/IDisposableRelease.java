package com.ralbetec.jalnoren.network;

/**
 * 可释放的订阅者, 页面销毁时调用 release 取消请求
 */
public interface IDisposableRelease {

    void release();
}
