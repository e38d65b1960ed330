/*
 * Holds an app id and key in static fields that init sets once. Later init calls change nothing,
 * because the volatile flag is already true.
 */
package com.ralbetec.jalnoren.core.service;

public class ModuleBase {
    private static String appId = "";
    private static String appKey = "";
    private static volatile boolean initialized = false;

    public static void init(String loginAppid, String appKey) {
        if (!initialized) {
            ModuleBase.appId = loginAppid;
            ModuleBase.appKey = appKey;
            initialized = true;
        }
    }

    public class RequestConstant {

    }

}
