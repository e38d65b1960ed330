package com.ralbetec.jalnoren.network.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

import java.util.UUID;

/**
 * 设备信息. 应用拿不到 IMEI 与 MAC(Android 10 起只对系统应用开放), 这两项为空串;
 * 设备标识用 ANDROID_ID, 取不到时用首次生成并保存的 UUID.
 */
public final class DeviceHelper {

    private static final String SP_NAME = "bbnetwork_device";
    private static final String KEY_UUID = "uuid";
    /**
     * The ANDROID_ID that a batch of old devices all report.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile String uuid;

    private DeviceHelper() {
    }

    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        return TextUtils.isEmpty(androidId) ? getUuid() : androidId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || BROKEN_ANDROID_ID.equals(id) ? "" : id;
    }

    /**
     * Made once and kept in SharedPreferences, so it lasts until the app data is cleared. Without an
     * app context it lives for this process only.
     */
    public static String getUuid() {
        if (uuid == null) {
            synchronized (DeviceHelper.class) {
                if (uuid == null) {
                    Context context = BBModuleManager.getContext();
                    SharedPreferences sp = context == null ? null
                            : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    String saved = sp == null ? null : sp.getString(KEY_UUID, null);
                    if (TextUtils.isEmpty(saved)) {
                        saved = UUID.randomUUID().toString();
                        if (sp != null) {
                            sp.edit().putString(KEY_UUID, saved).apply();
                        }
                    }
                    uuid = saved;
                }
            }
        }
        return uuid;
    }

    public static String getImei() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
