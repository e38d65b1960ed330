package com.ralbetec.android.networkchange;

/**
 * 网络类型与当前进程最近一次的网络类型
 */
public final class Constant {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    /**
     * 最近一次分发的网络类型
     */
    public static volatile int netType = NET_NONE;

    private Constant() {
    }
}
