package com.jalnoren.aiolos.storage;

import android.content.Context;

import com.jalnoren.aiolos.log.PrefsUtil;

/**
 * Values the SDK keeps across launches: the privacy consent, the device-init answer of the server
 * and the time of the first accepted upload.
 */
public class ConfigCacheManager {
    private static final String KEY_PRIVACY_CONSENT = "aiolos_privacy_consent";
    private static final String KEY_DEVICE_INIT_INFO = "aiolos_device_init_info";
    private static final String KEY_CACHED_VALUE = "aiolos_first_upload";
    private static final ConfigCacheManager INSTANCE = new ConfigCacheManager();

    private Context context;

    public static ConfigCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Empty until init, and empty while nothing was stored under the key.
     */
    private String get(String key) {
        return context == null ? "" : PrefsUtil.getString(context, key, "");
    }

    private void put(String key, String value) {
        if (context != null) {
            PrefsUtil.putString(context, key, value);
        }
    }

    public String getPrivacyConsent() {
        return get(KEY_PRIVACY_CONSENT);
    }

    public void savePrivacyConsent(String value) {
        put(KEY_PRIVACY_CONSENT, value);
    }

    public String getDeviceInitInfo() {
        return get(KEY_DEVICE_INIT_INFO);
    }

    public void saveDeviceInitInfo(String info) {
        put(KEY_DEVICE_INIT_INFO, info);
    }

    public String getCachedValue() {
        return get(KEY_CACHED_VALUE);
    }

    public void saveCachedValue(String value) {
        put(KEY_CACHED_VALUE, value);
    }
}
