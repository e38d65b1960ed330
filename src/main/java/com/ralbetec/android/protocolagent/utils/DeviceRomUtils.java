package com.ralbetec.android.protocolagent.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 厂商系统（ROM）版本
 */
public class DeviceRomUtils {

    /**
     * 厂商系统版本的系统属性：EMUI、MIUI、ColorOS、Funtouch OS
     */
    private static final String[] ROM_VERSION_KEYS = {
            "ro.build.version.emui",
            "ro.miui.ui.version.name",
            "ro.build.version.opporom",
            "ro.vivo.os.version"
    };

    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+(\\.\\d+)?)");

    /**
     * 厂商系统的主次版本号，如 "EmotionUI_10.1.0" 为 10.1、"V12" 为 12；不是已知厂商系统时为 0
     */
    public static double getRomVersion(Context context) {
        for (String key : ROM_VERSION_KEYS) {
            String value = getSystemProperty(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            Matcher matcher = VERSION_PATTERN.matcher(value);
            if (matcher.find()) {
                return Double.parseDouble(matcher.group(1));
            }
        }
        return 0;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
