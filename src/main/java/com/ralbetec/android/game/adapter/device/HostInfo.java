package com.ralbetec.android.game.adapter.device;

/**
 * What a game learns about the app it runs in, as JSON.
 */
class HostInfo {
    private int versionCode;
    private String versionName;
    private String packageName;
    private String channel;
    private boolean isSupportUpdate;
    private String appName;
    private String deviceId;
    private String deviceModel;

    HostInfo(int versionCode, String versionName, String packageName, String channel, boolean isSupportUpdate,
             String appName, String deviceId, String deviceModel) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.channel = channel;
        this.isSupportUpdate = isSupportUpdate;
        this.appName = appName;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
    }
}
