package com.ralbetec.android.business2.busnetwork.base.interfaces;

/**
 * 服务器时间提供者
 */
public interface IServerTimeProvider {
    long getServerRealTimeMillis();
}
