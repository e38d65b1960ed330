package com.jalnoren.aiolos.core;

import com.jalnoren.aiolos.AiolosConfigBuild;

/**
 * SDK-wide values: what Aiolos.startup and AiolosSdk.init copy from the config build and the
 * device, and what later calls (setMsaData, setAppSetId, ...) change. Headers read them at build
 * time.
 */
public class ConfigConstants {
    private static final AiolosConfigBuild DEFAULT_CONFIG = new AiolosConfigBuild();

    public static AiolosConfigBuild configBuild;
    public static boolean debug;
    public static boolean handleException;
    public static boolean allowAdTracking = true;

    public static String appKey = "";
    public static String channel = "";
    public static String platform = "";
    public static String platform2 = "";
    public static String projectId = "";
    public static String productId = "";
    public static String packageName = "";
    public static String verCode = "";
    public static String verId = "";
    public static String osVer = "";
    public static String osSdkVer = "";
    public static String deviceModel = "";
    public static String deviceType = "";
    public static int screenWidth;
    public static int screenHeight;

    public static String deviceId = "";
    public static String googleId = "";
    public static String appSetId = "";
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";
    public static String openId = "";
    public static String unionId = "";
    public static long accountId;

    /**
     * The config build given to startup; before startup, a build with the default settings.
     */
    public static AiolosConfigBuild getInstance() {
        return configBuild != null ? configBuild : DEFAULT_CONFIG;
    }

    public static AiolosConfigBuild getConfig() {
        return getInstance();
    }
}
