package com.jalnoren.aiolos.log;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalnoren.aiolos.core.ConfigConstants;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * Device identifiers, each read only while the config allows collecting it. An identifier that is
 * not allowed or not readable comes back as "" ("-1" for the IMEI).
 */
public class DeviceInfoUtil {

    public static String getAndroidId(Context context) {
        if (!ConfigConstants.getConfig().isAllowToCollectAndroidId()) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceLang() {
        return Locale.getDefault().toLanguageTag();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (!ConfigConstants.getConfig().isAllowToCollectImei()
                || !PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "-1";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return TextUtils.isEmpty(imei) ? "-1" : imei;
        } catch (SecurityException e) {
            // Since Android 10 only system apps may read it.
            return "-1";
        }
    }

    public static String getMac(Context context) {
        if (!ConfigConstants.getConfig().isAllowToCollectMac()) {
            return "";
        }
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format(Locale.US, "%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        if (!ConfigConstants.getConfig().isAllowToCollectSerial()) {
            return "";
        }
        try {
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Empty, "-1", "unknown", "null", or only zeros with separators (a reset advertising id).
     */
    public static boolean isInvalidId(String id) {
        if (TextUtils.isEmpty(id) || "-1".equals(id) || "unknown".equalsIgnoreCase(id) || "null".equalsIgnoreCase(id)) {
            return true;
        }
        return id.replace("0", "").replace("-", "").replace(":", "").isEmpty();
    }
}
