package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 工具：按文件名缓存实例，默认文件为应用的默认 SharedPreferences。
 * 除常用类型的 get/put 外，另有 getDouble/putDouble、getFloat/putFloat 与 contains 判断是否存在。
 */
public class SpUtil {

    private static final Map<String, SpUtil> INSTANCES = new ConcurrentHashMap<>();

    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtil getInstance(String name, int mode) {
        SpUtil spUtil = INSTANCES.get(name);
        if (spUtil == null) {
            Context context = BBModuleManager.getContext();
            spUtil = new SpUtil(context.getSharedPreferences(name, mode));
            SpUtil old = INSTANCES.putIfAbsent(name, spUtil);
            if (old != null) {
                spUtil = old;
            }
        }
        return spUtil;
    }

    public static SpUtil getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getDefaultInstance() {
        return getInstance(BBModuleManager.getContext().getPackageName() + "_preferences");
    }

    public static SpUtil getInstance() {
        return getDefaultInstance();
    }

    // ---------------- 读 ----------------

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 返回副本：SharedPreferences 返回的集合不能修改
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> values = sp.getStringSet(key, null);
        return values == null ? defValues : new HashSet<>(values);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public String[] getAllKeys() {
        return sp.getAll().keySet().toArray(new String[0]);
    }

    // ---------------- 写：同步写入，返回是否写入成功 ----------------

    public boolean putString(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean put(String key, String value) {
        return putString(key, value);
    }

    public boolean putInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean putLong(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean putStringSet(String key, Set<String> values) {
        return sp.edit().putStringSet(key, values).commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    // ---------------- 是否存在、double、float ----------------

    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * double 以 long 位存储
     */
    public double getDouble(String key, double defValue) {
        if (!sp.contains(key)) {
            return defValue;
        }
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void putDouble(String key, double value) {
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).commit();
    }
}
