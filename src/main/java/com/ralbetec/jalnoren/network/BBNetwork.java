package com.ralbetec.jalnoren.network;

import retrofit2.Retrofit;

/**
 * 网络库入口
 */
public final class BBNetwork {

    private BBNetwork() {
    }

    public static IBBNetwork getInstance() {
        return BBNetworkImpl.getInstance();
    }

    /**
     * @throws IllegalStateException when no base URL has been set
     */
    public static Retrofit getRetrofit() {
        return getInstance().getRetrofit();
    }
}
