package com.ralbetec.jalnoren.core.service.apk.common;

/**
 * Told by PackageChangeReceiver when another app is installed or removed.
 */
public interface PackageChangeListener {

    /** An app was installed; md5 is its signature's MD5, null when it can't be read. */
    void onInstalled(String md5, String app_packagename);

    void onRemoved(String app_packagename);
}
