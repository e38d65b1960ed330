/*
 * Holds one lazily created RequestService from BBNetwork, after registering the RxJava2 call
 * adapter and PackageScalarsConvertFactory when the class loads.
 */
package com.ralbetec.android.protocolagent.implementation.base.network;

import com.ralbetec.jalnoren.network.BBNetwork;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RequestManager {

    private static volatile RequestService service;

    static {
        initService();
    }

    /**
     * Double-checked locking on the volatile field, so only the first caller creates the service.
     */
    public static RequestService getService() {
        if (service == null) {
            synchronized (RequestService.class) {
                if (service == null) {
                    service = (RequestService) createService(RequestService.class);
                }
            }
        }
        return service;
    }

    /**
     * If BBNetwork throws IllegalStateException, the factories are registered again and creation
     * is retried once; a second failure propagates to the caller.
     */
    public static Object createService(Class<?> tClass) {
        try {
            return BBNetwork.getInstance().create(tClass);
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
            initService();
            return BBNetwork.getInstance().create(tClass);
        }
    }

    private static void initService() {
        BBNetwork.getInstance()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(PackageScalarsConvertFactory.create());
    }

}
