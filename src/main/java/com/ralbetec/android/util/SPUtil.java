package com.ralbetec.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 按文件名区分的 SharedPreferences 字符串存取，每个文件名一个实例。
 */
public final class SPUtil {

    private static final Map<String, SPUtil> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtil(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(String spName) {
        SPUtil instance = INSTANCES.get(spName);
        if (instance == null) {
            instance = new SPUtil(spName);
            INSTANCES.put(spName, instance);
        }
        return instance;
    }

    public void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
