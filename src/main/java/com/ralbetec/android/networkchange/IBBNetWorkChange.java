package com.ralbetec.android.networkchange;

/**
 * 网络变化模块: 监听系统网络, 把 (原网络类型, 新网络类型) 分发给已注册的页面监听器.
 * 类型见 {@link Constant}.
 */
public interface IBBNetWorkChange {

    void initModule();

    void destroyModule();

    /**
     * The listener needs netWorkStateChangeCallback(int, int) (INetWorkStateChangeListener); an
     * optional @NetWorkMonitor on it limits the types it hears about.
     */
    void registerPageNetWorkChangeListener(Object listener);

    void unregisterPageNetWorkChangeListener(Object listener);

    void postNetState(int oldNetType, int netType);
}
